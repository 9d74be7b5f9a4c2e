// Replacement of the plug-in manager's process utilities: process name and kind, background state, log file name.
package com.tencent.game.pluginmanager;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

public class PluginUtils {

    public static final String GAME_PROCESS_SUFFIX = ":game";

    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return Application.getProcessName();
    }

    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(getProcessName(context));
    }

    public static boolean isGameProcess(Context context) {
        return (context.getPackageName() + GAME_PROCESS_SUFFIX).equals(getProcessName(context));
    }

    public static boolean isAppBackground(Context context) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /**
     * One log file per process: the process name with ':' as '_'.
     */
    public static String getLogPath(Context context) {
        return String.valueOf(getProcessName(context)).replace(':', '_') + ".log";
    }
}
