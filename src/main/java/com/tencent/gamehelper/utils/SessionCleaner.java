/*
 * Groups three unrelated helpers: the process name from PluginUtils, deleting every stored chat
 * message through MsgStorage, and an intent for WebViewActivity.
 */
package com.tencent.gamehelper.utils;

import android.content.Context;
import android.content.Intent;

import com.tencent.game.pluginmanager.PluginUtils;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.webview.WebViewActivity;
import com.tencent.gamehelper.webview.WebViewParams;

public class SessionCleaner {

    public static String getProcessName(Context context) {
        return PluginUtils.getProcessName(context);
    }

    /**
     * Drops the account's chat messages.
     */
    public static void clear() {
        MsgStorage.getInstance().delAll();
    }

    /**
     * The web page activity's intent for the params (address under open_url).
     */
    public static Intent buildIntent(WebViewParams params) {
        // params.context must be set. Only url travels as an extra, so sceneId and roleId reach
        // the page only through the query string that UrlParamsHelper adds.
        Intent intent = new Intent(params.context, WebViewActivity.class);
        intent.putExtra("open_url", params.url);
        return intent;
    }
}
