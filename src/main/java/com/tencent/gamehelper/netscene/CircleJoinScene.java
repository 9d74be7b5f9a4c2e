/*
 * Sends a circle join request: the constructor stores the game id, circle id, user id and message
 * under the server's keys, and getRequestParams returns that map; onNetEnd returns 0 without
 * reading the reply.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CircleJoinScene extends BaseNetScene {
    private Map<String, Object> params = new HashMap<>();

    @Override
    protected String getSceneCmd() {
        return "/circle/join";
    }

    public CircleJoinScene(long iGameId, long iCleId, String userId, String message) {
        // The arguments iGameId and iCleId are sent under the shorter keys gameId and cleId.
        params.put("gameId", iGameId);
        params.put("cleId", iCleId);
        params.put("userId", userId);
        params.put("message", message);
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
