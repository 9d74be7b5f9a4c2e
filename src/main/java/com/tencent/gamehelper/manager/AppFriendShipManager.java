/*
 * Looks up one stored relation through AppFriendShipStorage, matching both the other user's id and
 * the owning user's id.
 */
package com.tencent.gamehelper.manager;

import com.tencent.gamehelper.model.AppFriendShip;
import com.tencent.gamehelper.storage.AppFriendShipStorage;

/**
 * Reads the stored user relations.
 */
public class AppFriendShipManager {

    private static final AppFriendShipManager sInstance = new AppFriendShipManager();

    public static AppFriendShipManager getInstance() {
        return sInstance;
    }

    /**
     * The relation of belongToUserId to userId, or null.
     */
    public AppFriendShip getShip(long userId, long belongToUserId) {
        // Argument order follows the placeholders: userId first, then belongToUserId, both as
        // strings.
        return AppFriendShipStorage.getInstance().first("f_userId=? AND f_belongToUserId=?", "" + userId, "" + belongToUserId);
    }
}
