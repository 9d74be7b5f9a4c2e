// Replacement of the wegame common library's config values.
package com.tencent.wegame.common.config;

public class WeGameCommonConfig {
    public static String blankString;
    public static String scheme;
    public static String wechatAppId;
    public static String qqAppId;
    public static String emptyString;
    public static int appVersionCode;
    public static int buildNumber;
    public static int pushAppVersion;
    public static long configTimestamp;
}
