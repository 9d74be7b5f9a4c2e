/*
 * Kept up to date from activity lifecycle callbacks. Resume moves an activity to the end of the
 * list and makes it the top; pause clears the top only if it is that activity; destroy does both
 * removals. Weak references let finished activities be collected.
 */
package com.tencent.gamehelper;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities, oldest first, and the one resumed last.
 */
class ActivityTracker {

    private final List<WeakReference<Activity>> mActivities = new ArrayList<WeakReference<Activity>>();
    private WeakReference<Activity> mTop;

    void onActivityResumed(Activity activity) {
        remove(activity);
        mActivities.add(new WeakReference<Activity>(activity));
        mTop = new WeakReference<Activity>(activity);
    }

    void onActivityPaused(Activity activity) {
        if (mTop != null && mTop.get() == activity) {
            mTop = null;
        }
    }

    void onActivityDestroyed(Activity activity) {
        remove(activity);
        onActivityPaused(activity);
    }

    private void remove(Activity activity) {
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity a = mActivities.get(i).get();
            // Cleared references are pruned on every pass.
            if (a == null || a == activity) {
                mActivities.remove(i);
            }
        }
    }
}
