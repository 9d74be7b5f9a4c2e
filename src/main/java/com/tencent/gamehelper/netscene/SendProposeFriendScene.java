/*
 * Describes a friend request from one role to another in a game. The caller supplies the api
 * version. When the reply has both error values at zero, onNetEnd posts a session-folder change
 * event; otherwise it posts nothing. It always returns 0.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 提出加好友请求
 */
public class SendProposeFriendScene extends BaseNetScene {

    /**
     * @param gameId            游戏Id
     * @param proposerRoleId    请求方角色
     * @param respondentRoleId  被请求方角色
     * @param apiVersion        接口版本
     */
    public SendProposeFriendScene(int gameId, long proposerRoleId, long respondentRoleId, int apiVersion) {
        params.put("gameId", gameId);
        params.put("proposerRoleId", proposerRoleId);
        params.put("respondentRoleId", respondentRoleId);
        // apiVersion is passed in by the caller here, not fixed as in the search scenes.
        params.put("apiVersion", apiVersion);
    }

    @Override
    protected int onNetEnd(int errType, int errCode, String errMsg, JSONObject reponse) {
        // The event fires only when both errType and errCode are 0.
        if (errType == 0 && errCode == 0) {
            EventCenter.getInstance().post(EventId.ON_SESSION_FOLDER_DATA_CHANGE, null);
        }
        return 0;
    }

    @Override
    protected String getSceneCmd() {
        return "/game/sendproposefriend";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    private Map<String, Object> params = new HashMap<>();
}
