// Replacement of the network statistics reporter: logs each figure.
package com.tencent.base.stat;

import android.util.Log;

public class NetStatReporter {

    public static void reportSuccess(String cmd, long costMs, int bytes) {
        Log.d("NetStat", cmd + " ok " + costMs + "ms " + bytes + "B");
    }

    public static void reportHttpError(String cmd, int status) {
        Log.d("NetStat", cmd + " http " + status);
    }

    public static void reportCost(String cmd, long costMs, long bytes) {
        Log.d("NetStat", cmd + " cost " + costMs + "ms " + bytes + "B");
    }

    public static void reportError(String cmd, String code) {
        Log.d("NetStat", cmd + " error " + code);
    }
}
