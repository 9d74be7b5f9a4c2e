/*
 * Reads the signed-in account's fields and the current game and role from GlobalConfig under the
 * KEY_ names, and resolves the game and role through GameManager and RoleManager. Nothing here
 * caches: each call reads preferences again, so a value written by setCurrentGameId is seen by the
 * next getCurrentGameId.
 */
package com.tencent.gamehelper.manager;

import com.tencent.gamehelper.base.utils.JsonUtils;
import com.tencent.gamehelper.global.AppContext;
import com.tencent.gamehelper.global.GlobalConfig;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;

/**
 * The signed-in account and the current game, kept in GlobalConfig.
 */
public class AccountMgr {

    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_LOGIN_TYPE = "login_type";
    /**
     * The uin is stored under the key account_name, not under uin.
     */
    public static final String KEY_UIN = "account_name";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_CURRENT_GAME = "current_game_id";
    public static final String KEY_CURRENT_ROLE = "current_role_id";

    private static final AccountMgr sInstance = new AccountMgr();

    public static AccountMgr getInstance() {
        return sInstance;
    }

    /**
     * Never null: a signed-out user has an empty userId and token.
     */
    public PlatformAccountInfo getPlatformAccountInfo() {
        GlobalConfig config = GlobalConfig.getInstance();
        // Fields start as empty strings, and GlobalConfig also returns an empty string for a
        // missing key, so callers can test them with TextUtils.isEmpty, as
        // BaseNetScene.addDefaultParam does.
        PlatformAccountInfo info = new PlatformAccountInfo();
        info.userId = config.getString(KEY_USER_ID);
        info.token = config.getString(KEY_TOKEN);
        info.loginType = config.getInt(KEY_LOGIN_TYPE, 0);
        info.uin = config.getString(KEY_UIN);
        info.nickName = config.getString(KEY_NICKNAME);
        return info;
    }

    public long getMyselfUserId() {
        return JsonUtils.toLong(GlobalConfig.getInstance().getString(KEY_USER_ID));
    }

    public int getCurrentGameId() {
        // With no stored choice, the build's own game from AppContext.getGameId is the current
        // game.
        return GlobalConfig.getInstance().getInt(KEY_CURRENT_GAME, AppContext.getInstance().getGameId());
    }

    /**
     * The current game from the user's game list; null when it is not in the list.
     */
    public GameItem getCurrentGameInfo() {
        return GameManager.getInstance().getGameItemById(getCurrentGameId());
    }

    public void setCurrentGameId(int gameId) {
        GlobalConfig.getInstance().putInt(KEY_CURRENT_GAME, gameId);
    }

    /**
     * The role chosen in the current game (GlobalConfig "current_role_id"), null when none is stored.
     */
    public Role getCurrentRole() {
        // With no stored role id, getLong gives 0, so the lookup is for roleId 0.
        return RoleManager.getInstance().getRoleByRoleId(GlobalConfig.getInstance().getLong(KEY_CURRENT_ROLE));
    }

    public static class PlatformAccountInfo {
        public String userId = "";
        public String token = "";
        public int loginType;
        public String uin = "";
        public String nickName = "";
    }
}
