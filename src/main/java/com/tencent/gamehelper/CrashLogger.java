/*
 * Appends one line, epoch milliseconds and then the description, to crash.log in the FileUtils log
 * folder, and logs it through TLog. Any Throwable is swallowed, so callers never see one.
 */
package com.tencent.gamehelper;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.base.utils.FileUtils;

import java.io.File;
import java.io.FileWriter;

/**
 * Keeps the description of a crash in log/crash.log before the crash reporter handles it.
 */
class CrashLogger {

    static void log(String description) {
        try (FileWriter w = new FileWriter(new File(FileUtils.getLogDir(), "crash.log"), true)) {
            TLog.e("CrashLogger", description);
            w.write(System.currentTimeMillis() + " " + description + "\n");
        } catch (Throwable ignore) {
        }
    }
}
