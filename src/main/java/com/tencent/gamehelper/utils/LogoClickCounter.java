/*
 * register sets a click listener that keeps the times of the last taps in a ring buffer. It fires
 * the callback when the oldest of them is within windowMs of the newest.
 */
package com.tencent.gamehelper.utils;

import android.os.SystemClock;
import android.view.View;

import com.tencent.gamehelper.base.utils.Callback;

/**
 * Calls back when a view is tapped the given number of times within the given time.
 */
public class LogoClickCounter {

    private long[] mTaps;
    private int mNext;

    public void register(View view, final int times, final long windowMs, final Callback callback) {
        mTaps = new long[times];
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = SystemClock.uptimeMillis();
                mTaps[mNext % times] = now;
                mNext++;
                // After the increment, this slot holds the oldest of the last times taps. Example:
                // with times 3 and taps at 0, 400 and 900 ms, 900 - 0 is within a 1000 ms window,
                // so the callback fires.
                long first = mTaps[mNext % times];
                if (mNext >= times && now - first <= windowMs) {
                    // Reset, so the next burst needs times fresh taps.
                    mNext = 0;
                    callback.callback();
                }
            }
        });
    }
}
