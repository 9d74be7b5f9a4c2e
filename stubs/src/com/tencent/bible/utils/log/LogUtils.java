// replacement of a bible library class: the library's log calls, forwarded to android.util.Log
package com.tencent.bible.utils.log;

import android.util.Log;

public class LogUtils {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
