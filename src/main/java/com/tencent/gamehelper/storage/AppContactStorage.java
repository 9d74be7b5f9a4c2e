/*
 * One shared storage of AppContact rows matched by f_userId; it sets no events, so its writes post
 * nothing.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.model.AppContact;

public class AppContactStorage extends BaseStorage<AppContact> {

    private static final AppContactStorage sInstance = new AppContactStorage();

    private AppContactStorage() {
        super(AppContact.class, "f_userId");
    }

    public static AppContactStorage getInstance() {
        return sInstance;
    }
}
