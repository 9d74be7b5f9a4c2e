/*
 * Requests the details of one played match for a role, identified by game server, relay server,
 * sequence and pvp type, and shows a toast on failure. The parameters are fixed at construction
 * from the current account, the current game and the arguments, and getRequestParams returns that
 * same map each time.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.view.TGTToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PlayDetailNetScene extends BaseNetScene {

    private Map<String,Object> params = new HashMap<String,Object>();

    public PlayDetailNetScene(int roleId,int gameSvrId,int relaySvrId,int gameSeq, int pvpType)
    {
        AccountMgr.PlatformAccountInfo accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        // Needs a logged-in platform account; gameId is left out when there is no current game.
        params.put("userId", accountInfo.userId);

        GameItem currentGameItem = AccountMgr.getInstance().getCurrentGameInfo();
        if(currentGameItem != null)
        {
            params.put("gameId", currentGameItem.f_gameId);
        }

        params.put("roleId",roleId);
        params.put("gameSvrId",gameSvrId);
        params.put("relaySvrId",relaySvrId);
        params.put("gameSeq",gameSeq);
        params.put("pvpType", pvpType);
    }

    @Override
    protected String getSceneCmd() {
        return "/play/getplaydetail";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject data) {

        // Any non-zero code shows errMsg as a toast; a null errMsg shows as "null". The method
        // returns 0 in every case.
        if(errCode != 0 || errSubCode != 0)
        {
            TGTToast.showToast(""+errMsg);
        }
        return 0;
    }

}
