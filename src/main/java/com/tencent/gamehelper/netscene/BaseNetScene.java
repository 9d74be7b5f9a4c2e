/*
 * Base for one server request: subclasses give the cmd path and parameters, and getUrl and getBody
 * build the address and form body. NetClient later calls onSuccess or onFailure on the main
 * thread. Both paths end in notifyNetEnd, which calls the subclass's onNetEnd first and then the
 * registered callback with the attached object. Transport and parse failures report -1 with a
 * message; otherwise the reply's result and returnCode are passed on.
 */
package com.tencent.gamehelper.netscene;

import android.text.TextUtils;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.base.utils.JsonUtils;
import com.tencent.gamehelper.global.AppContext;
import com.tencent.gamehelper.global.GlobalConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.net.NetClient;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

/**
 * 网络请求基类：表单请求体，回包 {"result","returnCode","returnMsg","data"} 转为 onNetEnd 和回调
 */
public abstract class BaseNetScene {
    long dnsCost;
    private NetSceneCallback callback;
    private Object object;

    protected abstract String getSceneCmd();

    protected abstract Map<String, Object> getRequestParams();

    /**
     * 回包到达时先于回调调用；只交给回调的请求不必覆盖
     */
    protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject retJson) {
        return 0;
    }

    /**
     * 服务器地址取设置 server_url，没有时用字符串资源 server_url
     */
    public String getUrl() {
        String server = GlobalConfig.getInstance().getString("server_url");
        if (TextUtils.isEmpty(server)) {
            server = AppContext.getInstance().getContext().getString(R.string.server_url);
        }
        return server + getSceneCmd();
    }

    public byte[] getBody() {
        Map<String, Object> params = new HashMap<>();
        // getRequestParams is copied into a new map so addDefaultParam never writes into the
        // subclass's own map; a null map gives only the defaults.
        if (getRequestParams() != null) {
            params.putAll(getRequestParams());
        }
        addDefaultParam(params);
        // URL encoding leaves only ASCII, so the default charset used by getBytes does not change
        // the bytes.
        return NetClient.encodeForm(params).getBytes();
    }

    protected byte[] getOriginBody() {
        // Same encoding but without userId and token; encodeForm treats a null map as empty.
        return NetClient.encodeForm(getRequestParams()).getBytes();
    }

    /**
     * 缺少时补上账号的 userId 和 token，已有的不覆盖
     */
    protected void addDefaultParam(Map<String, Object> params) {
        AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance().getPlatformAccountInfo();
        // An explicit userId or token from the subclass wins, and an empty stored value is left
        // out rather than sent as empty.
        if (!params.containsKey("userId") && !TextUtils.isEmpty(info.userId)) {
            params.put("userId", info.userId);
        }
        if (!params.containsKey("token") && !TextUtils.isEmpty(info.token)) {
            params.put("token", info.token);
        }
    }

    public String getContentType() {
        return null;
    }

    public List<BasicHeader> getPostHeader() {
        return null;
    }

    public int getTimeout() {
        return 15000;
    }

    public String getCookies() {
        return "";
    }

    public void setCallback(NetSceneCallback callback) {
        this.callback = callback;
    }

    public NetSceneCallback getCallback() {
        return callback;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        // Only status 200 is parsed; another 2xx status such as 204 passes null and is reported as
        // code -1.
        onReply(statusCode == 200 ? parseReply(headers, body) : null);
    }

    void onReply(JSONObject json) {
        if (json == null) {
            notifyNetEnd(-1, -1, "服务器数据异常", null);
        } else {
            // A reply without result reads as -1, a missing returnCode as 0, and a missing
            // returnMsg as an empty string.
            notifyNetEnd(json.optInt("result", -1), json.optInt("returnCode"), json.optString("returnMsg"), json);
        }
    }

    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        // The HTTP status becomes errSubCode: -1 after a transport error, or a code such as 404.
        notifyNetEnd(-1, statusCode, "网络请求失败", null);
    }

    /**
     * 带 GH-gzip: true 头时先解压；不是 JSON 对象时返回 null
     */
    static JSONObject parseReply(Header[] headers, byte[] body) {
        try {
            for (int i = 0; headers != null && i < headers.length; i++) {
                // The header name is matched ignoring case, but its value must be exactly true.
                if ("GH-gzip".equalsIgnoreCase(headers[i].getName()) && "true".equals(headers[i].getValue())) {
                    return new JSONObject(JsonUtils.readStream(new GZIPInputStream(new ByteArrayInputStream(body))));
                }
            }
            return new JSONObject(new String(body, "UTF-8"));
        } catch (Exception e) {
            // Any failure, including bad gzip data, a null body or text that is not a JSON object,
            // ends here as null.
            return null;
        }
    }

    private void notifyNetEnd(int errCode, int errSubCode, String errMsg, JSONObject json) {
        try {
            onNetEnd(errCode, errSubCode, errMsg, json);
        } catch (RuntimeException e) {
            // A runtime exception from the subclass is logged so that the callback below still
            // runs.
            TLog.printStackTrace(e);
        }
        if (getCallback() != null) {
            getCallback().onNetEnd(errCode, errSubCode, errMsg, json, getObject());
        }
    }
}
