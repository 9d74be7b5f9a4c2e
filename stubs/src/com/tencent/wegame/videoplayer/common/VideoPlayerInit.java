// Stand-in for the video player SDK init.
package com.tencent.wegame.videoplayer.common;

import android.content.Context;

public class VideoPlayerInit {

    public static void init(Context context, String licenseKey) {
    }
}
