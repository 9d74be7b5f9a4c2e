/*
 * Both overloads end in one Runnable handed to ThreadUtils.runOnUiThread, which builds and shows
 * the toast.
 */
package com.tencent.gamehelper.view;

import android.content.Context;
import android.widget.Toast;

import com.tencent.gamehelper.base.utils.thread.ThreadUtils;
import com.tencent.gamehelper.global.AppContext;

/**
 * Toasts that may be asked for from any thread.
 */
public class TGTToast {

    public static void showToast(String text) {
        showToast(AppContext.getInstance().getContext(), text, Toast.LENGTH_SHORT);
    }

    public static void showToast(final Context context, final String text, final int duration) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Using the application context keeps the toast from holding an Activity that may
                // close first.
                Toast.makeText(context.getApplicationContext(), text, duration).show();
            }
        });
    }
}
