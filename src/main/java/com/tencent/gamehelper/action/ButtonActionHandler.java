/*
 * Used by screens that hold a parsed ButtonEntity: handleAction starts WebViewActivity from the
 * given activity, with the name and url passed as extras.
 */
package com.tencent.gamehelper.action;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.gamehelper.entity.ButtonEntity;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.webview.WebViewActivity;

/**
 * Carries out a button: opens its url in WebViewActivity; a button without one does nothing.
 */
public class ButtonActionHandler {

    public static void handleAction(Activity activity, GameItem gameItem, ButtonEntity button) {
        if (button == null || TextUtils.isEmpty(button.url)) {
            return;
        }
        // open_url is also the argument key that MomentFragmentFactory gives WebViewFragment.
        activity.startActivity(new Intent(activity, WebViewActivity.class)
                .putExtra("key_webview_title", button.name).putExtra("open_url", button.url));
    }
}
