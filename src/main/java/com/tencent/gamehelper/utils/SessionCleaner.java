package com.tencent.gamehelper.utils;

import android.content.Context;

import com.tencent.game.pluginmanager.PluginUtils;
import com.tencent.gamehelper.storage.MsgStorage;

public class SessionCleaner {

    public static String getProcessName(Context context) {
        return PluginUtils.getProcessName(context);
    }

    /**
     * Drops the account's chat messages.
     */
    public static void clear() {
        MsgStorage.getInstance().delAll();
    }
}
