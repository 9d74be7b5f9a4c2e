/*
 * Sends only the game id to /moment/menus and reads nothing back; the parameter map is fixed in
 * the constructor.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

/**
 * 说明：动态首页的标签菜单接口
 */
public class MomentMenuScene extends BaseNetScene {
    private Map<String, Object> params = new HashMap<>();

    public MomentMenuScene(int gameId) {
        params.put("gameId", gameId);
    }

    @Override
    protected String getSceneCmd() {
        return "/moment/menus";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }
}
