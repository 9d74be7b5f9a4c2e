/*
 * Sets the notice text of a group in a game on behalf of roleId. onNetEnd ignores the reply and
 * returns 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description:设置群公告
 */
public class SetGroupNoticeScene extends BaseNetScene {

    /**
     * @param gameId                  游戏Id
     * @param roleId                 发起者roleId
     * @param groupId                群组Id
     * @param groupNotice            群公告
     */
    public SetGroupNoticeScene(int gameId, long roleId, long groupId, String groupNotice) {
        params.put("gameId", gameId);
        params.put("roleId", roleId);
        params.put("groupId", groupId);
        // The notice goes out as given under the key "notice", with no length or emptiness check
        // here.
        params.put("notice", groupNotice);
    }

    @Override
    protected int onNetEnd(int errType, int errCode, String errMsg, JSONObject reponse) {

        return 0;
    }

    @Override
    protected String getSceneCmd() {
        return "/game/setgroupnotice";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    private Map<String, Object> params = new HashMap<>();
}
