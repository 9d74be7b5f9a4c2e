/*
 * Fetches a role card and can save it locally. Every constructor leads to the seven-argument one,
 * which adds the platform user and token and the game id, plus the optional role, own role, API
 * version and friend keys, and always the area id. On a successful reply with saveToStorage set,
 * onNetEnd stores the whole reply as a RoleCard and updates the icon of a matching known role. If
 * setNotifyIconUpdate(true) was called beforehand, it also posts an icon update event.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.base.utils.JsonUtils;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleCard;
import com.tencent.gamehelper.storage.RoleCardStorage;
import com.tencent.gamehelper.storage.RoleStorage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleCardScene extends BaseNetScene {

    private Map<String, Object> params = new HashMap<>();
    private long roleId;
    private int gameId;
    private boolean saveToStorage;
    private boolean notifyIconUpdate;

    public void setNotifyIconUpdate(boolean notifyIconUpdate) {
        this.notifyIconUpdate = notifyIconUpdate;
    }

    public RoleCardScene(int gameId, long roleId, int apiVersion) {
        this(gameId, roleId, 0, apiVersion);
    }

    /**
     * Every constructor that has no saveToStorage argument ends here, so saving is on by default,
     * and friendUserId is 0.
     */
    public RoleCardScene(int gameId, long roleId, long myRoleId, long roleAreaId, int apiVersion) {
        this(gameId, roleId, myRoleId, apiVersion, roleAreaId, 0, true);
    }

    public RoleCardScene(int gameId, long roleId, long myRoleId,
                         int apiVersion) {
        this(gameId, roleId, myRoleId, 0, apiVersion);
    }

    public RoleCardScene(int gameId, long roleId, int apiVersion, boolean saveToStorage) {
        this(gameId, roleId, 0, apiVersion, saveToStorage);
    }

    public RoleCardScene(int gameId, long roleId, long myRoleId,
                         int apiVersion, boolean saveToStorage) {
        this(gameId, roleId, myRoleId, apiVersion, 0, 0, saveToStorage);
    }

    public RoleCardScene(int gameId, long roleId, long myRoleId,
                         int apiVersion, long friendUserId, boolean saveToStorage) {
        this(gameId, roleId, myRoleId, apiVersion, 0, friendUserId, saveToStorage);
    }

    public RoleCardScene(int gameId, long roleId, long myRoleId,
                         int apiVersion, long roleAreaId, long friendUserId, boolean saveToStorage) {
        AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        params.put("userId", platformAccountInfo.userId);
        params.put("token", platformAccountInfo.token);
        params.put("gameId", gameId);
        if (roleId > 0) {
            params.put("roleId", roleId);
        }
        this.gameId = gameId;
        this.roleId = roleId;
        this.saveToStorage = saveToStorage;

        // If myRoleId is 0 or less, the current role's id is sent instead; with no current role
        // the key is left out.
        if (myRoleId > 0) {
            params.put("myRoleId", myRoleId);
        } else if (AccountMgr.getInstance().getCurrentRole() != null) {
            params.put("myRoleId", AccountMgr.getInstance().getCurrentRole().f_roleId);
        }
        // apiVersion is sent only from 2 upward, so 0 or 1 leaves the key out.
        if (apiVersion >= 2) {
            params.put("apiVersion", apiVersion);
        }
        if (friendUserId > 0) {
            params.put("friendUserId", friendUserId);
        }
        // roleAreaId is sent even when it is 0, unlike roleId and friendUserId, which must be
        // positive.
        params.put("roleAreaId", roleAreaId);
    }

    @Override
    protected String getSceneCmd() {
        return "/game/rolecard";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject retJson) {
        if (saveToStorage && errCode == 0 && errSubCode == 0 && retJson != null) {
            RoleCard roleCard = new RoleCard();
            JSONObject jsonObject = retJson.optJSONObject("data");
            // A positive roleId in the reply's data replaces the requested one, so a request made
            // with roleId 0 still stores the card under the server's id.
            long id = JsonUtils.getLong(jsonObject, "roleId");
            if (id > 0) {
                roleId = id;
            }
            roleCard.f_roleId = roleId;
            roleCard.f_gameId = gameId;
            // The whole reply, not only its data object, is stored as the card's JSON.
            roleCard.f_jsonData = retJson.toString();
            RoleCardStorage.getInstance().addOrUpdate(roleCard);

            Role friendRole = RoleManager.getInstance().getRoleByRoleId(roleId);
            if (friendRole != null) {
                try {
                    // getJSONObject throws when data is absent; the catch then skips the role
                    // update but keeps the saved card.
                    friendRole.f_roleIcon = retJson.getJSONObject("data").optString("roleIcon");
                    if (notifyIconUpdate) {
                        // The notify path passes false as a second argument and then posts the
                        // full reply text with the event.
                        RoleStorage.getInstance().addOrUpdate(friendRole, false);
                        EventCenter.getInstance().post(EventId.ON_COMMON_ROLE_ICON_UPDATE, retJson.toString());
                    } else {
                        RoleStorage.getInstance().addOrUpdate(friendRole);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }
}
