/*
 * Sends a push-settings request for one game, using the user id and token of the account signed in
 * at construction, and onNetEnd returns 0 without reading the reply.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 推送设置
 * 
 */
public class OptPush extends BaseNetScene{
	private Map<String, Object> params = new HashMap<String, Object>();
	
	public OptPush(String  gameId){
		AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
		params.put("userId", platformAccountInfo.userId);
		params.put("token", platformAccountInfo.token);
		// gameId is sent as the String given, with no conversion to a number.
		params.put("gameId", gameId);
	}

	@Override
	protected String getSceneCmd() {
		return "/user/optpush";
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
