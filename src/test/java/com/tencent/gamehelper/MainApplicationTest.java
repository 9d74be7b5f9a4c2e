/*
 * Checks MainApplication's startup in the main process and in secondary processes. It also checks
 * the resume report, the background check after a pause, the crash callback and the extra info
 * added to reports. Shared state carries between the app and the tests:
 * MainApplication.isForeground is reset before each test, and the crash strategy appears in
 * Bugly.strategies, keyed by context, possibly after onCreate returns. StandInServer is started
 * before each test so the app's requests can be looked up by path.
 */
package com.tencent.gamehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.telephony.TelephonyManager;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.gamehelper.base.utils.FileUtils;
import com.tencent.gamehelper.global.GlobalConfig;
import com.tencent.gamehelper.ui.account.AccountManageActivity2;
import com.tencent.gamehelper.ui.login.LoginActivity;
import com.tencent.wegame.common.config.WeGameCommonConfig;
import com.tencent.wegame.common.report.ReportConfig;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The flag is static, so it is reset to give each test a background start.
        MainApplication.isForeground = false;
        StandInServer.start();
    }

    /**
     * Polls up to 100 times at 20 ms, about 2 s in all, and returns null if no strategy ever
     * appears.
     */
    private static CrashReport.UserStrategy awaitStrategy(Context app) throws InterruptedException {
        for (int i = 0; i < 100 && !Bugly.strategies.containsKey(app); i++) {
            Thread.sleep(20);
        }
        return Bugly.strategies.get(app);
    }

    @Test
    public void startsFromTheManifestInTheMainProcess() throws Exception {
        assertTrue(app instanceof MainApplication);
        assertSame(app, MainApplication.getMainApplication());
        assertEquals("gamehelper", WeGameCommonConfig.scheme);
        assertNotNull(ReportConfig.getListener());
        // Only the main process is expected to upload; the :game and :QALSERVICE starts below
        // expect false.
        assertTrue(awaitStrategy(app).uploadProcess);
        // The test expects the literal text "null" here, not a missing entry.
        assertEquals("null", CrashReport.userData.get("localTinkerId"));
    }

    @Test
    public void resumeReportGoesOutOnlyWhenAUserIdIsSet() throws Exception {
        // setup() resumes the activity, which must set isForeground; pause and stop must clear it.
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
        assertTrue(MainApplication.isForeground);
        first.pause().stop();
        assertFalse(MainApplication.isForeground);

        // The first activity resumed with no user id and sent nothing. Setting an id before the
        // second resume makes the count exactly one.
        GlobalConfig.getInstance().putString("user_id", "42");
        Robolectric.buildActivity(AccountManageActivity2.class).setup();
        StandInServer.Request report = StandInServer.request("/user/resumereport");
        assertEquals("42", report.form.get("userId"));
        assertEquals("1", report.form.get("type"));
        // The message names the resumed activity's class.
        assertTrue(report.form.get("msg").contains("AccountManageActivity2"));
        int reports = 0;
        for (StandInServer.Request r : StandInServer.requests()) {
            reports += r.path.equals("/user/resumereport") ? 1 : 0;
        }
        assertEquals(1, reports);
    }

    @Test
    public void backgroundCheckRuns500msAfterTheLastPause() {
        // The check depends on the manufacturer value. It is restored in finally so later tests
        // see Robolectric's default.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "vivo");
        try {
            Robolectric.buildActivity(LoginActivity.class).setup().pause();
            // After 400 ms the key is still at its -1 default; another 100 ms reaches 500 ms and
            // the check writes 0.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            assertEquals(-1, GlobalConfig.getInstance().getInt("vivo_floating_window_perm_enable", -1));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(0, GlobalConfig.getInstance().getInt("vivo_floating_window_perm_enable", -1));

            GlobalConfig.getInstance().remove("vivo_floating_window_perm_enable");
            // The pause is followed within 500 ms by another activity's resume. Even 600 ms later
            // nothing is written, so a resume cancels the pending check.
            Robolectric.buildActivity(LoginActivity.class).setup().pause();
            Robolectric.buildActivity(LoginActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertEquals(-1, GlobalConfig.getInstance().getInt("vivo_floating_window_perm_enable", -1));
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "robolectric");
        }
    }

    private MainApplication startInProcess(String suffix) {
        // The current pid is given a process name of package plus suffix, so the new instance
        // believes it runs in that process.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(app.getPackageName() + suffix, Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
        // Clears what the manifest-created app set, so the assertions see only this instance's
        // effects.
        ReportConfig.setListener(null);
        CrashReport.userData.clear();
        MainApplication other = new MainApplication();
        other.attachBaseContext(app.getBaseContext());
        // onCreate is called directly on a new instance, outside Robolectric's application
        // lifecycle.
        other.onCreate();
        return other;
    }

    @Test
    public void processNameDecidesHowMuchStarts() throws Exception {
        // The push process starts nothing checked here: no game context, no report listener and no
        // crash user data.
        MainApplication push = startInProcess(":xg_service_v3");
        assertNull(push.gGameContext);
        assertNull(ReportConfig.getListener());
        assertTrue(CrashReport.userData.isEmpty());

        // The :game process gets a game context and an init time but no report listener.
        MainApplication game = startInProcess(":game");
        assertNotNull(game.gGameContext);
        assertTrue(game.gAppInitTime > 0);
        assertNull(ReportConfig.getListener());
        assertFalse(awaitStrategy(game).uploadProcess);

        // The :QALSERVICE process gets the report listener but no game context. Like :game, it
        // does not upload.
        MainApplication im = startInProcess(":QALSERVICE");
        assertNull(im.gGameContext);
        assertNotNull(ReportConfig.getListener());
        assertFalse(awaitStrategy(im).uploadProcess);
    }

    @Test
    public void crashCallbackDescribesTheCrashAndLogsIt() throws Exception {
        // The crash type 2 comes back as the text "2". The exact key order is asserted, so the map
        // must keep insertion order.
        Map<String, String> map = awaitStrategy(app).crashHandleCallback.onCrashHandleStart(2, "NullPointerException", "boom", "at x");
        assertEquals("[crashType, errorType, errorMessage, errorStack, TbsCrashExtraMessage, memoryInfo, processName, threadName]",
                map.keySet().toString());
        assertEquals("2", map.get("crashType"));
        assertEquals("boom", map.get("errorMessage"));
        // The process name is the bare package name because this is the main process.
        assertEquals(app.getPackageName(), map.get("processName"));
        assertTrue(map.get("memoryInfo").startsWith("max:"));
        // The crash must also be appended to crash.log in the log directory, read here as UTF-8.
        String log = new String(Files.readAllBytes(new File(FileUtils.getLogDir(), "crash.log").toPath()), "UTF-8");
        assertTrue(log.contains("errorMessage=boom"));
    }

    private JSONObject extraInfoOn(int type, int subtype) {
        // A connected network of the given type and subtype becomes the active one before each
        // fill.
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
        JSONObject extra = new JSONObject();
        ReportConfig.getListener().fillExtraInfo(extra);
        return extra;
    }

    @Test
    public void reportExtraInfoNamesTheNetworkAndTheAccount() {
        GlobalConfig.getInstance().putString("user_id", "42");
        GlobalConfig.getInstance().putString("token", "tk");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("CMCC");

        JSONObject wifi = extraInfoOn(ConnectivityManager.TYPE_WIFI, 0);
        assertEquals("WIFI", wifi.optString("cDeviceNet"));
        // On Wi-Fi the operator field is empty even though an operator name is set.
        assertEquals("", wifi.optString("cDeviceSP"));
        assertEquals("42", wifi.optString("userId"));
        assertEquals("tk", wifi.optString("token"));
        // The -1 default shows the key is present and holds 0 when no game is current.
        assertEquals(0, wifi.optInt("cCurrentGameId", -1));

        List<String> nets = new ArrayList<String>();
        for (int subtype : new int[]{TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_LTE}) {
            JSONObject mobile = extraInfoOn(ConnectivityManager.TYPE_MOBILE, subtype);
            nets.add(mobile.optString("cDeviceNet", "-") + "/" + mobile.optString("cDeviceSP", "-"));
        }
        // GPRS and EDGE both give 2G, and UMTS gives 3G. For LTE neither key is written, so the
        // "-" defaults show. The operator appears whenever a network generation is named.
        assertEquals("[2G/CMCC, 2G/CMCC, 3G/CMCC, -/-]", nets.toString());
    }
}
