/*
 * Covers start-up routing around MainActivity. WelcomeActivity moves on to the main page after a
 * delay. When MainActivity comes up it acts on the game id and the intent URI left in GlobalConfig
 * and then blanks them. It also switches the current game when it receives the change-game
 * broadcast.
 */
package com.tencent.gamehelper.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.tencent.gamehelper.XGPassThrough.PendingIntentHandleActivity;
import com.tencent.gamehelper.about.AboutActivity;
import com.tencent.gamehelper.global.GlobalConfig;
import com.tencent.gamehelper.manager.AccountMgr;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void welcomeLeadsToTheMainPage() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advancing the clock by 1000 ms lets the welcome screen's delayed step run before its
        // next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void storedPayloadsAreActedOnAndBlankedWhenTheMainPageComesUp() {
        // The stored intent URI names AboutActivity, and HANDLE_GAME_CHANGE names the game the
        // main page should switch to on setup.
        GlobalConfig.getInstance().putString("alarmwebview_intent", "intent:#Intent;component=com.tencent.gamehelper/.about.AboutActivity;end");
        GlobalConfig.getInstance().putInt("HANDLE_GAME_CHANGE", 10020);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(10020, AccountMgr.getInstance().getCurrentGameId());
        // After it is used, the key reads back as the default -1, so the switch is not repeated on
        // the next start.
        assertEquals(-1, GlobalConfig.getInstance().getInt("HANDLE_GAME_CHANGE", -1));

        // MainActivity does not start AboutActivity itself. It starts PendingIntentHandleActivity
        // with the routing intent.
        Intent router = shadowOf(main).getNextStartedActivity();
        assertEquals(PendingIntentHandleActivity.class.getName(), router.getComponent().getClassName());
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, MainActivity.class);
        // The activity manager is given one task whose base is MainActivity before the handler is
        // built. With that task present, the handler is expected to start AboutActivity.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        PendingIntentHandleActivity handler = Robolectric.buildActivity(PendingIntentHandleActivity.class, router).setup().get();
        assertEquals(AboutActivity.class.getName(), shadowOf(handler).getNextStartedActivity().getComponent().getClassName());
        // The stored URI reads back as an empty string once it has been acted on.
        assertEquals("", GlobalConfig.getInstance().getString("alarmwebview_intent"));
    }

    @Test
    public void changeGameBroadcastSwitchesTheCurrentGame() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The broadcast is sent after setup, and idling the main looper delivers it to the
        // receiver registered by MainActivity.
        app.sendBroadcast(new Intent("change_game_broadcast_action").putExtra("key_change_current_game", 10020));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10020, AccountMgr.getInstance().getCurrentGameId());
    }
}
