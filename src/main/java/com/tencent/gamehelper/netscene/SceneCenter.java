/*
 * Acts as the one process-wide entry point that takes a scene and sends it over HTTP in one of
 * three ways: send posts the scene's body through the shared NetClient, sendGet issues a GET
 * through that same client, and sendPost builds a UTF-8 form post on a fresh Apache client. Each
 * path checks connectivity first, and on no network it reports an error to the scene and its
 * callback on the handler's looper. Each also routes the URL through resolveUrl, which, when the
 * DNS manager is enabled, swaps the host for a resolved IP and carries the original host in
 * headers. The Gh-Header value comes from buildHeader's static cache, which is rebuilt whenever
 * userId is 0. normalizeCmd folds every scene command into a short key for CmdTracker and the
 * stats reporter.
 */
package com.tencent.gamehelper.netscene;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.base.stat.NetStatReporter;
import com.tencent.common.log.TLog;
import com.tencent.dns.DnsManager;
import com.tencent.gamehelper.appinfo.AppInfoManager;
import com.tencent.gamehelper.config.GameConfig;
import com.tencent.gamehelper.base.utils.JsonUtils;
import com.tencent.gamehelper.base.utils.NetworkUtils;
import com.tencent.gamehelper.global.AppContext;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.net.CmdTracker;
import com.tencent.gamehelper.net.NetClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;

/**
 * 网络层入口
 */
public class SceneCenter {
    /**
     * Application context, used for the connectivity checks, the DNS manager and the NetClient
     * calls.
     */
    private Context context;
    /**
     * Taken from netClient, so the asynchronous paths run on the client's own pool.
     */
    private final ExecutorService executor;//线程池
    private NetClient netClient;//网络请求客户端
    /**
     * Bound to the looper from AppInfoManager, so no-network callbacks run there and not on the
     * sending thread.
     */
    private Handler handler;

    /**
     * volatile so that the double-checked locking in getInstance never hands out a reference
     * before construction has finished.
     */
    private static volatile SceneCenter instance = null;

    public static SceneCenter getInstance() {

        // The outer check skips the lock once the instance exists. The inner check, made under the
        // class lock, stops two racing threads from each building one.
        if (instance == null) {
            synchronized (SceneCenter.class) {
                if (instance == null) {
                    instance = new SceneCenter();
                }
            }
        }
        return instance;
    }

    private SceneCenter() {
        this.context = AppContext.getInstance().getContext();
        netClient = new NetClient();
        // Installs a type-1 header at construction; every send path later sets it again through
        // setHeader or buildHeader for the scene in hand.
        netClient.addHeader("Gh-Header", buildHeader(1));
        executor = netClient.getExecutor();
        handler = new Handler(AppInfoManager.getInstance().getLooper());
    }

    /**
     * 0 marks the cache as empty, so the next buildHeader reads the account again and rebuilds
     * both strings.
     */
    private static long userId;
    private static String header;
    private static String jsHeader;

    /**
     * Uses the same class lock as buildHeader, so a reset cannot land halfway through a rebuild.
     */
    public static synchronized void resetUserId() {
        userId = 0;
    }

    /**
     * Type 1 returns the plain header and type 2 the JS header. Any other type throws. The two
     * differ only in the prefix (1-1 or 1-3); with userId 42 both end in "-42". If the account
     * gives userId 0, both are rebuilt on every call. Callers take turns, so none sees a new userId
     * before its headers are built.
     */
    private static synchronized String buildHeader(int type) {
        // Logs the cached values before any rebuild, so on a rebuilding call the log shows the old
        // state.
        TLog.i("SceneCenter", "userId::"+ userId + " header:" + header + ", jsheader:" + jsHeader);
        if (userId == 0) {
            AccountMgr.PlatformAccountInfo dslAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
            userId = JsonUtils.toLong(dslAccountInfo.userId);
            header = "1-1-" + AppContext.getInstance().getAppVersion() + "-" + AppInfoManager.getInstance().getClientId() + "-" + userId;
            jsHeader = "1-3-" + AppContext.getInstance().getAppVersion() + "-" + AppInfoManager.getInstance().getClientId() + "-" + userId;
        }
        switch (type) {
            case 1:
                return header;
            case 2:
                return jsHeader;
            default:
                throw new RuntimeException("unknown type");
        }
    }

    /**
     * Scenes of type JsEncryptScene get the type-2 header; every other scene gets type 1.
     */
    private void setHeader(final BaseNetScene scene) {
        netClient.addHeader("Gh-Header", buildHeader(scene instanceof JsEncryptScene ? 2 : 1));
    }

    /**
     * post 发送
     *
     * @param scene
     */
    public void send(final BaseNetScene scene) {
        // Sets the header on the caller's thread, before any hand-off to the executor.
        setHeader(scene);
        DnsManager dnsManager = DnsManager.getInstance(context);
        // With DNS enabled, doSend and its host lookup run on the executor; otherwise the whole
        // send, lookup included, runs on the calling thread.
        if (dnsManager.isEnabled()) {
            NetClient.execute(this.executor, new Runnable() {
                @Override
                public void run() {
                    doSend(scene);
                }
            });
        } else {
            doSend(scene);
        }
    }

    private void doSend(final BaseNetScene scene) {
        // The header is set again because on the executor path another scene may have changed the
        // shared header in the meantime; it is set once more under the client's lock for the post.
        setHeader(scene);

        byte[] postData = scene.getBody();
        ByteArrayEntity body = new ByteArrayEntity(postData);
        //检查缓存
        if (scene instanceof CacheableNetScene) {
            CacheableNetScene cache = (CacheableNetScene) scene;
            if (!TextUtils.isEmpty(cache.getCacheKey())) {
                byte[] cacheByte = cache.getDataFromCache();
                int cmode = cache.getCacheMode();
                if (cacheByte != null) {
                    cache.onCacheLoaded(200, cmode == 1 ? new Header[]{new BasicHeader("GH-gzip", "true")} : null, cacheByte);
                }
            }
        }

        // With no network, the scene may already have received cached data, and it now gets the
        // -2/-1 error; no request is sent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            //无网络,直接返回错误
            notifyNoNetwork(scene);
            return;
        }

        String contentType = scene.getContentType();
        if (contentType == null) {
            contentType = "application/x-www-form-urlencoded";
        }
        String url = scene.getUrl();
        List<BasicHeader> headers = scene.getPostHeader();
        // When the scene returns a list, the DNS, type and encryption headers are appended to that
        // same list. When it returns null, a new list is used.
        if (headers == null) {
            headers = new ArrayList<BasicHeader>();
        }
        // dnsCost covers only resolveUrl, in milliseconds.
        long startDnsTime = System.currentTimeMillis();
        url = resolveUrl(url, headers);
        long endDnsTime = System.currentTimeMillis();
        scene.dnsCost = endDnsTime - startDnsTime;

        headers.add(new BasicHeader("Content-Type", contentType));

        //头列表后面添加加密标示
        headers.add(new BasicHeader("Content-Encrypt", ""));
        headers.add(new BasicHeader("Accept-Encrypt", ""));

        Header[] httpHeaders = toHeaderArray(headers);
        TLog.i("SceneCenter", "*** send url = " + url);
        // The timeout is applied to the shared client for each scene, just before its post.
        this.netClient.setTimeout(scene.getTimeout());
        // CmdTracker gets the normalized command; for example, "/game/senddelfriend" passes
        // through unchanged.
        CmdTracker.setCurrentCmd(normalizeCmd(scene.getSceneCmd()));
        // Locking netClient ties the last header set and the post together, so another doSend
        // holding the lock cannot change Gh-Header between them.
        synchronized (netClient) {
            setHeader(scene);
            netClient.post(context, url, httpHeaders, body, null, scene);
        }
    }


    /**
     * Runs on the handler's thread. The scene's onNetEnd gets errType -2, errCode -1 and a null
     * response, then the callback, if one is set, gets the same values plus the scene's object.
     */
    private void notifyNoNetwork(final BaseNetScene scene) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                scene.onNetEnd(-2, -1, "无网络，请打开网络设置", null);
                if (scene.getCallback() != null) {
                    scene.getCallback().onNetEnd(-2, -1, "无网络，请打开网络设置", null, scene.getObject());
                }
            }
        });
    }

    private String resolveUrl(String url, List<BasicHeader> headers) {
        DnsManager dnsManager = DnsManager.getInstance(context);
        if (dnsManager.isEnabled()) {
            String originHost = DnsManager.getInstance(context).getHost(url);
            String ip = DnsManager.getInstance(context).resolve(originHost);
            headers.add(new BasicHeader("Host", originHost));
            if (!TextUtils.isEmpty(ip)) {
                url = url.replace(originHost, ip);
            }
            headers.add(new BasicHeader("X-Online-Host", originHost));
            headers.add(new BasicHeader("x-tx-host", originHost));
        }
        return url;
    }

    /**
     * Copies the list into an array of the same size, in the same order.
     */
    private Header[] toHeaderArray(List<BasicHeader> headers) {
        Header[] httpHeaders = new Header[headers.size()];
        for (int i = 0; i < headers.size(); i++) {
            httpHeaders[i] = headers.get(i);
        }
        return httpHeaders;
    }

    /**
     * get 发送
     *
     * @param scene 请求的Scene
     */
    public void sendGet(final BaseNetScene scene) {
        // Always runs on the executor, whatever the DNS setting. It sets no Gh-Header of its own,
        // so the shared client sends whichever value was set last.
        NetClient.execute(this.executor, new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    notifyNoNetwork(scene);
                    return;
                }
                CmdTracker.setCurrentCmd(normalizeCmd(scene.getSceneCmd()));
                // Sends only the DNS headers; the scene's post headers and content type are not
                // used on this path.
                List<BasicHeader> headers = new ArrayList<BasicHeader>();
                long startDnsTs = System.currentTimeMillis();
                String url = resolveUrl(scene.getUrl(), headers);
                long endDnsTs = System.currentTimeMillis();
                scene.dnsCost = endDnsTs - startDnsTs;
                Header[] httpHeaders = toHeaderArray(headers);

                TLog.i("SceneCenter", "doGetScene *** send url = " + url);
                netClient.get(context, url, httpHeaders, null, scene);
            }
        });
    }

    /**
     * post 发送
     *
     * @param scene 请求的Scene
     */

    public void sendPost(final BaseNetScene scene) {
        // Each call uses a fresh DefaultHttpClient rather than netClient, shut down when the call ends.
        setHeader(scene);
        NetClient.execute(this.executor, new Runnable() {
            @Override
            public void run() {
                // The connectivity check runs inside the task, so a no-network result is known
                // only after the task starts.
                HttpClient client = null;
                boolean isNetworkOk = NetworkUtils.isNetworkAvailable(context);
                if (!isNetworkOk) {
                    notifyNoNetwork(scene);
                    return;
                } else {
                    client = new DefaultHttpClient();
                }
                // The same scene timeout is used as both the connect timeout and the socket read
                // timeout.
                client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, scene.getTimeout());
                client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, scene.getTimeout());

                List params = new ArrayList();
                // Each parameter value is sent as its toString() text; for example, an Integer 2
                // becomes "2".
                Iterator iter = scene.getRequestParams().entrySet().iterator();

                TLog.i("SceneCenter", "doPostScene url:" + scene.getUrl());

                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String name = (String) entry.getKey();
                    String value = entry.getValue().toString();
                    params.add(new BasicNameValuePair(name, value));
                }
                long startDnsTs = System.currentTimeMillis();
                List<BasicHeader> headers = new ArrayList<BasicHeader>();
                // Cookie and Gh-Header are attached to this request alone, because this client is
                // not the shared netClient.
                headers.add(new BasicHeader("Cookie", scene.getCookies()));
                headers.add(new BasicHeader("Gh-Header", buildHeader(scene instanceof JsEncryptScene ? 2 : 1)));
                String url = resolveUrl(scene.getUrl(), headers);
                Header[] httpHeaders = toHeaderArray(headers);
                // The timer spans header building and the array copy as well, so dnsCost here is
                // slightly larger than the lookup alone.
                long endDnsTs = System.currentTimeMillis();
                scene.dnsCost = endDnsTs - startDnsTs;

                HttpPost httpPost = new HttpPost(url);
                httpPost.setHeaders(httpHeaders);
                UrlEncodedFormEntity entity = null;
                String content = "unknow";
                try {
                    entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
                    httpPost.setEntity(entity);
                    long startSendTs = System.currentTimeMillis();
                    HttpResponse response = client.execute(httpPost);
                    int responseCode = response.getStatusLine().getStatusCode();
                    long bodySize = 0, totalCost = 0;
                    // Only status 200 counts as success. totalCost is the time from send to the
                    // end of the body read, plus dnsCost; for example, 120 ms plus a 30 ms lookup
                    // reports 150.
                    if (responseCode == 200) {
                        HttpEntity recEntity = response.getEntity();
                        InputStream is = recEntity.getContent();
                        content = JsonUtils.readStream(is);
                        byte[] data=content.getBytes();
                        totalCost = System.currentTimeMillis() - startSendTs + scene.dnsCost;
                        bodySize = data.length;
                        if (GameConfig.debugMode) {
                            TLog.v("SceneCenter", "httpdns cost:" + scene.dnsCost + ", totalCost:"+ totalCost);
                        }
                        NetStatReporter.reportSuccess(normalizeCmd(scene.getSceneCmd()), totalCost, ((data == null) ? 0 : data.length));
                        scene.onSuccess(200, null, data);
                        // getAuthority gives the host and port actually used, which is the
                        // resolved IP when resolveUrl replaced the name. The DNS result is
                        // recorded against that.
                        DnsManager.getInstance(context).reportResult(httpPost.getURI().getAuthority(), true);
                        is.close();
                    } else {
                        // On a non-200 status, the DNS failure and the HTTP code are reported,
                        // then the body is read on a best-effort basis. If that read throws,
                        // content stays "unknow", and those bytes go to onFailure with the status
                        // code.
                        DnsManager.getInstance(context).reportResult(httpPost.getURI().getAuthority(), false);
                        NetStatReporter.reportHttpError(normalizeCmd(scene.getSceneCmd()), responseCode);
                        try {
                            HttpEntity recEntity = response.getEntity();
                            InputStream is = recEntity.getContent();
                            content = JsonUtils.readStream(is);
                        } catch (Exception e) {
                            TLog.printStackTrace(e);
                        }
                        scene.onFailure(responseCode, null, content.getBytes(), null);
                    }
                    // Runs for both outcomes; on a non-200 status, the cost and size are both
                    // reported as 0.
                    NetStatReporter.reportCost(normalizeCmd(scene.getSceneCmd()), totalCost, bodySize);
                } catch (IOException e) {
                    NetStatReporter.reportError(normalizeCmd(scene.getSceneCmd()), "-5");
                    DnsManager.getInstance(context).reportResult(httpPost.getURI().getAuthority(), false);
                    e.printStackTrace();
                    scene.onFailure(-1, null, content.getBytes(), e);
                } finally {
                    // Closes this call's connections, with any reply body left unread.
                    client.getConnectionManager().shutdown();
                }
            }
        });
    }

    /**
     * Cuts the query at the first "?", then maps comment and hot-comment commands onto fixed keys.
     * For example, "/x/comment/timeline?page=2" becomes "comment/timeline". A null command makes
     * indexOf throw; the catch turns it into "".
     */
    private String normalizeCmd(String scmd) {
        try {
            int index = scmd.indexOf("?");
            if (index > -1) {
                scmd = scmd.substring(0, index);
            }
            TLog.d("xx", "scmd:" + scmd);
        } catch (Throwable e) {
            if (scmd == null) {
                scmd = "";
            }
        }

        // The checks run in this order, so a command that contains "comment/timeline" maps to that
        // key before the "comment/to" check is reached.
        if (scmd.contains("comment/timeline")) {
            scmd = "comment/timeline";
        } else if (scmd.contains("comment/to")) {
            scmd = "comment/to";
        } else if (scmd.contains("comment/up")) {
            scmd = "comment/up";
        } else if (scmd.contains("hotcomment")) {
            scmd = "hotcomment";
        }
        return scmd;
    }

}
