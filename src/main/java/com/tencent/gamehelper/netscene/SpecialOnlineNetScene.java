/*
 * Requests one page of online information for a group, sending the current account's userId and
 * token, a type and a page number. The role and group ids come from the given RoleFriendShip. The
 * response is not processed here.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.RoleFriendShip;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SpecialOnlineNetScene extends BaseNetScene {

    private Map<String,Object> params = new HashMap<String,Object>();

    public SpecialOnlineNetScene(RoleFriendShip groupShip, int type, int page){

        AccountMgr.PlatformAccountInfo accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        params.put("userId", accountInfo.userId);
        params.put("token", accountInfo.token);
        // roleId is the ship's f_belongToRoleId and groupId is the ship's own f_roleId.
        params.put("roleId", groupShip.f_belongToRoleId);
        params.put("groupId",groupShip.f_roleId);
        params.put("type", type);
        params.put("page", page);
    }

    @Override
    protected String getSceneCmd() {
        return "/game/specialonlines";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject data) {

        return 0;
    }
}
