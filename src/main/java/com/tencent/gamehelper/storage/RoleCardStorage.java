/*
 * One shared storage of RoleCard rows matched by role id and game id together; it posts no events.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.model.RoleCard;

public class RoleCardStorage extends BaseStorage<RoleCard> {

    private static final RoleCardStorage sInstance = new RoleCardStorage();

    private RoleCardStorage() {
        super(RoleCard.class, "f_roleId", "f_gameId");
    }

    public static RoleCardStorage getInstance() {
        return sInstance;
    }
}
