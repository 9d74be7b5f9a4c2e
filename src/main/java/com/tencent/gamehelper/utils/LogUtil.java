/*
 * Passes a message to TLog at info level under the given tag.
 */
package com.tencent.gamehelper.utils;

import com.tencent.common.log.TLog;

public class LogUtil {

    public static void log(String tag, String msg) {
        TLog.i(tag, msg);
    }
}
