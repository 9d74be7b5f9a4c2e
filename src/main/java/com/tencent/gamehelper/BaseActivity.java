/*
 * Screens that extend this class close themselves when the ACTION_LOGOUT broadcast arrives, and
 * they show text through TGTToast. The receiver is registered in onCreate and unregistered in
 * onDestroy, so subclasses that override either method must call super.
 */
package com.tencent.gamehelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tencent.gamehelper.view.TGTToast;

/**
 * Base of the app's screens: toasts, and closing on the logout broadcast.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Senders must use this exact action; one broadcast finishes every live BaseActivity.
     */
    public static final String ACTION_LOGOUT = "action_tencent_game_tool_logout";
    public static boolean sPX5GameActivityLaunch = false;

    private final BroadcastReceiver mLogoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(mLogoutReceiver, new IntentFilter(ACTION_LOGOUT));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mLogoutReceiver);
        super.onDestroy();
    }

    public void showToast(String text) {
        TGTToast.showToast(text);
    }

    public void hideProgress() {
    }
}
