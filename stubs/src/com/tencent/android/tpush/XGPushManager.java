// Stand-in for the XG push SDK: nothing registered, so unregistering succeeds at once.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

    public static void unregisterPush(Context context, XGIOperateCallback callback) {
        callback.onSuccess(null, 0);
    }
}
