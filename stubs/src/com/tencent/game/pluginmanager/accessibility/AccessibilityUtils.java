// Replacement of the plug-in manager's floating-window permission check.
package com.tencent.game.pluginmanager.accessibility;

import android.content.Context;
import android.provider.Settings;

public class AccessibilityUtils {

    public static boolean hasFloatingWindowPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
