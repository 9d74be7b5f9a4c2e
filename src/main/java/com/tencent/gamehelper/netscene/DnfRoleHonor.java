/*
 * Requests the honor list for a role identified by role id alone, with no user id or token, and
 * onNetEnd returns 0 without reading the reply.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * dnf 荣格列表
 *
 */
public class DnfRoleHonor extends BaseNetScene {

	private Map<String, Object> params = new HashMap<String, Object>();

    public DnfRoleHonor(long roleId) {
        params.put("roleId", roleId);
    }

    @Override
    protected String getSceneCmd() {
        return "/play/dnfrolehonor";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int errSubCode, String errMsg,JSONObject data) {
        return 0;
    }

}
