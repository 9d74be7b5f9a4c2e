/*
 * Holds a single parameter, the user id, in a map that getRequestParams returns unchanged on every
 * call; no reply handling is overridden here.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

/**
 * 拉取用户的闹钟列表，回包 data:[{clockId, time, deadline, type}] 由调用方读取
 */
public class ClockListRequest extends BaseNetScene {
	private Map<String, Object> params = new HashMap<String, Object>();

	public ClockListRequest(long userId) {
		params.put("userId", userId);
	}

	@Override
	protected String getSceneCmd() {
		return "/user/clocklist";
	}

	@Override
	protected Map<String, Object> getRequestParams() {
		return params;
	}
}
