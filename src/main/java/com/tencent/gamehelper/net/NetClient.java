/*
 * Sends HTTP requests on a fixed pool of four worker threads using the Apache client, then posts
 * each outcome to the main thread, where BaseNetScene.onSuccess or onFailure runs. The shared
 * headers added through addHeader and the current timeout are copied when a request is made, so
 * later changes affect only later requests. Each request gets its own DefaultHttpClient, which is
 * shut down when it finishes. encodeForm builds the form bodies that BaseNetScene sends.
 */
package com.tencent.gamehelper.net;

import android.content.Context;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.global.AppContext;
import com.tencent.gamehelper.netscene.BaseNetScene;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * 异步 HTTP 客户端：公共头、线程池、超时；结果回到 scene 的 onSuccess/onFailure
 */
public class NetClient {
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * Insertion order is kept, so shared headers are set in the order they were added; access is
     * guarded by this object's lock.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * Milliseconds, used for both the connect timeout and the read timeout.
     */
    private volatile int timeout = 15000;

    public synchronized void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public static void execute(ExecutorService executor, Runnable runnable) {
        try {
            executor.execute(runnable);
        } catch (RejectedExecutionException e) {
            // When the pool refuses the task, for example after shutdown, the work still runs on a
            // new plain thread instead of being dropped.
            new Thread(runnable).start();
        }
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void post(Context context, String url, Header[] headers, HttpEntity entity, String contentType, BaseNetScene scene) {
        HttpPost post = new HttpPost(url);
        post.setEntity(entity);
        request(post, headers, contentType, scene);
    }

    public void get(Context context, String url, Header[] headers, Map<String, Object> params, BaseNetScene scene) {
        request(new HttpGet(url), headers, null, scene);
    }

    /**
     * application/x-www-form-urlencoded (UTF-8)，跳过值为 null 的项
     */
    public static String encodeForm(Map<String, Object> params) {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : params == null ? new LinkedHashMap<String, Object>().entrySet() : params.entrySet()) {
                if (entry.getValue() != null) {
                    // Example: {a:"x y", b:null, c:1} in that order gives a=x+y&c=1; an entry gets
                    // an & in front only when something is already written.
                    form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        return form.toString();
    }

    private void request(final HttpRequestBase request, Header[] extraHeaders, String contentType, final BaseNetScene scene) {
        // 公共头在调用时取快照，之后别的请求改了也不影响这一个
        synchronized (this) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                request.setHeader(entry.getKey(), entry.getValue());
            }
        }
        // extraHeaders must not be null; addHeader appends, so a name already set by a shared
        // header is sent twice.
        for (Header header : extraHeaders) {
            request.addHeader(header);
        }
        if (contentType != null) {
            // setHeader replaces any Content-Type set by the shared or extra headers.
            request.setHeader("Content-Type", contentType);
        }
        // Read once here, so the worker uses the timeout in force when the request was made.
        final int requestTimeout = timeout;
        execute(executor, new Runnable() {
            @Override
            public void run() {
                DefaultHttpClient client = new DefaultHttpClient();
                HttpConnectionParams.setConnectionTimeout(client.getParams(), requestTimeout);
                HttpConnectionParams.setSoTimeout(client.getParams(), requestTimeout);
                try {
                    HttpResponse response = client.execute(request);
                    byte[] body = response.getEntity() == null ? null : EntityUtils.toByteArray(response.getEntity());
                    // A response without an entity is delivered as an empty body, so scenes never
                    // see a null body on this path.
                    deliver(scene, response.getStatusLine().getStatusCode(), response.getAllHeaders(), body == null ? new byte[0] : body, null);
                } catch (IOException e) {
                    TLog.printStackTrace(e);
                    // Status -1 with no headers and no body marks a transport error; the exception
                    // is passed through.
                    deliver(scene, -1, null, null, e);
                } finally {
                    client.getConnectionManager().shutdown();
                }
            }
        });
    }

    /**
     * 结果回到主线程（GameButtons 在回调里用 ImageLoader，它只能在主线程调用）
     */
    private void deliver(final BaseNetScene scene, final int status, final Header[] headers, final byte[] body, final IOException error) {
        AppContext.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Any 2xx status goes to onSuccess. An IOException's -1 gives -1 / 100 = 0 and
                // goes to onFailure, as does 404, which gives 4.
                if (status / 100 == 2) {
                    scene.onSuccess(status, headers, body);
                } else {
                    scene.onFailure(status, headers, body, error);
                }
            }
        });
    }
}
