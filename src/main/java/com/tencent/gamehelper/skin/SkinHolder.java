package com.tencent.gamehelper.skin;

import android.content.Context;

import com.tencent.bible.skin.provider.DefaultSkinProvider;

/**
 * Holds the skin provider the app was set up with.
 */
public class SkinHolder {

    private static final SkinHolder sInstance = new SkinHolder();
    private DefaultSkinProvider mProvider;

    public static SkinHolder getInstance() {
        return sInstance;
    }

    public void init(Context context, DefaultSkinProvider provider) {
        mProvider = provider;
    }
}
