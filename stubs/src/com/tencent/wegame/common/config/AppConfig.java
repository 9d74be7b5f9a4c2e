// Replacement of the wegame common app config: this build is the domestic one.
package com.tencent.wegame.common.config;

public class AppConfig {

    public static boolean isInternational() {
        return false;
    }
}
