/*
 * d passes the tag and message unchanged to TLog.d.
 */
package com.tencent.gamehelper.base.utils;

import com.tencent.common.log.TLog;

public class Logger {

    public static void d(String tag, String msg) {
        TLog.d(tag, msg);
    }
}
