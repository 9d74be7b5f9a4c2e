/*
 * Plain public fields with no checks. Unset fields keep Java defaults: null, zero or false.
 */
package com.tencent.gamehelper.webview;

import android.content.Context;

/**
 * What the in-app web page opens, and for whom.
 */
public class WebViewParams {
    public Context context;
    public String url;
    public int sceneId;
    public String roleId;
    public long userId;
    public boolean fromHomePage;
}
