/*
 * One shared instance whose init takes a context and a skin provider but stores neither, so
 * calling it has no effect.
 */
package com.tencent.gamehelper.skin;

import android.content.Context;

import com.tencent.bible.skin.provider.DefaultSkinProvider;

/**
 * Where the app hands over its skin provider; no screen here reads it back.
 */
public class SkinHolder {

    private static final SkinHolder sInstance = new SkinHolder();

    public static SkinHolder getInstance() {
        return sInstance;
    }

    public void init(Context context, DefaultSkinProvider provider) {
    }
}
