/*
 * Writes lifecycle events to TLog under the AppEvent tag, each prefixed with the id set by
 * setTrackingUser, and reports foreground state from MainApplication.isForeground.
 */
package com.tencent.gamehelper.utils;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.MainApplication;
import com.tencent.gamehelper.manager.AccountMgr;

/**
 * App lifecycle events in the log, for the user being tracked.
 */
public class AppUtils {

    private static String sTrackingUserId = "";

    public static void setTrackingUser(AccountMgr.PlatformAccountInfo info) {
        // A null info clears the id. Example: id 42 with event resume logs as "42 resume".
        sTrackingUserId = info == null ? "" : info.userId;
    }

    /**
     * No tracking session (that would take over the resume report) runs here.
     */
    public static boolean isTracking() {
        return false;
    }

    public static void logEvent(String event) {
        TLog.i("AppEvent", sTrackingUserId + " " + event);
    }

    public static boolean isAppInBackground() {
        return !MainApplication.isForeground;
    }
}
