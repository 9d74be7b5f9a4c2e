/*
 * Requests the equipment worn by one role of the given user, and onNetEnd returns 0 without
 * touching the reply.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * DNF角色穿戴装备列表(版本2) 
 *
 */
public class DnfRoleWearEquipList extends BaseNetScene {
	private Map<String, Object> params = new HashMap<String, Object>();

	public DnfRoleWearEquipList(long userId, long roleId){
		params.put("userId", userId);
		params.put("roleId", roleId);
		// apiVersion is always sent as 2; callers cannot change it.
		params.put("apiVersion", 2);
	}

	@Override
	protected String getSceneCmd() {
		return "/play/dnfrolewearequiplist";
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
