/*
 * Loads one article's details and reports statistics about the request. The constructor sets the
 * item id, game id, position flag and API version 1 and starts the timer, and addParams can merge
 * in extra keys. send posts a runnable to a handler on a shared looper; it sends the body with
 * HttpURLConnection and passes the response to onSuccess or onFailure. onNetEnd reports an error
 * for non-zero codes and always reports the elapsed time.
 */
package com.tencent.gamehelper.netscene;

import android.os.Handler;

import com.tencent.gamehelper.appinfo.AppInfoManager;
import com.tencent.gamehelper.statistics.StatisticsReporter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class InformationDetailScene extends BaseNetScene {

    private Map<String, Object> params = new HashMap<>();
    private int statBase;
    private long startTime;
    private long infoId;

    public InformationDetailScene(long infoId, int gameId, int isOperation, int statBase) {
        params.put("iInfoId", infoId);
        params.put("gameId", gameId);
        params.put("pos", isOperation);
        params.put("apiVersion", 1);
        this.statBase = statBase;
        this.infoId = infoId;
        // The timer starts at construction, not in send, so any wait before sending counts toward
        // the reported time.
        startTime = System.currentTimeMillis();
    }

    /**
     * Merged entries overwrite keys of the same name, including those set by the constructor; a
     * null map is ignored.
     */
    public void addParams(Map<String, Object> params) {
        if (null != params) {
            this.params.putAll(params);
        }
    }


    @Override
    protected String getSceneCmd() {
        return "/game/detailinfov2";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject retJson) {
        if (errCode != 0 || errSubCode != 0) {
            // Errors are reported with id statBase + 26 and timing with statBase + 25; for a
            // statBase of 100 these are 126 and 125.
            StatisticsReporter.reportNetError(statBase + 26, errCode, errSubCode, errMsg, retJson);
        }
        // The timing report is sent for every reply, whatever the codes; the elapsed milliseconds
        // are cast to int.
        StatisticsReporter.reportNetTime(statBase + 25, "资讯详情信息拉取次数", getUrl(), "InformationDetailActivity", infoId + "", (int) (System.currentTimeMillis() - startTime));
        return 0;
    }

    public void send() {
        // The request runs on the thread that owns this looper, so send returns at once and
        // onSuccess or onFailure is called on that thread.
        Handler handler = new Handler(AppInfoManager.getInstance().getLooper());
        handler.post(new Runnable() {
            public void run() {
                HttpURLConnection connection = null;
                byte[] retData = null;
                InputStream inputStream = null;
                ByteArrayOutputStream readOutputStream = null;
                int responseCode = -1;
                Map<String, List<String>> headerFields = null;

                try {
                    URL url = new URL(getUrl());
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    addDefaultParam(params);
                    byte[] body = getBody();
                    // A null body still sends a POST, with Content-Length 0 and nothing written.
                    if (null == body) {
                        connection.setRequestProperty("Content-Length", "0");
                    } else {
                        connection.setRequestProperty("Content-Length", String.valueOf(body.length));
                    }
                    connection.setDoOutput(true);
                    connection.connect();
                    OutputStream writeOutputStream = connection.getOutputStream();
                    if (null != body) {
                        writeOutputStream.write(body);
                    }
                    writeOutputStream.flush();
                    writeOutputStream.close();
                    responseCode = connection.getResponseCode();
                    // For statuses of 400 and above, HttpURLConnection's getInputStream throws an
                    // IOException. Those requests go to the catch block, with the status already
                    // stored in responseCode.
                    inputStream = connection.getInputStream();
                    headerFields = connection.getHeaderFields();
                    readOutputStream = new ByteArrayOutputStream();
                    byte[] readBuffer = new byte[1024];
                    int readBytes = 0;
                    while (-1 != (readBytes = inputStream.read(readBuffer))) {
                        readOutputStream.write(readBuffer, 0, readBytes);
                    }
                    connection.disconnect();
                    retData = readOutputStream.toByteArray();
                    List<Header> headerList = new ArrayList<>();
                    Iterator<Map.Entry<String, List<String>>> it = headerFields.entrySet().iterator();
                    while(it.hasNext()) {
                        Map.Entry<String, List<String>> entry = it.next();
                        // Each header's value list becomes one string through List.toString, for
                        // example "[text/html]"; the status line's null key becomes the text
                        // "null".
                        headerList.add(new BasicHeader(entry.getKey()+"",(entry.getValue()!=null?entry.getValue().toString():"")));
                    }
                    Header[] headers = new Header[headerList.size()];
                    for(int i=0;i<headers.length;i++)
                        headers[i] = headerList.get(i);
                    // Only 200 counts as success; other codes that still return a stream go to
                    // onFailure with their headers and body.
                    if (responseCode == 200) {
                        onSuccess(responseCode, headers, retData);
                    } else {
                        onFailure(responseCode, headers, retData, null);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // responseCode is still -1 if the failure happened before the status was read;
                    // no headers or body are passed.
                    onFailure(responseCode, null, null, e);
                } finally {
                    // The finally block closes both streams and disconnects on every path,
                    // including after the disconnect on success.
                    if (null != readOutputStream) { // 数据接收
                        try {
                            readOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (null != inputStream) { // 输入流
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (null != connection) { // 连接
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
