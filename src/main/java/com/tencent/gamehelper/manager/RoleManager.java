/*
 * Reads roles from RoleStorage: the first one matching a role id, or every role of a game.
 */
package com.tencent.gamehelper.manager;

import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.storage.RoleStorage;

import java.util.List;

/**
 * Reads the stored roles (the user's and known friends').
 */
public class RoleManager {

    private static final RoleManager sInstance = new RoleManager();

    public static RoleManager getInstance() {
        return sInstance;
    }

    public Role getRoleByRoleId(long roleId) {
        // AccountMgr.getCurrentRole passes its stored role id here, so a stored 0 searches for
        // roleId 0.
        return RoleStorage.getInstance().first("f_roleId=?", "" + roleId);
    }

    public List<Role> getRolesByGameId(int gameId) {
        return RoleStorage.getInstance().query("f_gameId=?", "" + gameId);
    }
}
