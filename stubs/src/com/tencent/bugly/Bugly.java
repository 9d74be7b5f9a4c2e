// Stand-in for the Bugly crash-report SDK entry: keeps the strategy each application started it with.
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class Bugly {

    public static final Map<Context, CrashReport.UserStrategy> strategies =
            Collections.synchronizedMap(new WeakHashMap<Context, CrashReport.UserStrategy>());

    public static void init(Context context, String appId, boolean debug, CrashReport.UserStrategy userStrategy) {
        // Only stores it; Bugly's SDK also starts crash reporting here.
        strategies.put(context, userStrategy);
    }
}
