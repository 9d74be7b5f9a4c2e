/*
 * Changes a member's standing in a group on behalf of roleId, as selected by userType: set admin,
 * remove admin, or transfer the group owner role. onNetEnd ignores the reply and returns 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description:群主设置管理员、取消管理员、群主转让
 */
public class SetGroupHostScene extends BaseNetScene {

    /**
     * @param roleId                 发起者roleId
     * @param groupId                群组Id
     * @param setRoleId              被设置人roleId
     * @param userType               设置管理员 or 取消管理员 or 群主转让
     */
    public SetGroupHostScene(long roleId, long groupId, long setRoleId, int userType) {
        params.put("roleId", roleId);
        params.put("groupId", groupId);
        params.put("setRoleId", setRoleId);
        // userType is sent under the key hostType, and the constructor does not check its value.
        params.put("hostType", userType);
    }

    @Override
    protected int onNetEnd(int errType, int errCode, String errMsg, JSONObject reponse) {

        return 0;
    }

    @Override
    protected String getSceneCmd() {
        return "/game/setgrouphost";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    private Map<String, Object> params = new HashMap<>();
}
