/*
 * Builds a like request for one info item. The constructor fills the parameter map with the item
 * id, the current platform user id and the like value. The overrides return a fixed command and
 * that same map, and onNetEnd ignores the reply.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddLikeScene extends BaseNetScene {

    Map<String, Object> params = new HashMap<>();

    public AddLikeScene(long iInfoId, int like) {
        params.put("iInfoId", iInfoId);
        // The account is read once, here, so the user id sent is the one that was current when the
        // scene was built.
        AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        params.put("userId", platformAccountInfo.userId);
        params.put("like", like);
    }

    @Override
    protected String getSceneCmd() {
        return "/user/addlike";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject retJson) {

        return 0;
    }
}
