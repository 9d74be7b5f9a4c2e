// Replacement of the base hook library's activity timing listener.
package com.tencent.base.hook;

import android.app.Activity;
import android.os.Bundle;

public interface ActivityTimingListener {
    void onActivityTiming(Activity activity, Bundle bundle, long onDoneCreate, long onDoneStartAndResume);
}
