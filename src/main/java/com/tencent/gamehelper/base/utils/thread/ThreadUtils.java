/*
 * The main handler comes from AppContext.
 */
package com.tencent.gamehelper.base.utils.thread;

import android.os.Handler;
import android.os.Looper;

import com.tencent.gamehelper.global.AppContext;

public class ThreadUtils {

    public static Handler getMainHandler() {
        return AppContext.getInstance().getMainHandler();
    }

    /**
     * Runs at once on the main thread, else posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs before this method returns; from other threads it
        // runs later, so callers must not rely on either order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }
}
