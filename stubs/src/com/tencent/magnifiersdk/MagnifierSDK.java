// Stand-in for the Magnifier performance SDK.
package com.tencent.magnifiersdk;

import android.content.Context;

public class MagnifierSDK {

    public static MagnifierSDK getInstance(Context context, int channelId, String mid) {
        return new MagnifierSDK();
    }

    public void runSDK(int flags) {
    }
}
