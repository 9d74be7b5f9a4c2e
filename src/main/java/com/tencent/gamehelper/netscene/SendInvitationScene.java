/*
 * Sends an invitation to another user and role, with the sender's role taken from the current
 * account at construction. onNetEnd returns 0 without reading the reply.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.Role;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 发送邀请
 */
public class SendInvitationScene extends BaseNetScene {
    /**
     *@param toUserId 被邀请人userId
     * @param toRoleId 被邀请人roleId
     */
    public SendInvitationScene(long toUserId, long toRoleId) {
        Role currentRole = AccountMgr.getInstance().getCurrentRole();
        // With no current role, roleId is left out of the map entirely rather than sent as 0.
        if( currentRole != null ) {
            params.put("roleId", currentRole.f_roleId);
        }
        params.put("toUserId", toUserId);
        params.put("toRoleId", toRoleId);
    }

    @Override
    protected int onNetEnd(int errType, int errCode, String errMsg, JSONObject reponse) {
        return 0;
    }

    @Override
    protected String getSceneCmd() {
        return "/near/sendinvitation";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    private Map<String, Object> params = new HashMap<>();
}
