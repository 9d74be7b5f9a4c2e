/*
 * Drives PendingIntentHandleActivity with an action extra and a payload extra. The app is placed
 * in front or behind through MainApplication.isForeground and a single ActivityManager task. When
 * the app is behind, the payload is stored in GlobalConfig under a key chosen by the action and
 * WelcomeActivity is started. When it is in front, the parsed intent is started directly, but only
 * inside this package. A notification event for another known game broadcasts a game change and
 * acts a second later. Every test starts with user id 42, games 10036 and 10020 stored, and 10036
 * current.
 */
package com.tencent.gamehelper.XGPassThrough;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.qqx5.supportjar.proxy.PX5GameActivity;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.MainApplication;
import com.tencent.gamehelper.global.GlobalConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.ui.main.MainActivity;
import com.tencent.gamehelper.ui.main.WelcomeActivity;
import com.tencent.gamehelper.webview.WebViewActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PendingIntentHandleActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        GlobalConfig.getInstance().putString("user_id", "42");
        for (int id : new int[]{10036, 10020}) {
            GameItem game = new GameItem();
            game.f_gameId = id;
            GameStorage.getInstance().addOrUpdate(game);
        }
        AccountMgr.getInstance().setCurrentGameId(10036);
    }

    @After
    public void tearDown() {
        // The static launch flag is set by the push test and reset here so it cannot leak into
        // other tests.
        BaseActivity.sPX5GameActivityLaunch = false;
    }

    /** The app in front with a task whose base is the given activity, or in the background with none. */
    private void appUp(Class<?> base) {
        // Even with no base, a task is still listed, with WebViewActivity at its base, so the
        // router never sees MainActivity as the base in that case.
        MainApplication.isForeground = base != null;
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, base == null ? WebViewActivity.class : base);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    private static Activity route(String action, String payload) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PendingIntentHandleActivity.class)
                .putExtra("key_pendingintent_service_action", action).putExtra("key_pendingintent_service_intent", payload);
        Activity activity = Robolectric.buildActivity(PendingIntentHandleActivity.class, intent).setup().get();
        // The router always finishes itself after setup, whatever the route.
        assertTrue(activity.isFinishing());
        return activity;
    }

    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns the class name and the flags in hex, or null if nothing was started. The started
        // intent is consumed.
        return next == null ? null : next.getComponent().getClassName() + " " + Integer.toHexString(next.getFlags());
    }

    private List<Intent> broadcasts() {
        return shadowOf(app).getBroadcastIntents();
    }

    @Test
    public void notRunningStartsWelcomeAndLeavesThePayload() {
        appUp(null);
        String[][] cases = {{"ACTION_ALARMWEBVIEW", "alarmwebview_intent"}, {"ACTION_ZONE", "alarmwebview_intent"},
                {"ACTION_NOTIFICATION_EVENT", "handle_notification_event"}};
        for (String[] c : cases) {
            Activity activity = route(c[0], "payload " + c[0]);
            // Both the alarm action and the zone action store under "alarmwebview_intent"; the
            // notification event has its own key.
            assertEquals(WelcomeActivity.class.getName() + " 10008000", started(activity));
            assertEquals("payload " + c[0], GlobalConfig.getInstance().getString(c[1]));
        }
    }

    @Test
    public void runningStartsTheParsedIntentInThisPackageOnly() {
        appUp(MainActivity.class);
        // An older stored payload must be cleared to "" once the running app starts the intent
        // directly.
        GlobalConfig.getInstance().putString("alarmwebview_intent", "older");
        Activity activity = route("ACTION_ALARMWEBVIEW",
                "intent:#Intent;launchFlags=0x10000003;component=com.tencent.gamehelper/.webview.WebViewActivity;S.open_url=http://127.0.0.1/a;end");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(app.getPackageName(), next.getPackage());
        // Whatever launch flags the payload carries, the started intent must have exactly
        // FLAG_ACTIVITY_NEW_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
        assertEquals("http://127.0.0.1/a", next.getStringExtra("open_url"));
        assertEquals("", GlobalConfig.getInstance().getString("alarmwebview_intent"));

        // A component in another package starts nothing.
        assertNull(started(route("ACTION_ZONE", "intent:#Intent;component=com.example.other/.Evil;end")));
    }

    /** The router as built under another application id. */
    public static class OtherIdRouter extends PendingIntentHandleActivity {
        @Override
        public String getPackageName() {
            return "com.tencent.gamehelper.fn";
        }
    }

    @Test
    public void payloadsNamingTheBaseIdAreRewrittenToTheRunningOne() {
        appUp(null);
        Intent intent = new Intent().putExtra("key_pendingintent_service_action", "ACTION_ALARMWEBVIEW")
                .putExtra("key_pendingintent_service_intent", "intent:#Intent;component=com.tencent.gamehelper/.webview.WebViewActivity;end");
        Robolectric.buildActivity(OtherIdRouter.class, intent).setup();
        // The component's package in the stored payload is replaced with the router's
        // getPackageName().
        assertEquals("intent:#Intent;component=com.tencent.gamehelper.fn/.webview.WebViewActivity;end",
                GlobalConfig.getInstance().getString("alarmwebview_intent"));
    }

    @Test
    public void missingExtrasDoNothing() {
        appUp(null);
        // A missing payload or a missing action starts nothing and stores nothing.
        assertNull(started(route("ACTION_ALARMWEBVIEW", null)));
        assertNull(started(route(null, "intent:#Intent;end")));
        assertEquals("", GlobalConfig.getInstance().getString("alarmwebview_intent"));
    }

    @Test
    public void eventOfAnotherGameSwitchesGameThenActsAfterASecond() {
        appUp(MainActivity.class);
        Activity other = route("ACTION_NOTIFICATION_EVENT", "{\"gameId\":10020,\"name\":\"Event\",\"url\":\"http://127.0.0.1/e\"}");
        // The last broadcast must be the game change to 10020, sent at once.
        Intent change = broadcasts().get(broadcasts().size() - 1);
        assertEquals("change_game_broadcast_action", change.getAction());
        assertEquals(10020, change.getIntExtra("key_change_current_game", 0));
        // Nothing starts after 900 ms. At 1000 ms the web page starts, with the event name as its
        // title and the url as open_url.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(started(other));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent web = shadowOf(other).getNextStartedActivity();
        assertEquals("Event", web.getStringExtra("key_webview_title"));
        assertEquals("http://127.0.0.1/e", web.getStringExtra("open_url"));

        int count = broadcasts().size();
        // An event with no gameId counts as the current game: it starts at once and sends no
        // broadcast. An event with no url starts nothing.
        Activity same = route("ACTION_NOTIFICATION_EVENT", "{\"name\":\"Now\",\"url\":\"http://127.0.0.1/n\"}");
        assertEquals("http://127.0.0.1/n", shadowOf(same).getNextStartedActivity().getStringExtra("open_url"));
        assertEquals(count, broadcasts().size());
        assertNull(started(route("ACTION_NOTIFICATION_EVENT", "{\"name\":\"No url\"}")));
    }

    @Test
    public void eventOfAnUnknownGameIsDropped() {
        appUp(MainActivity.class);
        int count = broadcasts().size();
        // Game 999 is not in storage, so there is no broadcast and nothing starts, even after a
        // full second.
        Activity activity = route("ACTION_NOTIFICATION_EVENT", "{\"gameId\":999,\"url\":\"http://127.0.0.1/e\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(started(activity));
        assertEquals(count, broadcasts().size());
    }

    @Test
    public void xuanwuPushGoesToTheGameTheMainPageOrWelcome() {
        appUp(MainActivity.class);
        BaseActivity.sPX5GameActivityLaunch = true;
        // With the flag set, PX5GameActivity is started and a change to game 10020 is broadcast.
        assertEquals(PX5GameActivity.class.getName() + " 10000000", started(route("ACTION_XUANWUPUSH", "x")));
        assertEquals(10020, broadcasts().get(broadcasts().size() - 1).getIntExtra("key_change_current_game", 0));

        BaseActivity.sPX5GameActivityLaunch = false;
        // With the flag cleared, MainActivity is started, carrying the "from" extra.
        Intent main = shadowOf(route("ACTION_XUANWUPUSH", "x")).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("PendingIntentHandleActivity2", main.getStringExtra("from"));

        appUp(null);
        int count = broadcasts().size();
        // In the background, WelcomeActivity starts and game 10020 is stored under
        // HANDLE_GAME_CHANGE instead of broadcast.
        assertEquals(WelcomeActivity.class.getName() + " 10008000", started(route("ACTION_XUANWUPUSH", "x")));
        assertEquals(10020, GlobalConfig.getInstance().getInt("HANDLE_GAME_CHANGE", 0));
        assertEquals(count, broadcasts().size());
    }
}
