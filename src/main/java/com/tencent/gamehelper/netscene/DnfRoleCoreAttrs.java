/*
 * Requests core attribute data for one role of the given user; only the two ids are sent, and
 * onNetEnd returns 0 without reading the reply.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * DNF角色属性核心属性
 *
 */
public class DnfRoleCoreAttrs extends BaseNetScene {

	private Map<String, Object> params = new HashMap<String, Object>();

    public DnfRoleCoreAttrs(long userId,long roleId){
        params.put("userId", userId);
        params.put("roleId", roleId);
    }

    @Override
    protected String getSceneCmd() {
        return "/play/dnfrolecoreattrs";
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
