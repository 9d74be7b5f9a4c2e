/*
 * Requests summary data for one role in one area, and onNetEnd returns 0 without reading the
 * reply.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * DNF概览数据
 *
 */
public class DnfSimpleAttrs extends BaseNetScene {
	private Map<String, Object> params = new HashMap<String, Object>();

	public DnfSimpleAttrs(long userId, long roleId, long areaId){
		params.put("userId", userId);
		params.put("roleId", roleId);
		params.put("areaId", areaId);
		// gameId is read from AccountMgr when the scene is built, not passed in by the caller.
		params.put("gameId", AccountMgr.getInstance().getCurrentGameId());
	}

	@Override
	protected String getSceneCmd() {
		return "/play/getdnfsimpleattrs";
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
