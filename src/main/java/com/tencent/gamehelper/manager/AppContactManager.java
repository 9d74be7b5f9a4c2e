/*
 * Looks up one stored user by id through AppContactStorage, returning the first row whose f_userId
 * matches.
 */
package com.tencent.gamehelper.manager;

import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.storage.AppContactStorage;

/**
 * Reads the stored users known to the app.
 */
public class AppContactManager {

    private static final AppContactManager sInstance = new AppContactManager();

    public static AppContactManager getInstance() {
        return sInstance;
    }

    /**
     * Null when the user is not stored.
     */
    public AppContact getAppContact(long userId) {
        // The id goes to the storage as a string argument; for example, 42 becomes "42".
        return AppContactStorage.getInstance().first("f_userId=?", "" + userId);
    }
}
