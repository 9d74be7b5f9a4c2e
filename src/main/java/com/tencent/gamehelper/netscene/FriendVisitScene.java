/*
 * Requests a page of a friend or visit list. The constructor fills the paging and id parameters
 * and keeps a type, and getSceneCmd picks one of three command paths from that type. The same
 * parameter map is sent whichever path is chosen.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FriendVisitScene extends BaseNetScene {

    private Map<String, Object> params = new HashMap<>();
    private int type; //0:我的好友 1:最近来访  2:圈友来访

    public FriendVisitScene(int lastIndex, long friendUserId, int gameId, int type, long cleId) {
        params.put("lastIndex", lastIndex);
        params.put("friendUserId", friendUserId);
        params.put("gameId", gameId);
        // cleId is sent only when positive, so 0 or a negative value leaves the key out.
        if (cleId > 0) {
            params.put("cleId", cleId);
        }
        this.type = type;
    }

    @Override
    protected String getSceneCmd() {
        // A type other than 0, 1 or 2 leaves the command as the empty string.
        String result = "";
        if (type == 1) {
            result = "/user/getbevisits";
        } else if (type == 0) {
            result = "/user/getbefriends";
        }else if(type==2){
            result="/circle/bevisit";
        }
        return result;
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
