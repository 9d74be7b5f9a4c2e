/*
 * getScreenHeight returns the DensityUtils value, the display height in pixels.
 */
package com.tencent.gamehelper.base.utils;

import android.content.Context;

/**
 * Facts of the device's screen.
 */
public class DeviceUtils {
    public static int getScreenHeight(Context context) {
        return DensityUtils.getScreenHeight(context);
    }
}
