/*
 * Keeps the last good reply of a request on disk. onSuccess writes the parsed JSON,
 * gzip-compressed, to a file named after getCacheKey(), and getDataFromCache reads that file's
 * bytes back. onCacheLoaded replays bytes through the base class's success path on the main
 * thread.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.global.AppContext;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 可缓存的请求：成功回包按 getCacheKey() 压缩存入缓存目录，下次发送时先回放缓存再请求网络
 */
public abstract class CacheableNetScene extends BaseNetScene {

    public String getCacheKey() {
        return null;
    }

    public int getCacheMode() {
        return 1;
    }

    public byte[] getDataFromCache() {
        File file = getCacheFile();
        if (!file.exists()) {
            return null;
        }
        // The buffer is sized from the file length; if the file turns out shorter, readFully
        // throws and null is returned.
        byte[] data = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(data);
            return data;
        } catch (IOException e) {
            TLog.printStackTrace(e);
            return null;
        }
    }

    /** Handed over on the main thread like a network reply, and posted before the request goes out. */
    public void onCacheLoaded(final int statusCode, final Header[] headers, final byte[] data) {
        AppContext.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Calling super skips this class's onSuccess, so replayed bytes are never written
                // back to the cache.
                CacheableNetScene.super.onSuccess(statusCode, headers, data);
            }
        });
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        JSONObject json = statusCode == 200 ? parseReply(headers, body) : null;
        // The optInt defaults make a missing result count as failure (-1), while a missing
        // returnCode counts as success (0).
        if (json != null && json.optInt("result", -1) == 0 && json.optInt("returnCode") == 0) {
            File file = getCacheFile();
            // The netscene folder may not exist yet; without it FileOutputStream fails and only
            // the stack trace is logged.
            file.getParentFile().mkdirs();
            try (OutputStream out = new GZIPOutputStream(new FileOutputStream(file))) {
                out.write(json.toString().getBytes("UTF-8"));
            } catch (IOException e) {
                TLog.printStackTrace(e);
            }
        }
        // Runs on every path, with null when the status was not 200, so the reply is handled
        // whether or not it was cached.
        onReply(json);
    }

    private File getCacheFile() {
        try {
            // URL-encoding turns the key into a single file name, e.g. the key "a/b" becomes the
            // file "a%2Fb" and not a subfolder.
            return new File(AppContext.getInstance().getContext().getCacheDir(), "netscene/" + URLEncoder.encode(getCacheKey(), "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
