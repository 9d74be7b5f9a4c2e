// Stand-in for the GSDK network-quality SDK.
package com.tencent.gsdk;

import android.app.Activity;
import android.content.Context;

public class GSDKManager {

    public static int Init(Context context, String appId, boolean debug, int zoneId, boolean report, boolean useTcp) {
        return 0;
    }

    public static int StartWifiActivity(Activity activity) {
        return 0;
    }
}
