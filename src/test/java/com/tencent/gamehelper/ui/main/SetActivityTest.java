/*
 * Exercises SetActivity end to end. That covers account labels by login type, the cache size and
 * cleaning, stored checkboxes, the update row, logout, and the rows that open other screens. Each
 * test opens the screen through open(), which waits for the /app/checkupdate request and then
 * settles the main looper. Confirmation dialogs are found by fragment tag, and their confirm
 * button is clicked through confirm(). StandInServer replies and recorded requests supply the
 * network side.
 */
package com.tencent.gamehelper.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.about.AboutActivity;
import com.tencent.gamehelper.base.utils.FileUtils;
import com.tencent.gamehelper.feedback.FeedbackActivity;
import com.tencent.gamehelper.global.GlobalConfig;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.storage.RoleStorage;
import com.tencent.gamehelper.ui.account.AccountManageActivity2;
import com.tencent.gamehelper.ui.login.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
        // Every test runs as user 42, the id the account row and the clock request are expected to
        // show.
        GlobalConfig.getInstance().putString("user_id", "42");
    }

    /**
     * Ten rounds of idling the main looper about 30 ms apart, roughly 300 ms, so background work
     * and the UI updates it posts can finish.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }

    private static SetActivity open() throws InterruptedException {
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        // Waits for the update check that the screen sends on start, so the update row has its
        // reply before any test reads it.
        StandInServer.request("/app/checkupdate");
        settle();
        return activity;
    }

    private static String text(SetActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void confirm(SetActivity activity, String tag) throws InterruptedException {
        settle();
        // The dialog fragment is looked up after settling, because it is added asynchronously
        // under the given tag.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        dialog.getView().findViewById(R.id.dialog_confirm).performClick();
        settle();
    }

    @Test
    public void accountLabelsFollowTheLoginType() throws Exception {
        // Login type 1 selects the QQ label and shows account_name as the platform account. A
        // folder list of "1" shows the folded-message text.
        GlobalConfig.getInstance().putInt("login_type", 1);
        GlobalConfig.getInstance().putString("account_name", "12345");
        GlobalConfig.getInstance().putString("msg_folder_list", "1");
        SetActivity qq = open();
        assertEquals("42", text(qq, R.id.gamehelper_account));
        assertEquals("12345", text(qq, R.id.platform_account));
        assertEquals("登录帐号（QQ号）", text(qq, R.id.tv_login_type));
        assertEquals("当前版本 3.1.0", text(qq, R.id.version_update));
        assertEquals("陌生人消息已折叠", text(qq, R.id.tv_folder));
        assertEquals(View.VISIBLE, qq.findViewById(R.id.leak_switch).getVisibility());
        // The leak switch row is visible, and its box is checked when nothing is stored for it.
        assertTrue(((CheckBox) qq.findViewById(R.id.leak_switch_box)).isChecked());

        // Login type 2 selects the WeChat label and shows the stored nickname in place of
        // account_name.
        GlobalConfig.getInstance().putInt("login_type", 2);
        GlobalConfig.getInstance().putString("nickname", "Ann");
        SetActivity weChat = open();
        assertEquals("Ann", text(weChat, R.id.platform_account));
        assertEquals("登录帐号（微信号）", text(weChat, R.id.tv_login_type));
    }

    @Test
    public void cacheSizeIsRoundedUpAndCleaningEmptiesFolders() throws Exception {
        File cache = new File(FileUtils.getCacheDirPath());
        try (RandomAccessFile big = new RandomAccessFile(new File(cache, "big"), "rw")) {
            // The cache holds 1048576 bytes plus 5000 in a subfolder, 1053576 bytes in all, about
            // 1.0048 MB. That is rounded up to 1.01M, where plain rounding would give 1.00M.
            big.setLength(1024 * 1024);
        }
        File sub = new File(cache, "sub");
        sub.mkdirs();
        try (FileOutputStream one = new FileOutputStream(new File(sub, "one"))) {
            one.write(new byte[5000]);
        }
        SetActivity activity = open();
        assertEquals("1.01M", text(activity, R.id.cache_size));

        activity.findViewById(R.id.clean_cache).performClick();
        // Cleaning deletes both files and the subfolder itself, and the label is recomputed to
        // 0.00M.
        confirm(activity, "clean_cache");
        assertFalse(new File(cache, "big").exists());
        assertFalse(sub.exists());
        assertEquals("0.00M", text(activity, R.id.cache_size));
    }

    @Test
    public void autoLoadImageAndLeakCheckboxesAreStored() throws Exception {
        SetActivity activity = open();
        activity.findViewById(R.id.cb_auto_load_img).performClick();
        // Clicking the box stores the new checked state at once. The leak box starts checked, so
        // one click stores false and shows the restart toast.
        assertTrue(GlobalConfig.getInstance().getBoolean("KEY_AUTO_LOAD_IMG_WITHOUT_WIFI"));
        activity.findViewById(R.id.leak_switch_box).performClick();
        assertFalse(GlobalConfig.getInstance().getBoolean("KEY_LEAKINIT_OPEN", true));
        assertEquals("restart app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateRowOffersTheUpdateTheServerNames() throws Exception {
        StandInServer.setReply("/app/checkupdate", "{\"result\":0,\"returnCode\":0,\"returnMsg\":\"\",\"data\":"
                + "{\"update\":true,\"content\":\"fixes\",\"apkURL\":\"http://127.0.0.1/a.apk\",\"clientVersion\":\"3.2.0\",\"md5\":\"m\"}}");
        SetActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tgt_setting_update_version).getVisibility());
        activity.findViewById(R.id.tgt_setting_update).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("fixes", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // When an update exists, clicking the row opens a dialog and shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateRowSaysLatestWithoutAnUpdate() throws Exception {
        SetActivity activity = open();
        // With no update in the reply, the version badge is GONE and a click only shows the
        // up-to-date toast.
        assertEquals(View.GONE, activity.findViewById(R.id.tgt_setting_update_version).getVisibility());
        activity.findViewById(R.id.tgt_setting_update).performClick();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutClearsTheAccountAndReturnsToWelcome() throws Exception {
        GlobalConfig.getInstance().putInt("login_type", 2);
        GlobalConfig.getInstance().putInt("g_last_login_account_type", 2);
        GameItem game = new GameItem();
        game.f_gameId = 10036;
        GameStorage.getInstance().addOrUpdate(game);
        Role role = new Role();
        role.f_roleId = 7;
        RoleStorage.getInstance().addOrUpdate(role);
        // Clock 5 is due one hour ahead with no deadline. Clock 6 is due a second earlier with a
        // 1000 ms deadline. The alarm checked at the end must use clock 5's time.
        long time = System.currentTimeMillis() + 3600000;
        StandInServer.setReply("/user/clocklist", "{\"result\":0,\"returnCode\":0,\"returnMsg\":\"\",\"data\":"
                + "[{\"clockId\":6,\"time\":" + (time - 1000) + ",\"deadline\":1000,\"type\":1},{\"clockId\":5,\"time\":" + time + ",\"deadline\":0,\"type\":1}]}");
        SetActivity activity = open();

        activity.findViewById(R.id.tgt_btn_logout).performClick();
        confirm(activity, "tgt_logout_dialog");
        // Logout first fetches the clock list for user 42 and then calls /user/logout.
        assertEquals("42", StandInServer.request("/user/clocklist").form.get("userId"));
        assertNotNull(StandInServer.request("/user/logout"));
        assertTrue(GameStorage.getInstance().query(null).isEmpty());
        assertTrue(RoleStorage.getInstance().query(null).isEmpty());
        assertTrue(GlobalConfig.getInstance().getBoolean("firstLogin"));
        // Logout clears the stored games and roles, sets firstLogin, and removes the last login
        // type.
        assertEquals(-1, GlobalConfig.getInstance().getInt("g_last_login_account_type", -1));
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        Intent welcome = shadowOf(activity).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        // Welcome is started as a new task and the settings screen finishes.
        assertTrue((welcome.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(activity.isFinishing());
        // After logout, the welcome screen's delayed step leads to LoginActivity instead of
        // MainActivity.
        WelcomeActivity launcher = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(LoginActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The alarm is scheduled off the main thread, so this polls up to 100 times every 20 ms,
        // about 2 seconds.
        for (int i = 0; i < 100 && alarm == null; i++) {
            Thread.sleep(20);
            alarm = shadowOf(alarms).getNextScheduledAlarm();
        }
        assertEquals(time, alarm.getTriggerAtMs());
    }

    @Test
    public void logoutWithoutSignInDataOnlySyncsClocks() throws Exception {
        // Only a login type is stored, with no other account data, so logout syncs the clocks and
        // sets firstLogin but stops there.
        GlobalConfig.getInstance().putInt("login_type", 1);
        GameItem game = new GameItem();
        game.f_gameId = 10036;
        GameStorage.getInstance().addOrUpdate(game);
        SetActivity activity = open();

        activity.findViewById(R.id.tgt_btn_logout).performClick();
        confirm(activity, "tgt_logout_dialog");
        assertNotNull(StandInServer.request("/user/clocklist"));
        assertTrue(GlobalConfig.getInstance().getBoolean("firstLogin"));
        // The 300 ms pause gives a late /user/logout request time to be recorded before the check
        // that none was sent.
        Thread.sleep(300);
        for (StandInServer.Request r : StandInServer.requests()) {
            assertFalse(r.path.equals("/user/logout"));
        }
        assertEquals(1, GameStorage.getInstance().query(null).size());
        // Nothing is cleared or started, and the screen stays open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rowsOpenTheirScreensAndExitSlidesOut() throws Exception {
        SetActivity activity = open();
        // The rows and screens arrays are matched by index, so the two must stay in the same order
        // and length.
        int[] rows = {R.id.tgt_setting_about, R.id.account_manage, R.id.feed_back_item, R.id.two_dimensioncode_item, R.id.rl_msg_folder};
        Class<?>[] screens = {AboutActivity.class, AccountManageActivity2.class, FeedbackActivity.class, TwoDimensionCodeActivity.class, MsgFolderSetActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        activity.findViewById(R.id.free_wifi).performClick();
        // The free wifi row starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.finish();
        // Finishing the screen applies the slide_out_left_to_right exit transition.
        assertEquals(R.anim.slide_out_left_to_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }
}
