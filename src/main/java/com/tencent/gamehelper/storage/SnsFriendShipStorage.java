/*
 * Keeps one shared storage for SnsFriendShip records, built once with the columns f_openId and
 * f_roleId passed to BaseStorage and reached through getInstance.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.model.SnsFriendShip;

public class SnsFriendShipStorage extends BaseStorage<SnsFriendShip> {

    private static final SnsFriendShipStorage sInstance = new SnsFriendShipStorage();

    private SnsFriendShipStorage() {
        super(SnsFriendShip.class, "f_openId", "f_roleId");
    }

    public static SnsFriendShipStorage getInstance() {
        return sInstance;
    }
}
