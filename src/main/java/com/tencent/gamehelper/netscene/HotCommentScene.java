/*
 * Fetches the hot comments of one article. getSceneCmd puts the article id, source and a fixed
 * count of 10 into the path's query string, and getUrl adds the caller's base URL in front. No
 * parameter map is given, and the body comes from the base class's getOriginBody. The class's own
 * onSuccess and onFailure turn the HTTP result into an error code and parsed JSON, then pass it to
 * onNetEnd and to the callback set by setCallback, together with the tag from setObject.
 */
package com.tencent.gamehelper.netscene;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class HotCommentScene extends BaseNetScene {

    private NetSceneCallback callback;
    private Object callbackTag;
    private String articleId;
    private int source;
    private String baseUrl;

    public HotCommentScene(String articleId, int source, String baseUrl) {
        this.articleId = articleId;
        this.source = source;
        this.baseUrl = baseUrl;
    }

    @Override
    protected String getSceneCmd() {
        // For article 42 and source 3 this gives "/article/42/hotcomment?source=3&reqnum=10".
        StringBuilder builder = new StringBuilder();
        builder.append("/article/")
                .append(articleId)
                .append("/hotcomment")
                .append("?")
                .append("source")
                .append("=")
                .append(source)
                .append("&")
                .append("reqnum")
                .append("=")
                .append(10);
        return builder.toString();
    }

    @Override
    public String getUrl() {
        return baseUrl + getSceneCmd();
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return null;
    }

    @Override
    public byte[] getBody() {
        return super.getOriginBody();
    }

    @Override
    protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject retJson) {
        return 0;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        // Only status 200 is parsed; any other status reports -1/-1 and uses the raw body text as
        // the message.
        if (statusCode == 200) {
            JSONObject json = null;
            if (null == bytes) {
                onNetEnd(-1, -1, "", null); // 让继承类处理
                if (null != callback) {
                    callback.onNetEnd(-1, -1, "", null, callbackTag);
                }
                return;
            } else {
                try {
                    // The bytes are decoded with the platform default charset. A body that is not
                    // a JSON object leaves json null and takes the same -1/-1 path as a missing
                    // body.
                    String text = new String(bytes);
                    json = new JSONObject(text);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (null == json) {
                onNetEnd(-1, -1, "", null); // 让继承类处理
                if (null != callback) {
                    callback.onNetEnd(-1, -1, "", null, callbackTag);
                }
            } else {
                // The reply's errCode field becomes the error code, -1 if it is absent, and the
                // sub code is always 0 here.
                int retCode = json.optInt("errCode", -1);
                onNetEnd(retCode, 0, "", json);
                if (null != callback) {
                    callback.onNetEnd(retCode, 0, "", json, callbackTag);
                }
            }
        } else {
            String text = bytes == null ? "" : new String(bytes);
            onNetEnd(-1, -1, text, null); // 让继承类处理
            if (null != callback) {
                callback.onNetEnd(-1, -1, text, null, callbackTag);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
        // On failure the HTTP status is passed as the sub code, with an empty message.
        onNetEnd(-1, statusCode, "", null); // 让继承类处理
        if (null != callback) {
            callback.onNetEnd(-1, statusCode, "", null, callbackTag);
        }
    }

    @Override
    public void setCallback(NetSceneCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setObject(Object callbackTag) {
        this.callbackTag = callbackTag;
    }
}
