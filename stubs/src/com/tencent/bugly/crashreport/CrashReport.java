// Stand-in for Bugly's CrashReport: keeps the user data and the strategy's crash callback.
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CrashReport {

    public static final Map<String, String> userData = new ConcurrentHashMap<String, String>();

    public static void putUserData(Context context, String key, String value) {
        // Only stores the pair in the map; Bugly attaches user data to the crash reports it
        // uploads.
        userData.put(key, value);
    }

    public static class CrashHandleCallback {
        public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }

        public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }
    }

    public static class UserStrategy {
        public boolean uploadProcess;
        public String appChannel;
        public CrashHandleCallback crashHandleCallback;

        public UserStrategy(Context context) {
        }

        public void setUploadProcess(boolean upload) {
            uploadProcess = upload;
        }

        public void setAppChannel(String channel) {
            appChannel = channel;
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
            crashHandleCallback = callback;
        }
    }
}
