/*
 * Requests achievement data for one role of the given user; the constructor fills both parameters
 * and onNetEnd keeps no state, returning 0 whatever the server answers.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * 角色详情成就
 *
 */
public class DnfRoleAchieve extends BaseNetScene {
	private Map<String, Object> params = new HashMap<String, Object>();

	public DnfRoleAchieve(long userId, long roleId){
		params.put("userId", userId);
		params.put("roleId", roleId);
	}

	@Override
	protected String getSceneCmd() {
		return "/play/dnfroleachieve";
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
