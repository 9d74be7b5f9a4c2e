/*
 * Builds the update-check request: the cmd path /app/checkupdate and a single from parameter, with
 * reply handling left to the base class and the callback.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

/**
 * 检查新版本，回包 data:{update, force, content, apkURL, clientVersion, md5} 由调用方读取
 */
public class AppUpdateScene extends BaseNetScene {
	private Map<String, Object> params = new HashMap<String, Object>();

	public AppUpdateScene(String from) {
		params.put("from", from);
	}

	@Override
	protected String getSceneCmd() {
		return "/app/checkupdate";
	}

	@Override
	protected Map<String, Object> getRequestParams() {
		return params;
	}
}
