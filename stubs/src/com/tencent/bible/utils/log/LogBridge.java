// Replacement of the bible log bridge: library logs go to the listener the app sets.
package com.tencent.bible.utils.log;

public class LogBridge {

    public interface LogListener {
        void debug(String tag, String msg);

        void info(String tag, String msg);

        void warn(String tag, String msg);

        void error(String tag, String msg);
    }

    private static LogListener sLogger;

    public static void setLogger(LogListener logger) {
        sLogger = logger;
    }
}
