/*
 * Returns the WeChat app id, read from the static GameConfig field on each call.
 */
package com.tencent.gamehelper.utils;

import com.tencent.gamehelper.config.GameConfig;

public class LoginUtil {

    /**
     * The WeChat app id the sign-in uses.
     */
    public static String getAppId() {
        return GameConfig.wechatAppId;
    }
}
