/*
 * Requests an honor picture for one role, sending the given user and role ids plus the current
 * account's token. The reply is not processed here: onNetEnd returns 0 for every outcome.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * dnf荣格图片
 *
 */
public class DnfHonorPic extends BaseNetScene {
	private Map<String, Object> params = new HashMap<String, Object>();

    public DnfHonorPic(long userId, long roleId){
        params.put("userId", userId);
        params.put("roleId", roleId);
        // The token comes from the account signed in at construction, not from the userId
        // argument.
        AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        params.put("token", platformAccountInfo.token);
    }

    @Override
    protected String getSceneCmd() {
        return "/play/getdnfhonpic";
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
