/*
 * Requests the moments under one square tag for a game, paging by last id, id list and time. The
 * parameters are built once at construction, and the response is left to the caller.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.global.GlobalConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 说明：广场更多标签动态接口
 */
public class SquareTagMomentsNetScene extends BaseNetScene {
    private Map<String, Object> params = new HashMap<>();

    public SquareTagMomentsNetScene(int gameId, long teamId, long fromId, long fromTime, String moments){
        params.put("gameId", gameId);
        // The teamId argument is sent under the key tagId.
        params.put("tagId", teamId);
        params.put("fromId", fromId);
        params.put("fromIds", moments);
        params.put("fromTime", fromTime);
        // Same rule as the recommend feed: 1 only when MOMENT_UI_TYPE equals 1, read once at
        // construction.
        params.put("apiVersion", GlobalConfig.getInstance().getInt("MOMENT_UI_TYPE") == 1 ? 1 : 0);
    }

    @Override
    protected String getSceneCmd() {
        return  "/moment/squaretagmoments";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject data) {
        return 0;
    }
}
