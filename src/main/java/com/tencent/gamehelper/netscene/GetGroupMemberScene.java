/*
 * Sends a game id and two flags to /game/getgroupmember and reads nothing back.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

/**
 * 刷新游戏内群的成员列表（两个开关原样发给服务器）
 */
public class GetGroupMemberScene extends BaseNetScene {
    private Map<String, Object> params = new HashMap<String, Object>();

    public GetGroupMemberScene(int gameId, boolean all, boolean force) {
        params.put("gameId", gameId);
        // Booleans are sent as 1 or 0, e.g. all=true, force=false gives all=1, force=0.
        params.put("all", all ? 1 : 0);
        params.put("force", force ? 1 : 0);
    }

    @Override
    protected String getSceneCmd() {
        return "/game/getgroupmember";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }
}
