// Stand-in for the MTA statistics config.
package com.tencent.stat;

import android.content.Context;

public class StatConfig {

    public static void setAppKey(Context context, String appKey) {
    }
}
