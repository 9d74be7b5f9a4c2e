/*
 * Lists the stored friend links whose f_openId equals the given openId, read from
 * SnsFriendShipStorage.
 */
package com.tencent.gamehelper.manager;

import com.tencent.gamehelper.model.SnsFriendShip;
import com.tencent.gamehelper.storage.SnsFriendShipStorage;

import java.util.List;

/**
 * Reads the stored QQ/WeChat friend links.
 */
public class SnsFriendShipManager {

    private static final SnsFriendShipManager sInstance = new SnsFriendShipManager();

    public static SnsFriendShipManager getInstance() {
        return sInstance;
    }

    public List<SnsFriendShip> getSnsFriendShipList(String openId) {
        // The openId is passed unchanged as the only selection argument.
        return SnsFriendShipStorage.getInstance().query("f_openId=?", openId);
    }
}
