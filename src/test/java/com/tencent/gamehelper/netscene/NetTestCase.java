/*
 * Base for the scene tests. Before each test it clears the SceneCenter singleton by reflection,
 * starts StandInServer and stores user 42 with token tk in GlobalConfig. sent and send route a
 * scene through SceneCenter with a Heard callback. They then block in Heard.await while pumping
 * the main looper, so a reply handed to that looper is still delivered while the test thread
 * waits.
 */
package com.tencent.gamehelper.netscene;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.gamehelper.global.GlobalConfig;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Logged in as user 42 against a fresh stand-in server; {@link #send} waits for the callback. */
@RunWith(RobolectricTestRunner.class)
public abstract class NetTestCase {

    /** What a NetSceneCallback heard, in order. */
    static class Heard implements NetSceneCallback {
        /**
         * Copy-on-write because callbacks may be appended from another thread while the test reads
         * the list.
         */
        final List<Object[]> calls = new CopyOnWriteArrayList<>();
        /**
         * Counts down once per callback, starting from the number given to the constructor.
         */
        final CountDownLatch done;

        Heard(int expected) {
            done = new CountDownLatch(expected);
        }

        @Override
        public void onNetEnd(int errCode, int errSubCode, String reason, JSONObject retJson, Object tag) {
            calls.add(new Object[]{errCode, errSubCode, reason, retJson, tag});
            done.countDown();
        }

        /** Runs the main looper (replies are handed over there) until every expected callback came. */
        Heard await() throws InterruptedException {
            // Up to 400 waits of 25 ms, about 10 seconds, before the count assertion fails.
            for (int i = 0; i < 400 && !done.await(25, TimeUnit.MILLISECONDS); i++) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("callbacks", 0, done.getCount());
            return this;
        }

        String codes(int i) {
            // Error code and sub-code as "errCode,errSubCode", for example "0,0" on success.
            return calls.get(i)[0] + "," + calls.get(i)[1];
        }

        JSONObject json(int i) {
            return (JSONObject) calls.get(i)[3];
        }
    }

    /** A fresh SceneCenter per test, as in a fresh process: the singleton keeps the Application it was made with. */
    @Before
    public void logIn() throws Exception {
        Field instance = SceneCenter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, hence the null receiver passed to set.
        instance.set(null, null);
        StandInServer.start();
        GlobalConfig.getInstance().putString("user_id", "42");
        GlobalConfig.getInstance().putString("token", "tk");
        // Called last, once user_id and token are in GlobalConfig; tests then expect userId=42 and
        // token=tk in requests.
        SceneCenter.resetUserId();
    }

    /** Sends the scene, then checks that path got each "name=value" field; returns what the server saw. */
    static StandInServer.Request sent(BaseNetScene scene, String path, String... fields) throws InterruptedException {
        send(scene);
        StandInServer.Request request = StandInServer.request(path);
        for (String field : fields) {
            // Splits at the first "=", so values may contain "=" as in "notice=公告 a=b"; a field
            // with no "=" throws StringIndexOutOfBoundsException from substring(0, -1).
            String name = field.substring(0, field.indexOf('='));
            // A missing field reads as null and fails with the path and field name in the message.
            assertEquals(path + " " + name, field.substring(name.length() + 1), request.form.get(name));
        }
        return request;
    }

    static Heard send(BaseNetScene scene) throws InterruptedException {
        Heard heard = new Heard(1);
        scene.setCallback(heard);
        SceneCenter.getInstance().send(scene);
        return heard.await();
    }
}
