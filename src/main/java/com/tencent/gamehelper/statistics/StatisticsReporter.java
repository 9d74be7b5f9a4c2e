/*
 * Every public reporter funnels into report, which joins an event name and its values with '|'
 * into one info log line under the StatisticsReporter tag. No state is kept, so the methods can be
 * called in any order.
 */
package com.tencent.gamehelper.statistics;

import com.tencent.common.log.TLog;

import org.json.JSONObject;

/**
 * Usage events. There is no statistics service here: each event goes to the log.
 */
public class StatisticsReporter {

    private static final String TAG = "StatisticsReporter";

    /**
     * Values are appended by StringBuilder.append(Object), so null prints as "null"; e.g.
     * report("zone", 7) logs "zone|7".
     */
    private static void report(String event, Object... values) {
        StringBuilder sb = new StringBuilder(event);
        for (Object value : values) {
            sb.append('|').append(value);
        }
        TLog.i(TAG, sb.toString());
    }

    public static void reportEvent(String page, String eventId) {
        report("event", page, eventId);
    }

    public static void reportClick(String page, String eventId) {
        report("click", page, eventId);
    }

    /**
     * Both timings are logged as raw longs, in the order given.
     */
    public static void reportActivity(String activity, long onDoneCreate, long onDoneStartAndResume) {
        report("activity", activity, onDoneCreate, onDoneStartAndResume);
    }

    /**
     * The reply object is accepted but not logged; only the ids and the message are written.
     */
    public static void reportNetError(int statId, int errCode, int errSubCode, String errMsg, JSONObject reply) {
        report("netError", statId, errCode, errSubCode, errMsg);
    }

    /**
     * For example, reportNetTime(3, "list", "/moment/list", "home", "page=1", 120) logs
     * "netTime|3|list|/moment/list|home|page=1|120".
     */
    public static void reportNetTime(int statId, String name, String url, String page, String param, int costMs) {
        report("netTime", statId, name, url, page, param, costMs);
    }

    public static void reportAboutPage() {
        report("aboutPage");
    }

    public static void reportUpdateCheckClick() {
        report("updateCheckClick");
    }

    public static void reportSettingEnter() {
        report("settingEnter");
    }

    public static void reportSettingShow() {
        report("settingShow");
    }

    public static void reportSettingExit() {
        report("settingExit");
    }

    public static void reportAccountUnregister(String account) {
        report("accountUnregister", account);
    }

    public static void reportLogout() {
        report("logout");
    }

    public static void reportAlarmWebView(int gameId) {
        report("alarmWebView", gameId);
    }

    public static void reportZone(int gameId) {
        report("zone", gameId);
    }

    public static void reportNotificationEvent(int messageId, int gameId) {
        report("notificationEvent", messageId, gameId);
    }

    public static void reportFriendMomentPage() {
        report("friendMomentPage");
    }

    public static void reportOpenMomentMessage() {
        report("openMomentMessage");
    }
}
