// Replacement of the bible skin switch: skins are off.
package com.tencent.bible.utils;

import android.content.Context;

public class SkinUtils {

    public static boolean isSkinEnabled(Context context) {
        return false;
    }
}
