/*
 * Exercises SceneCenter and BaseNetScene end to end against StandInServer, which records each
 * request and returns the reply set for each path. Each test sets replies and sends a scene
 * through send, sendGet or sendPost. It then checks both sides: the recorded request (method,
 * form, headers), and what the scene's onNetEnd and its Heard callback received. The nested Probe
 * scene lets a test choose the command, URL and parameters, and it notes what its own onNetEnd
 * saw, so the order of scene and callback can be checked. Error codes are compared throughout as
 * "errCode,errSubCode" strings.
 */
package com.tencent.gamehelper.netscene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.tencent.gamehelper.appinfo.AppInfoManager;
import com.tencent.gamehelper.global.AppContext;
import com.tencent.gamehelper.net.CmdTracker;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

public class SceneCenterTest extends NetTestCase {

    /** A scene of the test's own: records what its onNetEnd heard and whether the callback had run before. */
    static class Probe extends BaseNetScene {
        /**
         * Returned unchanged from getRequestParams, so a test fills it before sending; a null
         * value lets a test check that such keys are left out of the form.
         */
        final Map<String, Object> params = new HashMap<>();
        /**
         * Returned as the scene command; it may carry a query such as ?x=1, which the tracked
         * command is expected to drop.
         */
        final String cmd;
        /**
         * url, when set, replaces the default URL; sceneCodes holds the codes onNetEnd last saw,
         * e.g. "1,1001".
         */
        String url, sceneCodes;
        /**
         * Stays -1 until onNetEnd runs; it then holds how many calls the callback had already
         * heard, so 0 shows the scene is told before its callback.
         */
        int callbacksBefore = -1;

        Probe(String cmd) {
            this.cmd = cmd;
        }

        @Override
        protected String getSceneCmd() {
            return cmd;
        }

        @Override
        public String getUrl() {
            // Null falls back to the scene's default URL, so only tests that aim elsewhere set it.
            return url != null ? url : super.getUrl();
        }

        @Override
        protected Map<String, Object> getRequestParams() {
            return params;
        }

        @Override
        protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject retJson) {
            sceneCodes = errCode + "," + errSubCode;
            // The cast needs a Heard set as the callback before sending; any other callback type
            // makes this throw ClassCastException.
            callbacksBefore = ((Heard) getCallback()).calls.size();
            return 0;
        }
    }

    /**
     * Wires a Heard that expects the given number of deliveries, for scenes sent directly through
     * sendGet or sendPost and then awaited.
     */
    static Heard listen(BaseNetScene scene, int deliveries) {
        Heard heard = new Heard(deliveries);
        scene.setCallback(heard);
        return heard;
    }

    /**
     * Binding port 0 lets the system pick a free port, and the try block closes the socket before
     * returning, so normally nothing listens at the URL and requests there fail to connect with
     * -1,-1.
     */
    static String closedServer() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    @Test
    public void sendPostsTheFormWithGhHeaderAndHandsTheReplyToSceneThenCallback() throws Exception {
        StandInServer.setReply("/test/probe", "{\"result\":0,\"returnCode\":0,\"returnMsg\":\"\",\"data\":{\"n\":7}}");
        Probe probe = new Probe("/test/probe?x=1");
        // The value mixes spaces, non-ASCII text, & and =, to check that form encoding round-trips
        // it unchanged.
        probe.params.put("name", "中 文&a=b");
        // Null values are dropped from the form rather than sent as empty or as the text null.
        probe.params.put("none", null);
        // The object set here comes back as index 4 of the callback's call record.
        probe.setObject("tag");
        Heard heard = send(probe);

        StandInServer.Request request = StandInServer.request("/test/probe");
        assertEquals("POST", request.method);
        assertEquals("中 文&a=b", request.form.get("name"));
        assertFalse(request.form.containsKey("none"));
        // userId and token come from the logged-in session (42 and tk in this setup), not from the
        // scene's params.
        assertEquals("42", request.form.get("userId"));
        assertEquals("tk", request.form.get("token"));
        assertEquals("application/x-www-form-urlencoded", request.header("Content-Type"));
        // Gh-Header ends with app version, client id and user id joined by '-'; the leading pair
        // varies by scene kind: a plain scene gives 1-1, a JsEncryptScene 1-3.
        String tail = AppContext.getInstance().getAppVersion() + "-" + AppInfoManager.getInstance().getClientId() + "-42";
        assertEquals("1-1-" + tail, request.header("Gh-Header"));
        // The tracked command is the path without its query: /test/probe?x=1 becomes /test/probe.
        assertEquals("/test/probe", CmdTracker.getCurrentCmd());
        assertEquals("0,0", probe.sceneCodes);
        assertEquals(0, probe.callbacksBefore);
        // Call records hold errCode, errSubCode, message, reply JSON and tag, in that order.
        assertEquals("0,0", heard.codes(0));
        assertEquals(7, heard.json(0).getJSONObject("data").getInt("n"));
        assertEquals("tag", heard.calls.get(0)[4]);

        // A JsEncryptScene with null params still sends, and only its header marker differs.
        send(new JsEncryptScene() {
            @Override
            protected String getSceneCmd() {
                return "/test/js";
            }

            @Override
            protected Map<String, Object> getRequestParams() {
                return null;
            }

            @Override
            protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject retJson) {
                return 0;
            }
        });
        assertEquals("1-3-" + tail, StandInServer.request("/test/js").header("Gh-Header"));
    }

    @Test
    public void serverErrorsHttpErrorsAndUnreadableRepliesGiveNonZeroCodes() throws Exception {
        // Code mapping traced here: a parsed reply gives result,returnCode (1,1001); an HTTP error
        // gives -1 and the status (-1,500); an unparsable body gives -1,-1 with null JSON.
        StandInServer.setReply("/t/err", "{\"result\":1,\"returnCode\":1001,\"returnMsg\":\"bad\"}");
        StandInServer.setReply("/t/500", 500, "oops");
        StandInServer.setReply("/t/junk", "not json");
        Probe probe = new Probe("/t/err");
        Heard heard = send(probe);
        assertEquals("1,1001", heard.codes(0));
        assertEquals("1,1001", probe.sceneCodes);
        assertEquals("bad", heard.calls.get(0)[2]);
        assertEquals("-1,500", send(new Probe("/t/500")).codes(0));
        Heard junk = send(new Probe("/t/junk"));
        assertEquals("-1,-1", junk.codes(0));
        assertNull(junk.json(0));
    }

    @Test
    public void withDnsOnTheHostIsResolvedFromTheSettingAndKeptInHeaders() throws Exception {
        // Enabling dns_manager and mapping server.example to the server's host:port sends the
        // request to StandInServer, while the original host name stays in the Host and
        // X-Online-Host headers.
        RuntimeEnvironment.getApplication().getSharedPreferences("dns_manager", Context.MODE_PRIVATE).edit()
                .putBoolean("enabled", true).putString("server.example", StandInServer.url().substring("http://".length())).commit();
        Probe probe = new Probe("/t/dns");
        probe.url = "http://server.example/t/dns";
        assertEquals("0,0", send(probe).codes(0));
        StandInServer.Request request = StandInServer.request("/t/dns");
        assertEquals("server.example", request.header("Host"));
        assertEquals("server.example", request.header("X-Online-Host"));
    }

    @Test
    public void withoutNetworkSceneAndCallbackGetMinusTwo() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the send fails before any request: scene and callback both get
        // -2,-1 with the no-network message, and the server records nothing.
        shadowOf(manager).setActiveNetworkInfo(null);
        Probe probe = new Probe("/t/offline");
        Heard heard = send(probe);
        assertEquals("-2,-1", heard.codes(0));
        assertEquals("无网络，请打开网络设置", heard.calls.get(0)[2]);
        assertEquals("-2,-1", probe.sceneCodes);
        assertTrue(StandInServer.requests().isEmpty());
    }

    @Test
    public void cacheableSceneHearsTheStoredReplyFirstThenTheNetwork() throws Exception {
        // The first send stores the v=1 reply. The second send, made from a worker thread after
        // the reply changes to v=2, must hear the stored v=1 first and then v=2 from the network,
        // with both deliveries on the main looper.
        StandInServer.setReply("/moment/squaretags", "{\"result\":0,\"returnCode\":0,\"returnMsg\":\"\",\"data\":{\"v\":1}}");
        assertEquals(1, send(new SquareTagsNetScene(20)).json(0).getJSONObject("data").getInt("v"));
        assertEquals("20", StandInServer.request("/moment/squaretags").form.get("gameId"));

        StandInServer.setReply("/moment/squaretags", "{\"result\":0,\"returnCode\":0,\"returnMsg\":\"\",\"data\":{\"v\":2}}");
        SquareTagsNetScene again = new SquareTagsNetScene(20);
        final List<Boolean> onMain = new CopyOnWriteArrayList<>();
        Heard heard = new Heard(2) {
            @Override
            public void onNetEnd(int errCode, int errSubCode, String reason, JSONObject retJson, Object tag) {
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
                super.onNetEnd(errCode, errSubCode, reason, retJson, tag);
            }
        };
        again.setCallback(heard);
        Thread worker = new Thread(() -> SceneCenter.getInstance().send(again));
        worker.start();
        worker.join();
        heard.await();
        assertEquals(1, heard.json(0).getJSONObject("data").getInt("v"));
        assertEquals(2, heard.json(1).getJSONObject("data").getInt("v"));
        assertEquals(Arrays.asList(true, true), onMain);
    }

    @Test
    public void sendGetQueriesTheCommentHostAndFoldsItsCmd() throws Exception {
        // The comment host is given as the base URL; the article id a1 goes into the path and 3
        // into the source parameter. errCode 0 counts as success (0,0) even without a result
        // field.
        StandInServer.setReply("/article/a1/hotcomment", "{\"errCode\":0,\"list\":[]}");
        HotCommentScene scene = new HotCommentScene("a1", 3, StandInServer.url());
        Heard heard = listen(scene, 1);
        SceneCenter.getInstance().sendGet(scene);
        assertEquals("0,0", heard.await().codes(0));
        StandInServer.Request request = StandInServer.request("/article/a1/hotcomment");
        assertEquals("GET", request.method);
        assertEquals("3", request.form.get("source"));
        // For this scene only the last path segment is tracked, unlike the full path of posted
        // scenes.
        assertEquals("hotcomment", CmdTracker.getCurrentCmd());

        // Each failure case uses a new scene: HTTP 500 gives -1,500, and an unreachable host gives
        // -1,-1.
        StandInServer.setReply("/article/a1/hotcomment", 500, "down");
        scene = new HotCommentScene("a1", 3, StandInServer.url());
        heard = listen(scene, 1);
        SceneCenter.getInstance().sendGet(scene);
        assertEquals("-1,500", heard.await().codes(0));

        scene = new HotCommentScene("a1", 3, closedServer());
        heard = listen(scene, 1);
        SceneCenter.getInstance().sendGet(scene);
        assertEquals("-1,-1", heard.await().codes(0));
    }

    @Test
    public void sendPostPostsAFormWithCookieAndReportsFailures() throws Exception {
        Probe probe = new Probe("/t/form");
        probe.params.put("content", "好 &=");
        Heard heard = listen(probe, 1);
        SceneCenter.getInstance().sendPost(probe);
        assertEquals("0,0", heard.await().codes(0));
        StandInServer.Request request = StandInServer.request("/t/form");
        assertEquals("好 &=", request.form.get("content"));
        // sendPost adds a Cookie header, which is empty in this setup.
        assertEquals("", request.header("Cookie"));

        // Failures map as for sendGet: HTTP 500 gives -1,500, and an unreachable URL gives -1,-1.
        StandInServer.setReply("/t/form", 500, "down");
        probe = new Probe("/t/form");
        heard = listen(probe, 1);
        SceneCenter.getInstance().sendPost(probe);
        assertEquals("-1,500", heard.await().codes(0));

        probe = new Probe("/t/form");
        probe.url = closedServer() + "/t/form";
        heard = listen(probe, 1);
        SceneCenter.getInstance().sendPost(probe);
        assertEquals("-1,-1", heard.await().codes(0));
    }

    @Test
    public void appScenesSendTheirCommands() throws Exception {
        // Each app scene posts to its own command path; one form field per scene confirms that its
        // argument or the session token reached the request.
        send(new LogoutRequest());
        assertEquals("tk", StandInServer.request("/user/logout").form.get("token"));
        send(new ResumeReportScene("42", 1, "resumed"));
        assertEquals("resumed", StandInServer.request("/user/resumereport").form.get("msg"));
        send(new ClockListRequest(42L));
        assertEquals("42", StandInServer.request("/user/clocklist").form.get("userId"));
        send(new AppUpdateScene("about"));
        assertEquals("about", StandInServer.request("/app/checkupdate").form.get("from"));
    }
}
