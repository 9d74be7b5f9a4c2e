// Replacement of the unified tracking library's init: nothing to track to here.
package com.tencent.base.track;

import android.content.Context;

public class TrackerInit {

    public static void init(String channel, boolean debug, Context context) {
    }
}
