package com.tencent.gamehelper.utils;

import android.content.Context;

import com.tencent.game.pluginmanager.PluginUtils;

public class SessionCleaner {

    public static String getProcessName(Context context) {
        return PluginUtils.getProcessName(context);
    }
}
