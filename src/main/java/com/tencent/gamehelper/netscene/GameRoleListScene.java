/*
 * Sends the user id and game id to /game/rolelist unchanged; no reply is parsed here.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

/**
 * A user's game roles; gameId 0 asks for every game. The reply's data maps game ids to role arrays.
 */
public class GameRoleListScene extends BaseNetScene {
    private Map<String, Object> params = new HashMap<>();

    public GameRoleListScene(String userId, int gameId) {
        // The user id goes out as a String under friendUserId, whereas the other scenes here send
        // it as a long.
        params.put("friendUserId", userId);
        params.put("gameId", gameId);
    }

    @Override
    protected String getSceneCmd() {
        return "/game/rolelist";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }
}
