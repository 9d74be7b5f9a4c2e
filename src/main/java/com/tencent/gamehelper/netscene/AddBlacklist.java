/*
 * Asks the server to blacklist another user for the signed-in account and, once the server reports
 * success, records that relation locally. The constructor fixes both user ids and the request
 * parameters, so one instance always targets the same pair, and onNetEnd writes an AppFriendShip
 * row keyed by those ids.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.AppFriendShip;
import com.tencent.gamehelper.storage.AppFriendShipStorage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 增加黑名单
 * 
 */
public class AddBlacklist extends BaseNetScene {
	private Map<String, Object> params = new HashMap<String, Object>();
	/**
	 * Taken from the account at construction, so the local row belongs to whoever was signed in
	 * when the request was built, even if the account changes before the reply.
	 */
	private long selfUserId;
	private long friendUserId;

	public AddBlacklist(long friendUserId){
		AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
		selfUserId = Long.valueOf(platformAccountInfo.userId);
		this.friendUserId = friendUserId;
		params.put("userId", platformAccountInfo.userId);
		params.put("friendUserId", friendUserId);
	}

	@Override
	protected String getSceneCmd() {
		return "/user/addblacklist";
	}

	@Override
	protected Map<String, Object> getRequestParams() {
		return params;
	}

	@Override
	protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject data) {
		// Both codes must be zero; any failure leaves local storage untouched and shows nothing to
		// the user.
		if (errCode == 0 && errSubCode == 0) {
			AppFriendShip appFriendShip = new AppFriendShip();
			appFriendShip.f_userId = friendUserId;
			appFriendShip.f_belongToUserId = selfUserId;
			// ship type of a blacklisted user
			appFriendShip.f_type = 2;
			AppFriendShipStorage.getInstance().addOrUpdate(appFriendShip);
		}
		// Returns 0 whether or not the server call succeeded.
		return 0;
	}

}
