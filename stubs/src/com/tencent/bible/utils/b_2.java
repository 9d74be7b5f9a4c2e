// replacement of com.tencent.bible.utils.b_2: whether the app is a debuggable build
package com.tencent.bible.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class b_2 {
    public static boolean a(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
