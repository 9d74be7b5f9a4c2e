/*
 * Requests one page of a user's news for a game: the game id, friend user id and page go into the
 * map, the command path is fixed, and onNetEnd ignores the reply.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserNewsScene extends BaseNetScene {

    private HashMap<String, Object> params = new HashMap<>();

    public UserNewsScene(int gameId, long friendUserId, int page) {
        params.put("gameId", gameId);
        params.put("friendUserId", friendUserId);
        params.put("page", page);
    }

    @Override
    protected String getSceneCmd() {
        return "/game/getusernews";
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
