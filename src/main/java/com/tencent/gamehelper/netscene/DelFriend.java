/*
 * Asks the server to end a friendship and, on success, removes the local relation and announces
 * the change through EventCenter. Failures only show the server's message in a toast.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppFriendShipManager;
import com.tencent.gamehelper.model.AppFriendShip;
import com.tencent.gamehelper.storage.AppFriendShipStorage;
import com.tencent.gamehelper.view.TGTToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 删除好友
 * 
 */
public class DelFriend extends BaseNetScene {
	Map<String, Object> params = new HashMap<String, Object>();
	private long selfUserId;
	private long friendUserId;

	public DelFriend(long friendUserId){
		AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
		selfUserId = Long.valueOf(platformAccountInfo.userId);
		this.friendUserId = friendUserId;
		params.put("userId", platformAccountInfo.userId);
		params.put("friendUserId", friendUserId);
	}

	@Override
	protected String getSceneCmd() {
		return "/user/delfriend";
	}

	@Override
	protected Map<String, Object> getRequestParams() {
		return params;
	}

	@Override
	protected int onNetEnd(int errCode, int errSubCode, String errMsg,JSONObject data) {
		if(errCode == 0 && errSubCode == 0){
			// Looked up by the friend and owner ids captured in the constructor, so it refers to
			// the account signed in when the request was built.
			AppFriendShip appFriendShip = AppFriendShipManager.getInstance().getShip(friendUserId, selfUserId);
			if (appFriendShip != null) {
				AppFriendShipStorage.getInstance().del(appFriendShip, true);
				// The session-folder change event fires only when a local row was actually
				// deleted.
				EventCenter.getInstance().sendEvent(EventId.ON_SESSION_FOLDER_DATA_CHANGE, null);
			}
			// ON_DEL_FRIEND fires on every server success, even with no local row, and carries the
			// friend id boxed as a Long.
			EventCenter.getInstance().sendEvent(EventId.ON_DEL_FRIEND, Long.valueOf(friendUserId));
		}else{
			// A null errMsg shows as "null" because of the string concatenation.
			TGTToast.showToast(""+errMsg);
		}
		return 0;
	}
}
