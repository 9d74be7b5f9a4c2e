/*
 * Sends the platform account's user id and token to /user/logout; no reply handling is overridden.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

/**
 * 通知服务器退出登录，不读回包
 */
public class LogoutRequest extends BaseNetScene {
	private Map<String, Object> params = new HashMap<String, Object>();

	public LogoutRequest() {
		AccountMgr.PlatformAccountInfo user = AccountMgr.getInstance().getPlatformAccountInfo();
		// Both values are captured here, so the scene sends what the account held when it was
		// built, even if the account changes before sending.
		params.put("userId", user.userId);
		params.put("token", user.token);
	}

	@Override
	protected String getSceneCmd() {
		return "/user/logout";
	}

	@Override
	protected Map<String, Object> getRequestParams() {
		return params;
	}
}
