/*
 * One shared instance wraps LeakCanary.install and returns the RefWatcher that callers use to
 * watch objects for leaks.
 */
package com.tencent.gamehelper.performance.leakreport;

import android.app.Application;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

/**
 * Installs the leak watcher.
 */
public class LeakReportManager {

    private static final LeakReportManager sInstance = new LeakReportManager();

    public static LeakReportManager getInstance() {
        return sInstance;
    }

    public RefWatcher install(Application application) {
        return LeakCanary.install(application);
    }
}
