/*
 * Asks for the circles of the current role's game and, on success, swaps the stored circles of
 * that game for the reply's list. The game id is fixed when the scene is built, so a role switch
 * before the reply does not change which game is replaced. replyList is shared with
 * CircleShipListScene.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.Circle;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.storage.CircleStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The circles of the current role's game; the reply replaces the stored circles of that game.
 */
public class CircleContactListScene extends BaseNetScene {
    private Map<String, Object> params = new HashMap<>();
    private int gameId;

    public CircleContactListScene() {
        Role role = AccountMgr.getInstance().getCurrentRole();
        // With no current role both ids are sent as 0, and a success then replaces the circles
        // stored under game 0.
        gameId = role != null ? role.f_gameId : 0;
        params.put("gameId", gameId);
        params.put("roleId", role != null ? role.f_roleId : 0);
    }

    @Override
    protected String getSceneCmd() {
        return "/circle/list";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject retJson) {
        if (errCode == 0 && errSubCode == 0) {
            JSONArray array = replyList(retJson);
            List<Circle> circles = new ArrayList<>();
            // An empty or missing list still reaches replaceByGame, which then clears every stored
            // circle of the game.
            for (int i = 0; i < array.length(); i++) {
                circles.add(Circle.parse(array.optJSONObject(i)));
            }
            CircleStorage.getInstance().replaceByGame(gameId, circles);
        }
        return 0;
    }

    /**
     * The reply's data.list, empty when missing.
     */
    static JSONArray replyList(JSONObject retJson) {
        JSONObject data = retJson != null ? retJson.optJSONObject("data") : null;
        JSONArray array = data != null ? data.optJSONArray("list") : null;
        // A fresh empty array lets callers loop without a null check.
        return array != null ? array : new JSONArray();
    }
}
