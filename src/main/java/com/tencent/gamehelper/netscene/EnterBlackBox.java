/*
 * Tells the server that the given role has entered the black box view for a group, with a refresh
 * flag passed through unchanged, and onNetEnd returns 0 for every outcome.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * 点击进入黑匣子时调用
 *
 */
public class EnterBlackBox extends BaseNetScene {
	private Map<String, Object> params = new HashMap<String, Object>();
	
	public EnterBlackBox(long roleId, long groupId, int isRefresh){
		params.put("roleId", roleId);
		params.put("groupId", groupId);
		params.put("isRefresh", isRefresh);
		AccountMgr.getInstance().getCurrentGameInfo();
		// gameId is the same fixed value for every instance, whatever game is current.
		params.put("gameId", 20001);
	}

	@Override
	protected String getSceneCmd() {
		return "/game/enterblackbox";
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
