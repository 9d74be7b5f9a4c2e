// Stand-in for the Tinker hot-fix manager: no patch, so no ids.
package com.tencent.bugly.beta.tinker;

public class TinkerManager {

    public static String getTinkerId() {
        return "";
    }

    public static String getNewTinkerId() {
        return "";
    }
}
