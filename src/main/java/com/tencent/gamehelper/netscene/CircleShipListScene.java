/*
 * Asks for the current role's circle memberships and, on success, makes them that role's only
 * stored memberships. The role id is taken once in the constructor; it is both sent with the
 * request and stamped on every parsed membership.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.CircleShip;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.storage.CircleShipStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The current role's circle memberships; the reply replaces the stored memberships of that role.
 */
public class CircleShipListScene extends BaseNetScene {
    private Map<String, Object> params = new HashMap<>();
    private long roleId;

    public CircleShipListScene() {
        Role role = AccountMgr.getInstance().getCurrentRole();
        roleId = role != null ? role.f_roleId : 0;
        params.put("roleId", roleId);
    }

    @Override
    protected String getSceneCmd() {
        return "/circle/shiplist";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject retJson) {
        if (errCode == 0 && errSubCode == 0) {
            JSONArray array = CircleContactListScene.replyList(retJson);
            List<CircleShip> ships = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                CircleShip ship = CircleShip.parse(array.optJSONObject(i));
                // CircleShipStorage matches rows by f_circleId and f_roleId and replaceByRole
                // finds old rows by f_roleId, so each membership must carry the requested role.
                ship.f_roleId = roleId;
                ships.add(ship);
            }
            // An empty list clears all of the role's memberships.
            CircleShipStorage.getInstance().replaceByRole(roleId, ships);
        }
        return 0;
    }
}
