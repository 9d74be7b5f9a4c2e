package com.tencent.gamehelper.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;

import com.tencent.gamehelper.global.AppContext;
import com.tencent.gamehelper.manager.AccountMgr;

import java.util.Calendar;

public class CopyrightUtils {

    /**
     * The copyright line; with the year range when withYears is true.
     */
    public static String getCopyright(boolean withYears) {
        return "Copyright © " + (withYears ? "2014-" + Calendar.getInstance().get(Calendar.YEAR) + " " : "") + "All Rights Reserved.";
    }

    /**
     * Starts the launcher again after delayMs and ends this process.
     */
    public static void restartApp(long delayMs) {
        Context context = AppContext.getInstance().getContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // FLAG_CANCEL_CURRENT drops an earlier pending restart, so only this launch intent is
        // scheduled.
        PendingIntent pi = PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delayMs, pi);
        // The alarm has to be set before this kill, since nothing runs after it; the app comes
        // back only through that alarm. ELAPSED_REALTIME counts from boot and does not wake a
        // sleeping device.
        Process.killProcess(Process.myPid());
    }

    /**
     * The signed-in user's id, "" when signed out.
     */
    public static String getUserId() {
        return AccountMgr.getInstance().getPlatformAccountInfo().userId;
    }
}
