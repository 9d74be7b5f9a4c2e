/*
 * Asks the server to delete the signed-in user's stored location, sending only that user's id as
 * read at construction. Success changes nothing locally, while failure shows the server message in
 * a toast.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.view.TGTToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * 删除地理位置数据
 *
 */
public class DelLocation extends BaseNetScene {Map<String, Object> params = new HashMap<String, Object>();

	public DelLocation(){
		AccountMgr.PlatformAccountInfo user = AccountMgr.getInstance().getPlatformAccountInfo();
		params.put("userId", user.userId);
	}

	@Override
	protected String getSceneCmd() {
		return "/user/dellocation";
	}

	@Override
	protected Map<String, Object> getRequestParams() {
		return params;
	}

	@Override
	protected int onNetEnd(int errCode, int errSubCode, String errMsg,JSONObject data) {
		// Either code being non-zero counts as failure.
		if(errCode != 0 || errSubCode != 0){
			TGTToast.showToast(""+errMsg);
		}
		return 0;
	}
}
