/*
 * Answers a friend request, identified by requestId, between a proposer and a respondent role in a
 * game. All five constructor values are sent as given. onNetEnd ignores the reply and returns 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description:请求好友回复
 */
public class SendResponseFriendScene extends BaseNetScene {

    /**
     * @param gameId                 游戏Id
     * @param proposerRoleId         请求方角色
     * @param respondentRoleId       被请求方角色Id
     * @param requestId              请求消息Id
     * @param response               回复结果
     */
    public SendResponseFriendScene(int gameId, long proposerRoleId, long respondentRoleId, long requestId, int response) {
        params.put("gameId", gameId);
        params.put("proposerRoleId", proposerRoleId);
        params.put("respondentRoleId", respondentRoleId);
        params.put("requestId", requestId);
        // The constructor's response argument is sent under the key "result".
        params.put("result", response);
    }

    @Override
    protected int onNetEnd(int errType, int errCode, String errMsg, JSONObject reponse) {
        return 0;
    }

    @Override
    protected String getSceneCmd() {
        return "/game/sendresponsefriend";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    private Map<String, Object> params = new HashMap<>();
}
