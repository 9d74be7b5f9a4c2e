/*
 * Static values read by the rest of the app. They are mutable fields, so a write anywhere changes
 * them for all readers.
 */
package com.tencent.gamehelper.global;

import com.tencent.gamehelper.config.GameConfig;

/**
 * Build constants: the build's game, keys of the SDKs it starts, the sign-in app id.
 */
public class AppConstants {

    public static boolean isDebug = GameConfig.debugMode;
    /**
     * DEBUG copies isDebug once, when the class is initialised; later writes to isDebug do not
     * change it.
     */
    public static boolean DEBUG = isDebug;
    public static int gameType = 10036;
    public static int platformId = 0;
    public static String appKey = "YOUR_APP_KEY";
    public static int gsdkAppId = 0;
    public static long APP_ID = 0L;
    public static String FRONT_COVER_CACHE_FILE = "/front_cover.png";

    /**
     * The key (React Native assets folder) of a game.
     */
    public static String getGameKey(int gameId) {
        // Example: game 10036 gives game10036.
        return "game" + gameId;
    }
}
