/*
 * One shared storage of AppFriendShip rows, each matched by f_userId and f_belongToUserId
 * together; no events are posted.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.model.AppFriendShip;

public class AppFriendShipStorage extends BaseStorage<AppFriendShip> {

    private static final AppFriendShipStorage sInstance = new AppFriendShipStorage();

    private AppFriendShipStorage() {
        super(AppFriendShip.class, "f_userId", "f_belongToUserId");
    }

    public static AppFriendShipStorage getInstance() {
        return sInstance;
    }
}
