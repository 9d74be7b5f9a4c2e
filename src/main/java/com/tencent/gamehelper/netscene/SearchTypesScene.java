/*
 * Asks for the available search types for the current account, role and game, each read once at
 * construction. A missing account sends userId 0 and an empty token, and a missing role or game
 * sends 0. onNetEnd ignores the reply.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 搜索类型
 */
public class SearchTypesScene extends BaseNetScene {
    public SearchTypesScene() {
        Role currRole = AccountMgr.getInstance().getCurrentRole();

        AccountMgr.PlatformAccountInfo dslAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        GameItem currGame = AccountMgr.getInstance().getCurrentGameInfo();

        params.put("userId", dslAccountInfo != null ? dslAccountInfo.userId : 0);
        params.put("token", dslAccountInfo != null ? dslAccountInfo.token : "");
        params.put("roleId", currRole != null ? currRole.f_roleId : 0);
        // The game id goes out under the key cGameId, not the gameId used by the other search
        // scenes.
        params.put("cGameId", currGame != null ? currGame.f_gameId : 0);
    }

    @Override
    protected int onNetEnd(int errType, int errCode, String errMsg, JSONObject reponse) {
        return 0;
    }

    @Override
    protected String getSceneCmd() {
        return "/search/gettypes";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    private Map<String, Object> params = new HashMap<>();
}
