/*
 * Sends a throw-egg action from one role at another role within a played match, identified by
 * server ids, sequence and pvp type. It shows the server's message as a toast on failure.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.view.TGTToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ThrowEggNetScene extends BaseNetScene {

    private Map<String,Object> params = new HashMap<String,Object>();

    public ThrowEggNetScene(long roleId,int gameSvrId, int relaySvrId, int gameSeq, long eggRoleId, int pvpType)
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
        params.put("relaySvrId", relaySvrId);
        params.put("gameSeq",gameSeq);
        // The target role is sent as throwEggRoleId, apart from the acting roleId.
        params.put("throwEggRoleId", eggRoleId);
        params.put("pvpType", pvpType);
    }

    @Override
    protected String getSceneCmd() {
        return "/play/throwegg";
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
