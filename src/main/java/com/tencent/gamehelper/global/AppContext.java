/*
 * Process-wide holder reached through getInstance. It keeps the application Context set by init
 * and lazily creates one Handler on the main looper. It reads the build's game and channel from
 * static config. getCurrentGameId defers to AccountMgr, which falls back to getGameId when the
 * user has chosen no game.
 */
package com.tencent.gamehelper.global;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.gamehelper.config.GameConfig;
import com.tencent.gamehelper.manager.AccountMgr;

/**
 * The application context, the build's game and channel, and a handler on the main thread.
 */
public class AppContext {

    private static final AppContext sInstance = new AppContext();
    private Context mContext;
    private Handler mMainHandler;

    public static AppContext getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        // Keeps the application context so the holder does not pin an Activity; init must run
        // before getContext, which returns null until then.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return mContext;
    }

    public synchronized Handler getMainHandler() {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        return mMainHandler;
    }

    public int getGameId() {
        return AppConstants.gameType;
    }

    public int getCurrentGameId() {
        return AccountMgr.getInstance().getCurrentGameId();
    }

    public String getChannel() {
        return String.valueOf(GameConfig.channelId);
    }

    public int getChannelId() {
        return GameConfig.channelId;
    }

    public int getAppVersion() {
        return GameConfig.appVersionCode;
    }
}
