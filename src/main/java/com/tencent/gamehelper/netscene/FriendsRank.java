/*
 * Requests a ranking among friends. The constructor sets identity and client type, and
 * setRankingFilter optionally adds zone, match and ranking type keys to the same map that
 * getRequestParams returns.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * steam我的排名
 *
 */
public class FriendsRank extends BaseNetScene {
	private Map<String, Object> params = new HashMap<String, Object>();
	
	public FriendsRank(String userId, String roleId, String token, int clientType){
		params.put("roleId", roleId);
		params.put("client_type", clientType);
		params.put("userId", userId);
		params.put("token", token);
	}
	
	/**
	 * The filter must be set before the request parameters are read; calling it again overwrites
	 * the earlier values because the keys are the same.
	 */
	public void setRankingFilter(int zone, int matchType, int entryType) {
		params.put("zone_id", zone);
		params.put("match_type", matchType);
		params.put("ranking_type", entryType);
	}
	
	/**
	 * Returns the live map rather than a copy, so changes made through it reach the request.
	 */
	public Map<String, Object> getParamMap() {
		return params;
	}
	
	@Override
	protected String getSceneCmd() {
		return "/steam/getfriendsrank";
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
