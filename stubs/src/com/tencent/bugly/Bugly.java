// Stand-in for the Bugly crash-report SDK entry: keeps the strategy it was started with.
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class Bugly {

    public static volatile CrashReport.UserStrategy strategy;

    public static void init(Context context, String appId, boolean debug, CrashReport.UserStrategy userStrategy) {
        strategy = userStrategy;
    }
}
