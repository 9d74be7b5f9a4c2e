// Replacement of the wegame share manager: takes the app's share handler; no module here shares through it.
package com.tencent.wegame.common.share;

import android.content.Context;
import android.graphics.Bitmap;

public class ShareManager {

    public interface ShareHandler {
        void shareImage(Context context, String item, Bitmap bitmap, boolean isSupportQR);
    }

    private static final ShareManager sInstance = new ShareManager();

    public static ShareManager getInstance() {
        return sInstance;
    }

    public void setShareHandler(ShareHandler handler) {
    }
}
