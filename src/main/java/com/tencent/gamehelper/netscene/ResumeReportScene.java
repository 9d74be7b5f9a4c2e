/*
 * Sends a user id, a type and a message to /user/resumereport exactly as given, with no reply
 * handling of its own.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报应用回到前台
 */
public class ResumeReportScene extends BaseNetScene {
	private Map<String, Object> params = new HashMap<String, Object>();

	public ResumeReportScene(String userId, int type, String msg) {
		params.put("userId", userId);
		params.put("type", type);
		params.put("msg", msg);
	}

	@Override
	protected String getSceneCmd() {
		return "/user/resumereport";
	}

	@Override
	protected Map<String, Object> getRequestParams() {
		return params;
	}
}
