/*
 * Requests video play URLs for a group, sending the group id, lastVideo and nextTime; the command
 * path is fixed and onNetEnd ignores the reply.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VideoPlayUrlScene extends BaseNetScene {

    private Map<String, Object> params = new HashMap<>();

    public VideoPlayUrlScene(long groupId, long lastVideo, long nextTime) {
        params.put("groupId", groupId);
        params.put("lastVideo", lastVideo);
        params.put("nextTime", nextTime);
    }

    /**
     * The one-argument form sends lastVideo and nextTime as 0, so all three keys are always
     * present.
     */
    public VideoPlayUrlScene(long groupId) {
        this(groupId, 0, 0);
    }

    @Override
    protected String getSceneCmd() {
        return "/game/getvideoplayurl";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject retJson) {
        return 0;
    }

}
