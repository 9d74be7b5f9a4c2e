/*
 * Describes a request that removes a friend. The constructor puts the game, the caller's role and
 * the friend's role into the parameter map. When the reply has both error values at zero, onNetEnd
 * posts a session-folder change event.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 删除好友
 */
public class DelFriendScene extends BaseNetScene {

    /**
     * @param gameId   游戏Id
     * @param roleId   角色id
     * @param toRoleId 好友的角色id
     */
    public DelFriendScene(int gameId, long roleId, long toRoleId) {
        params.put("gameId", gameId);
        params.put("roleId", roleId);
        params.put("friendRoleId", toRoleId);
    }

    @Override
    protected int onNetEnd(int errType, int errCode, String errMsg, JSONObject reponse) {
        // Success needs errType 0 (no transport error) and errCode 0 (no server error); any other
        // pair posts nothing and still returns 0.
        if (errType == 0 && errCode == 0) {
            EventCenter.getInstance().post(EventId.ON_SESSION_FOLDER_DATA_CHANGE, null);
        }
        return 0;
    }

    @Override
    protected String getSceneCmd() {
        return "/game/senddelfriend";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    private Map<String, Object> params = new HashMap<>();
}
