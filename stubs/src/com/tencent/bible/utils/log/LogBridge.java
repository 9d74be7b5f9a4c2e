// Replacement of the bible log bridge: takes the app's log listener; no library code here logs through it.
package com.tencent.bible.utils.log;

public class LogBridge {

    public interface LogListener {
        void debug(String tag, String msg);

        void info(String tag, String msg);

        void warn(String tag, String msg);

        void error(String tag, String msg);
    }

    public static void setLogger(LogListener logger) {
    }
}
