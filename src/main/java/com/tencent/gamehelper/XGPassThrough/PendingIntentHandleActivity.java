/*
 * Receives notification and push clicks: onCreate reads the action and payload extras, dispatches
 * on the action, and finishes at once. Most branches first ask isMainTaskRunning whether the app's
 * foreground task is rooted at WelcomeActivity, LoginActivity or MainActivity. If it is not, they
 * start WelcomeActivity in a fresh task and park the payload in GlobalConfig under a key for later
 * handling. If it is, they clear that key and act right away, either by launching the intent built
 * by parseLaunchIntent or, for notification events, by running a ButtonEntity action through
 * ButtonActionHandler. The alarm, zone and notification actions also report statistics.
 */
package com.tencent.gamehelper.XGPassThrough;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qqx5.supportjar.proxy.PX5GameActivity;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.action.ButtonActionHandler;
import com.tencent.gamehelper.base.utils.Logger;
import com.tencent.gamehelper.entity.ButtonEntity;
import com.tencent.gamehelper.global.AppContext;
import com.tencent.gamehelper.global.GlobalConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.statistics.StatisticsReporter;
import com.tencent.gamehelper.ui.login.LoginActivity;
import com.tencent.gamehelper.ui.main.MainActivity;
import com.tencent.gamehelper.ui.main.WelcomeActivity;
import com.tencent.gamehelper.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class PendingIntentHandleActivity extends Activity {
    /**
     * True only when the app is not in the background and the base activity of the most recent
     * task is WelcomeActivity, LoginActivity or MainActivity. Each is resolved through the package
     * manager so that whole ComponentNames are compared.
     */
    private boolean isMainTaskRunning() {
        boolean isRunning = false;
        if (AppUtils.isAppInBackground()) {
            isRunning = false;
        } else {
            ComponentName welcomeActivityName = new Intent(this, WelcomeActivity.class).resolveActivity(getPackageManager());
            ComponentName loginActivityName = new Intent(this, LoginActivity.class).resolveActivity(getPackageManager());
            ComponentName mainActivityName = new Intent(this, MainActivity.class).resolveActivity(getPackageManager());

            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Only the single most recent task is asked for, so an app task lying behind another
            // task is not seen here.
            RunningTaskInfo topTask = am.getRunningTasks(1).get(0);
            Logger.d("", "topTask.baseActivity = " + topTask.baseActivity);
            if (topTask.baseActivity.equals(welcomeActivityName)) {
                isRunning = true;
            } else if (topTask.baseActivity.equals(loginActivityName)) {
                isRunning = true;
            } else if (topTask.baseActivity.equals(mainActivityName)) {
                isRunning = true;
            }
        }

        return isRunning;
    }

    /**
     * Parses an intent: URI and ties it to this app. An explicit component in another package
     * yields null, the selector is cleared, the package is set to getPackageName(), and the four
     * URI-grant flags are masked out of whatever flags the URI carried. Malformed input throws
     * URISyntaxException, which the callers catch.
     */
    private Intent parseLaunchIntent(String uri) throws java.net.URISyntaxException {
        Intent parsed = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        String packageName = getPackageName();
        ComponentName component = parsed.getComponent();
        if (component != null && !packageName.equals(component.getPackageName())) {
            return null;
        }
        // A selector would be used for resolution in place of this intent, which would bypass the
        // package set on the next line.
        parsed.setSelector(null);
        parsed.setPackage(packageName);
        parsed.setFlags(parsed.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        return parsed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.d("", "PendingIntentHandleActivity onCreate");
        super.onCreate(savedInstanceState);
        // The activity finishes right after dispatch, so all handling happens inside onCreate,
        // using the intent it was created with.
        handleIntent(getIntent());
        finish();
    }

    private void handleIntent(Intent intent) {
        final String actionStr = intent.getStringExtra("key_pendingintent_service_action");
        String intentStr = intent.getStringExtra("key_pendingintent_service_intent");
        int gameId = intent.getIntExtra("gameId", 0);
        int messageId = intent.getIntExtra("key_pendingintent_activity_messageid", 0);
        // Both the action and the payload string are required. gameId and messageId default to 0
        // when absent and are used only for reporting.
        if (TextUtils.isEmpty(actionStr) || TextUtils.isEmpty(intentStr)) return;

        // Payloads may name components under the literal package com.tencent.gamehelper. The first
        // such prefix is rewritten to this app's package, e.g.
        // ";component=com.tencent.gamehelper/.X" becomes ";component=" + getPackageName() + "/.X",
        // so that parseLaunchIntent does not reject it as foreign.
        if (intentStr.contains(";component=com.tencent.gamehelper/")) {
            String packageName = getPackageName();
            intentStr = intentStr.replaceFirst(";component=com.tencent.gamehelper/", ";component=" + packageName + "/");
        }

        if ("ACTION_ALARMWEBVIEW".equals(actionStr)) {
            if (!isMainTaskRunning()) {
                Logger.d("", "APP IS NOT RUNNING");
                Intent welcomeIntent = new Intent(this, WelcomeActivity.class);
                welcomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(welcomeIntent);
                // startActivity only queues the launch, so storing the string after it still
                // happens before WelcomeActivity runs on this thread.
                GlobalConfig.getInstance().putString("alarmwebview_intent", intentStr);
            } else {
                Logger.d("", "APP IS RUNNING");
                // Clearing the stored value keeps an older parked payload from being replayed
                // later.
                GlobalConfig.getInstance().putString("alarmwebview_intent", "");
                try {
                    Intent alarmIntent = parseLaunchIntent(intentStr);
                    if (alarmIntent != null) {
                        startActivity(alarmIntent);
                    }
                } catch (Exception e) {
                    // A malformed URI is only printed, and nothing is launched.
                    e.printStackTrace();
                }
            }
            // Reported in both branches, whether or not a launch happened.
            StatisticsReporter.reportAlarmWebView(gameId);
        } else if ("ACTION_ZONE".equals(actionStr)) {
            if (!isMainTaskRunning()) {
                Logger.d("", "APP IS NOT RUNNING");
                Intent welcomeIntent = new Intent(this, WelcomeActivity.class);
                welcomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(welcomeIntent);
                // Zone payloads share the "alarmwebview_intent" key with alarm payloads, so a
                // parked one of either kind replaces the other.
                GlobalConfig.getInstance().putString("alarmwebview_intent", intentStr);
            } else {
                Logger.d("", "APP IS RUNNING");
                GlobalConfig.getInstance().putString("alarmwebview_intent", "");
                try {
                    Intent zoneIntent = parseLaunchIntent(intentStr);
                    if (zoneIntent != null) {
                        startActivity(zoneIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            StatisticsReporter.reportZone(gameId);
        } else if ("ACTION_NOTIFICATION_EVENT".equals(actionStr)) {
            // Unlike the other actions, reporting comes before routing, so it still runs when the
            // code below returns early.
            StatisticsReporter.reportNotificationEvent(messageId, gameId);
            if (!isMainTaskRunning()) {
                Logger.d("", "APP IS NOT RUNNING");
                Intent welcomeIntent = new Intent(this, WelcomeActivity.class);
                welcomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(welcomeIntent);
                GlobalConfig.getInstance().putString("handle_notification_event", intentStr);
            } else {
                Logger.d("", "APP IS RUNNING");
                GlobalConfig.getInstance().putString("handle_notification_event", "");
                try {
                    GameItem currentGameItem = AccountMgr.getInstance().getCurrentGameInfo();
                    // Here the payload is JSON rather than an intent URI. A missing or
                    // non-positive "gameId" falls back to the current game, e.g. {"gameId":0} with
                    // current game 5 targets game 5.
                    final JSONObject jsonObject = new JSONObject(intentStr);
                    int targetGameId = jsonObject.optInt("gameId");
                    if (targetGameId <= 0 && currentGameItem != null) {
                        targetGameId = currentGameItem.f_gameId;
                    }
                    final GameItem targetGame = GameManager.getInstance().getGameItemById(targetGameId);
                    // The action is dropped without notice if GameManager does not know the target
                    // id or if no current game is set.
                    if (targetGame == null) {
                        return;
                    }
                    if (currentGameItem == null) {
                        return;
                    }
                    if (targetGameId != currentGameItem.f_gameId) {
                        Intent changeGameIntent = new Intent("change_game_broadcast_action");
                        changeGameIntent.putExtra("key_change_current_game", targetGame.f_gameId);
                        sendBroadcast(changeGameIntent);

                        // After the switch broadcast, the action runs 1000 ms later on the main
                        // handler, so receivers can change the current game first. jsonObject and
                        // targetGame are final so the Runnable can capture them.
                        AppContext.getInstance().getMainHandler().postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                ButtonEntity buttonEntity = new ButtonEntity(jsonObject);
                                ButtonActionHandler.handleAction(PendingIntentHandleActivity.this, targetGame, buttonEntity);
                            }
                        }, 1000);
                    } else {
                        ButtonEntity buttonEntity = new ButtonEntity(jsonObject);
                        ButtonActionHandler.handleAction(this, targetGame, buttonEntity);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if ("ACTION_XUANWUPUSH".equals(actionStr)) {
            ComponentName mainActivityName = new Intent(this, MainActivity.class).resolveActivity(getPackageManager());

            boolean isMainActivityRunning = false;
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Unlike isMainTaskRunning, this scans up to 20 tasks and ignores whether the app is
            // in the background, so a MainActivity task lying behind others still counts.
            List<RunningTaskInfo> tasks = am.getRunningTasks(20);
            for (RunningTaskInfo rti : tasks) {
                if (rti.baseActivity.equals(mainActivityName)) {
                    isMainActivityRunning = true;
                }
            }

            // The routes are tried in order. A launched PX5 game activity takes precedence over a
            // running MainActivity, and both routes broadcast a switch to game id 10020 before
            // starting their activity with FLAG_ACTIVITY_NEW_TASK.
            if (BaseActivity.sPX5GameActivityLaunch) {
                Intent changeGameIntent = new Intent("change_game_broadcast_action");
                changeGameIntent.putExtra("key_change_current_game", 10020);
                sendBroadcast(changeGameIntent);

                Intent gameIntent = new Intent(this, PX5GameActivity.class);
                gameIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(gameIntent);
            } else if (isMainActivityRunning){
                Intent changeGameIntent = new Intent("change_game_broadcast_action");
                changeGameIntent.putExtra("key_change_current_game", 10020);
                sendBroadcast(changeGameIntent);

                Intent mainIntent = new Intent(this, MainActivity.class);
                mainIntent.putExtra("from", "PendingIntentHandleActivity2");
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mainIntent);
            } else {
                // Otherwise the switch is only recorded under "HANDLE_GAME_CHANGE" for later
                // pickup. WelcomeActivity is started only when no app task is in front; if one is,
                // only the stored value is set.
                if (!isMainTaskRunning()) {
                    Intent welcomeIntent = new Intent(this, WelcomeActivity.class);
                    welcomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(welcomeIntent);
                }
                GlobalConfig.getInstance().putInt("HANDLE_GAME_CHANGE", 10020);
            }
        }
    }
}
