/*
 * Shared base for the moment tests that logs a session in before each test. It initialises the app
 * context, starts StandInServer, and writes user 42, a token, current game 10034 and current role
 * 7 into GlobalConfig, with matching game and role rows stored in GameStorage and RoleStorage.
 * Subclasses drive UI code and then call until or settle, which pump the Robolectric main looper
 * while replies arrive from another thread. The static helpers feed, list and reply build JSON
 * strings in the list reply shape, with a page nested inside the result envelope.
 */
package com.tencent.gamehelper.ui.moment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.gamehelper.global.AppContext;
import com.tencent.gamehelper.global.GlobalConfig;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.storage.RoleStorage;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Logged in as user 42 in game 10034 with a bound role, against a fresh stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class MomentTestCase {

    @Before
    public void logIn() {
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        StandInServer.start();
        GlobalConfig config = GlobalConfig.getInstance();
        config.putString("user_id", "42");
        config.putString("token", "tk");
        config.putInt("current_game_id", 10034);
        GameItem game = new GameItem();
        game.f_gameId = 10034;
        GameStorage.getInstance().addOrUpdate(game);
        Role role = new Role();
        role.f_roleId = 7;
        role.f_gameId = 10034;
        role.f_roleName = "Hero";
        RoleStorage.getInstance().addOrUpdate(role);
        // current_role_id is written after role 7 has been added to RoleStorage.
        config.putLong("current_role_id", 7);
        // Called last, once user_id already holds 42 in the config.
        SceneCenter.resetUserId();
    }

    /** Runs the main looper until the condition holds (the replies come on another thread), 10 s at most. */
    public static void until(Callable<Boolean> condition) throws Exception {
        // 500 rounds with a 20 ms sleep bound the wait near 10 s. Each round idles the looper
        // first, so posted callbacks run before the condition is read.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Returns at the first true result. An exception thrown by the condition propagates
            // and fails the test.
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // One last check after the loop, so a reply that landed during the final sleep still
        // passes. Otherwise the test fails with condition not met.
        assertTrue("condition not met", condition.call());
    }

    /** Lets late replies arrive: runs the main looper for half a second. */
    public static void settle() throws Exception {
        // Unlike until there is no early exit: all 25 rounds of idle plus a 20 ms sleep always
        // run.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A feed as the list replies send it. */
    public static String feed(long id, int type, long userId, String text) {
        // text is pasted in unescaped, so it must hold no quote or backslash. Counts, the two
        // images and the one comment are the same for every feed. Example: feed(1, 4, 5, "hi")
        // gives feedId 1, type 4, userId 5 and nickname u5.
        return "{\"feedId\":" + id + ",\"type\":" + type + ",\"userId\":" + userId + ",\"nickname\":\"u" + userId
                + "\",\"time\":\"1分钟前\",\"text\":\"" + text + "\",\"likeNum\":3,\"commentNum\":1,"
                + "\"images\":[\"http://127.0.0.1/a.jpg\",\"http://127.0.0.1/b.jpg\"],"
                + "\"comments\":[{\"nickname\":\"c\",\"text\":\"nice\"}]}";
    }

    /**
     * data is inserted raw, so it must already be JSON. result and returnCode are 0 and returnMsg
     * is empty.
     */
    public static String reply(String data) {
        return "{\"result\":0,\"returnCode\":0,\"returnMsg\":\"\",\"data\":" + data + "}";
    }

    /** One page that is the last. */
    public static String list(String... feeds) {
        // isEnd is 1, so this page is the last one. With no feeds the list is [].
        return reply("{\"isEnd\":1,\"list\":[" + String.join(",", feeds) + "]}");
    }
}
