// Replacement of the common log library: android.util.Log, plus an optional file appender.
package com.tencent.common.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;

public class TLog {

    private static File sFile;

    public static void enableFileAppender(Context context, boolean debug, String logDir, String logPath) {
        if (logDir != null && logPath != null) {
            new File(logDir).mkdirs();
            sFile = new File(logDir, logPath);
        }
    }

    private static void file(String level, String tag, String msg) {
        File f = sFile;
        if (f == null) {
            return;
        }
        try (FileWriter w = new FileWriter(f, true)) {
            w.write(System.currentTimeMillis() + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (Exception ignore) {
        }
    }

    public static void v(String tag, String msg) {
        Log.v(tag, "" + msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, "" + msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, "" + msg);
        file("I", tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, "" + msg);
        file("W", tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, "" + msg);
        file("E", tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, "" + msg, t);
        file("E", tag, msg + " " + Log.getStackTraceString(t));
    }

    public static void printStackTrace(Throwable t) {
        e("TLog", "", t);
    }
}
