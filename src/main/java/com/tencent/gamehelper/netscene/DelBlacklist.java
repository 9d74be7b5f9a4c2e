/*
 * Asks the server to remove a user from the signed-in account's blacklist and, on success, deletes
 * the matching local relation. Both user ids are fixed at construction, from the argument and from
 * the current account, and onNetEnd uses the same pair to find the stored row.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppFriendShipManager;
import com.tencent.gamehelper.model.AppFriendShip;
import com.tencent.gamehelper.storage.AppFriendShipStorage;
import com.tencent.gamehelper.view.TGTToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 删除黑名单
 * 
 */
public class DelBlacklist extends BaseNetScene {

	private Map<String, Object> params = new HashMap<String, Object>();
	private long selfUserId;
	private long friendUserId;

	public DelBlacklist(long friendUserId){
		AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
		selfUserId = Long.valueOf(platformAccountInfo.userId);
		this.friendUserId = friendUserId;
		params.put("userId", platformAccountInfo.userId);
		params.put("friendUserId", friendUserId);
	}

	@Override
	protected String getSceneCmd() {
		return "/user/delblacklist";
	}

	@Override
	protected Map<String, Object> getRequestParams() {
		return params;
	}

	@Override
	protected int onNetEnd(int errCode, int errSubCode, String errMsg,JSONObject data) {
		if(errCode == 0 && errSubCode == 0){
			// The lookup passes the other user first and the owner second; when nothing is stored,
			// the server's success is accepted with no local change.
			AppFriendShip appFriendShip = AppFriendShipManager.getInstance().getShip(friendUserId, selfUserId);
			if (appFriendShip != null) {
				AppFriendShipStorage.getInstance().del(appFriendShip, true);
			}
		}else{
			// Concatenating with "" turns a null errMsg into the text "null" instead of throwing.
			TGTToast.showToast(""+errMsg);
		}
		return 0;
	}
}
