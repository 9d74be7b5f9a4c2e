/*
 * Keeps one pending broadcast per clock id: updateAlarm either sets it for time, waking the
 * device, or cancels it once a positive deadline lies in the past.
 */
package com.tencent.gamehelper.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * The local alarm of a game clock: set for its time, cancelled once its deadline has passed.
 */
public class ClockAlarmHelper {

    public static final String ACTION_CLOCK_ALARM = "com.tencent.gamehelper.CLOCK_ALARM";

    public static void updateAlarm(Context context, long clockId, long time, long deadline, int weekFlag, boolean fromUser) {
        Intent intent = new Intent(ACTION_CLOCK_ALARM).setPackage(context.getPackageName())
                .putExtra("clockId", clockId).putExtra("type", weekFlag);
        // The request code (int) clockId keys the PendingIntent, and FLAG_UPDATE_CURRENT refreshes
        // the extras of an existing one, so calling again re-arms the same alarm.
        PendingIntent pi = PendingIntent.getBroadcast(context, (int) clockId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // A deadline of 0 or less means there is none. Example: a deadline one second ago cancels
        // the alarm.
        if (deadline > 0 && deadline < System.currentTimeMillis()) {
            am.cancel(pi);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, time, pi);
        }
    }
}
