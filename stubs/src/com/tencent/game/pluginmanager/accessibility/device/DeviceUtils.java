// Replacement of the plug-in manager's device check.
package com.tencent.game.pluginmanager.accessibility.device;

import android.os.Build;

public class DeviceUtils {

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }
}
