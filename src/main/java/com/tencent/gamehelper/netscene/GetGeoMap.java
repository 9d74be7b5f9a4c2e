package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * 获取地图信息的接口
 *
 */
public class GetGeoMap extends BaseNetScene {

	private Map<String, Object> params = new HashMap<String, Object>();
	
//	userId	String	是				用户ID
//	key		String	否				Key
//	roleId	long	是				角色ID
//	longitude	double	是			经度
//	latitude	double	是			纬度
	public GetGeoMap(String userId, String key, long roleId, double longitude, double latitude) {
		// Values go into the map as given, with no checks, so null arguments are sent as they are.
		this.params.put("userId", userId);
		this.params.put("key", key);
		this.params.put("roleId", roleId);
		this.params.put("longitude", longitude);
		this.params.put("latitude", latitude);
	}
	
	@Override
	protected String getSceneCmd() {
		return "/user/getgeomap";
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
