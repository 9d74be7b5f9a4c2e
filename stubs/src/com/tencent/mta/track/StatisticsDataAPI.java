// Stand-in for the MTA tracking SDK.
package com.tencent.mta.track;

import android.content.Context;

public class StatisticsDataAPI {

    public static StatisticsDataAPI instance(Context context, DebugMode mode) {
        return new StatisticsDataAPI();
    }
}
