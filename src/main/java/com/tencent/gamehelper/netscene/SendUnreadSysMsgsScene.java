/*
 * Asks the server to mark a role's unread system messages as read. onNetEnd ignores a successful
 * reply and shows errMsg in a toast on any error.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.view.TGTToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description:修改用户的未读系统消息为已读
 */
public class SendUnreadSysMsgsScene extends BaseNetScene {

    /**
     * @param roleId                 游戏角色Id
     */
    public SendUnreadSysMsgsScene(long roleId) {
        params.put("roleId", roleId);
    }

    @Override
    protected int onNetEnd(int errType, int errCode, String errMsg, JSONObject reponse) {
        if (errType != 0 || errCode != 0) {
            // Because of the "" + errMsg concatenation, a null errMsg is shown as the text "null".
            TGTToast.showToast("" + errMsg);
        }
        return 0;
    }

    @Override
    protected String getSceneCmd() {
        return "/game/sendunreadsysmsgs";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    private Map<String, Object> params = new HashMap<>();
}
