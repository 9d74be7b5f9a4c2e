/*
 * Requests the hosts of a group: the group id is the only parameter, the command path is fixed,
 * and onNetEnd returns 0 without reading the reply.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GroupHostsScene extends BaseNetScene {

    private Map<String, Object> params = new HashMap<>();

    public GroupHostsScene(long groupId) {
        params.put("groupId", groupId);
    }

    @Override
    protected String getSceneCmd() {
        return "/game/grouphosts";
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
