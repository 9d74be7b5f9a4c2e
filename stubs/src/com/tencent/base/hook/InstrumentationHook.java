// Replacement of the base hook library's activity timing hook, on the application's lifecycle callbacks.
package com.tencent.base.hook;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.Map;
import java.util.WeakHashMap;

public class InstrumentationHook {

    /**
     * Reports, once an activity has resumed, the ms its create took and the ms from then to resumed.
     */
    public static void setListener(final ActivityTimingListener listener) {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                private final Map<Activity, long[]> times = new WeakHashMap<Activity, long[]>();

                @Override
                public void onActivityPreCreated(Activity activity, Bundle bundle) {
                    times.put(activity, new long[]{SystemClock.uptimeMillis(), 0, 0});
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    long[] t = times.get(activity);
                    if (t != null) {
                        t[1] = SystemClock.uptimeMillis();
                        t[2] = bundle == null ? 0 : 1;
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    long[] t = times.remove(activity);
                    if (t != null) {
                        listener.onActivityTiming(activity, null, t[1] - t[0], SystemClock.uptimeMillis() - t[1]);
                    }
                }

                @Override public void onActivityStarted(Activity activity) { }
                @Override public void onActivityPaused(Activity activity) { }
                @Override public void onActivityStopped(Activity activity) { }
                @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }
                @Override public void onActivityDestroyed(Activity activity) { }
            });
        } catch (Throwable ignore) {
        }
    }
}
