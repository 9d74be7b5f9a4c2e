/*
 * Packs one page request for a role's game screenshots into a map built in the constructor; no
 * reply handling is overridden.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

/**
 * 说明：角色的游戏截图接口，按页拉取
 */
public class GamePicListScene extends BaseNetScene {
    private Map<String, Object> params = new HashMap<>();

    public GamePicListScene(int gameId, long friendUserId, long roleId, int page, long fromId) {
        params.put("gameId", gameId);
        params.put("friendUserId", friendUserId);
        // Unlike the gallery request, this one names a role and not a user type.
        params.put("roleId", roleId);
        params.put("page", page);
        params.put("fromId", fromId);
    }

    @Override
    protected String getSceneCmd() {
        return "/moment/gamepics";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }
}
