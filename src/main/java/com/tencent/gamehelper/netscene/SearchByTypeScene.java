/*
 * Describes one page of search results for a given type and keyword. The constructor reads the
 * current role, game and platform account once. A missing role or game sends 0, and a missing
 * account sends userId 0 with an empty token. onNetEnd ignores the reply and returns 0.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 根据条件，搜索结果
 */
public class SearchByTypeScene extends BaseNetScene {
    /**
     * The values are captured when the scene is built, so a later role or game switch does not
     * change this request.
     */
    public SearchByTypeScene(int page, String type, String keyword) {
        Role currRole = AccountMgr.getInstance().getCurrentRole();
        AccountMgr.PlatformAccountInfo dslAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        GameItem currGame = AccountMgr.getInstance().getCurrentGameInfo();
        params.put("page", page);
        params.put("roleId", currRole != null ? currRole.f_roleId : 0);
        params.put("gameId", currGame != null ? currGame.f_gameId : 0);
        params.put("userId", dslAccountInfo != null ? dslAccountInfo.userId : 0);
        params.put("token", dslAccountInfo != null ? dslAccountInfo.token : "");
        // apiVersion is always 2 and cSystem is always "android" here.
        params.put("apiVersion", 2);
        params.put("cSystem", "android");
        params.put("keyword", keyword);
        params.put("type", type);
    }

    @Override
    protected int onNetEnd(int errType, int errCode, String errMsg, JSONObject reponse) {
        return 0;
    }

    @Override
    protected String getSceneCmd() {
        return "/search/getresultbytype";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    private Map<String, Object> params = new HashMap<>();
}
