// Replacement of the bible skin resources holder: no skin package is loaded.
package com.tencent.bible.skin;

import android.content.res.Resources;

public class SkinResourceManager {

    private static final SkinResourceManager sInstance = new SkinResourceManager();

    public static SkinResourceManager getInstance() {
        return sInstance;
    }

    public Resources getResources() {
        return null;
    }
}
