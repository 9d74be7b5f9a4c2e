/*
 * One eager singleton holds the application context after init and answers version, device, memory
 * and screen questions from it. It also owns a lazily started background HandlerThread. init must
 * run before getPpi, getScreenSize and getMemory, which use the context without a check;
 * getMemoryInfo checks it itself. The client id lives in GlobalConfig, so it survives restarts
 * until that storage is cleared.
 */
package com.tencent.gamehelper.appinfo;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.tencent.gamehelper.global.GlobalConfig;

import java.security.SecureRandom;

/**
 * App and device information, and the app's background looper.
 */
public class AppInfoManager {

    private static final AppInfoManager sInstance = new AppInfoManager();
    private HandlerThread thread;
    private Context context;
    private int versionCode;
    private String versionName = "";
    private String skey = "";

    public static AppInfoManager getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        // The application context is kept rather than the caller's, so an activity passed in is
        // not held for the app's lifetime.
        this.context = context.getApplicationContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (Exception e) {
            // On failure, versionName falls back to "" and versionCode keeps its previous value,
            // which is 0 before any success.
            versionName = "";
        }
    }

    /**
     * synchronized so that concurrent first calls start only one thread. HandlerThread.getLooper
     * waits until the thread has created its looper. The thread is never quit here.
     */
    public synchronized Looper getLooper() {
        if (thread == null) {
            thread = new HandlerThread("app_info");
            thread.start();
        }
        return thread.getLooper();
    }

    /**
     * A random id made once per install and kept in GlobalConfig.
     */
    public String getClientId() {
        String clientId = GlobalConfig.getInstance().getString("client_id");
        if (TextUtils.isEmpty(clientId)) {
            // The unsigned shift clears the sign bit, so the hex text has no minus sign and at
            // most 16 digits, e.g. 7fffffffffffffff for the largest value.
            clientId = Long.toHexString(new SecureRandom().nextLong() >>> 1);
            GlobalConfig.getInstance().putString("client_id", clientId);
        }
        return clientId;
    }

    /**
     * Java heap and system memory in one line; never throws (the crash handler calls it).
     */
    public static String getMemoryInfo() {
        try {
            Runtime rt = Runtime.getRuntime();
            StringBuilder sb = new StringBuilder("max:" + rt.maxMemory() + ",total:" + rt.totalMemory() + ",free:" + rt.freeMemory());
            Context ctx = sInstance.context;
            // Before init, only the heap figures are given.
            if (ctx != null) {
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                ((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
                sb.append(",avail:").append(mi.availMem).append(",low:").append(mi.lowMemory);
            }
            return sb.toString();
        } catch (Throwable t) {
            return "";
        }
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    /** Device ids are not read: "" */
    public String getImei() {
        return "";
    }

    public String getMac() {
        return "";
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int getPpi() {
        return metrics().densityDpi;
    }

    public int[] getScreenSize() {
        // Width and then height in pixels, for the current orientation.
        return new int[]{metrics().widthPixels, metrics().heightPixels};
    }

    public String getModel() {
        return Build.MODEL;
    }

    public long getMemory() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
        // totalMem is in bytes.
        return mi.totalMem;
    }

    public String getCpu() {
        return Build.HARDWARE;
    }

    public String getSystem() {
        return "android";
    }

    public int getSystemVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    public String getSystemVersionName() {
        return Build.VERSION.RELEASE;
    }

    public String getSkey() {
        return skey;
    }

    public void onLogout() {
        skey = "";
    }
}
