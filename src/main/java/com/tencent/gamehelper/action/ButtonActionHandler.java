package com.tencent.gamehelper.action;

import android.app.Activity;
import android.content.Context;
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
        handle(activity, gameItem, button);
    }

    public static void handle(Context context, GameItem gameItem, ButtonEntity button) {
        if (button == null || TextUtils.isEmpty(button.url)) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class)
                .putExtra("key_webview_title", button.name).putExtra("open_url", button.url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
