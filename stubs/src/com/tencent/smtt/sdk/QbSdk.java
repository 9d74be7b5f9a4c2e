// Stand-in for the X5 web core SDK: no X5 core here, the system WebView is used.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        // Calls back at once with isX5 false; the SDK calls back later.
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }
}
