/*
 * Sends an exchange request for one role in one game, with the caller's confirm value passed
 * through unchanged.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 	
 * 骨灰换算接口
 *
 */
public class ExchangeMoney extends BaseNetScene {
	private Map<String, Object> params = new HashMap<String, Object>();
	
	public ExchangeMoney(int gameId, long roleId, int confirm){
		params.put("gameId", gameId);
		params.put("roleId", roleId);
		params.put("confirm", confirm);
	}

	@Override
	protected String getSceneCmd() {
		return "/game/exchangemoney";
	}

	@Override
	protected Map<String, Object> getRequestParams() {
		return params;
	}

	@Override
	protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject data) {
		// Returns the server errCode unchanged, unlike most scenes here, which return 0.
		return errCode;
	}
}
