// Stand-in for the TVK video SDK.
package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;

public class TVK_SDKMgr {

    public static void setDebugEnable(boolean debug) {
    }

    public static void initSdk(Context context, String licenseKey, String guid) {
    }
}
