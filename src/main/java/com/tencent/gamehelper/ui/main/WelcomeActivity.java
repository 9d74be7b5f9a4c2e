/*
 * Launcher that shows the app name and, after one second, opens either the sign-in page or the
 * main page. The choice follows the firstLogin flag read at that moment. The delayed task is
 * removed in onDestroy, so leaving early opens nothing.
 */
package com.tencent.gamehelper.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.global.GlobalConfig;
import com.tencent.gamehelper.ui.login.LoginActivity;

/**
 * The launcher: shows the app's name for a moment, then the main page, or the sign-in page after a
 * logout (firstLogin set).
 */
public class WelcomeActivity extends BaseActivity {

    private final Runnable mOpenMain = new Runnable() {
        @Override
        public void run() {
            // Read when the timer fires, not at creation, so a flag changed during the second
            // still counts.
            boolean signedOut = GlobalConfig.getInstance().getBoolean("firstLogin");
            startActivity(new Intent(WelcomeActivity.this, signedOut ? LoginActivity.class : MainActivity.class));
            // The launcher closes itself, so Back from the next page does not return to it.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setText(R.string.app_name);
        name.setTextSize(28);
        name.setGravity(Gravity.CENTER);
        setContentView(name);
        // Posted on the window's decor view, with a delay of 1000 ms.
        getWindow().getDecorView().postDelayed(mOpenMain, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending jump when the launcher is destroyed before the second has passed.
        getWindow().getDecorView().removeCallbacks(mOpenMain);
        super.onDestroy();
    }
}
