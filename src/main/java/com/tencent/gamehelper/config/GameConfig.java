/*
 * Holds app-wide settings as public, mutable static fields with initial values and no methods: ids
 * and keys named for QQ, WeChat and push services, push settings, build and release flags, and
 * build identifiers. Other classes read them directly; for example, AboutActivity formats
 * pushAppId into its protocol URL and shows serverId in the logo toast.
 */
package com.tencent.gamehelper.config;

import java.util.HashMap;

public class GameConfig {
    public static String qqAppId = "YOUR_QQ_APP_ID";
    public static String wechatAppId = "YOUR_WECHAT_APP_ID";

    /**
     * Starts empty and is static, so entries put in by any caller are seen by every reader.
     */
    public static HashMap<String, String> extraParams = new HashMap<String, String>();

    /**
     * AboutActivity passes this as the format argument of the generic protocol URL.
     */
    public static int pushAppId = 10036;
    public static String pushAppKeyCode = "YOUR_PUSH_APP_KEY";
    /**
     * This and the other Boolean wrapper fields are unboxed when tested in a condition, so
     * assigning null to them makes such a test throw a NullPointerException.
     */
    public static Boolean pushEnabled = Boolean.valueOf(false);
    public static String xiaomiAppId = "YOUR_XIAOMI_APP_ID";
    public static String xiaomiAppKey = "YOUR_XIAOMI_APP_KEY";
    public static int pushAppVersion = 279;
    public static String meizuAppKeyName = "MZAPPKEY";
    public static String meizuAppIdKey = "MZAPPID";


    public static String appPackageName = "com.tencent.gamehelper.fn";
    public static Boolean debugMode = false;
    public static Boolean testMode = true;

    // ----------------------------- server key ----------------------------------// 
    public static String serverId = "49342";
    // ----------------------------- server key ----------------------------------// 

    public static String emptyValue = "";
    public static String blankString = "";
    public static String emptyString = "";
    public static String licenseKey = "YOUR_LICENSE_KEY";
    public static String buildHash = "0697513f9c";
    public static Boolean customBuild = false;
    public static String bugReportTag = "2102090316_0";
    public static Boolean grayRelease = false;
    public static Boolean internalTest = false;
    public static Boolean preRelease = false;
    public static Boolean releaseMode = false;
    public static boolean autoUpdateEnabled = true;
    public static long configTimestamp = 1L;
    public static int channelId = 901;
    public static boolean statisticsEnabled = true;
    public static int buildNumber = 1600000018;
    public static int appVersionCode = 301000;
    public static boolean leakCanaryEnabled = true;
    public static boolean useBuglyAppId = false;
    public static String localTinkerId = "";
    public static String weGameFirstValue = "";
    public static String weGameSecondValue = "";

}
