// Replacement of the game-process init of the common library: nothing to start here.
package com.tencent.common.process;

import android.content.Context;

public class GameProcessInit {

    private static final GameProcessInit sInstance = new GameProcessInit();

    public static void init(Context context) {
    }

    public static GameProcessInit getInstance() {
        return sInstance;
    }

    public void start(Context context, String appKey, boolean debug, String channel) {
    }
}
