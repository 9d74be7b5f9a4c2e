// replacement of com.tencent.bible.utils.a.b_2: the library's log calls, forwarded to android.util.Log
package com.tencent.bible.utils.a;

import android.util.Log;

public class b_2 {
    public static void b(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void a(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
