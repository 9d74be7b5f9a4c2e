package com.tencent.gamehelper.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;

/**
 * The launcher: shows the app's name for a moment, then the main page.
 */
public class WelcomeActivity extends BaseActivity {

    private final Runnable mOpenMain = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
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
        getWindow().getDecorView().postDelayed(mOpenMain, 1000);
    }

    @Override
    protected void onDestroy() {
        getWindow().getDecorView().removeCallbacks(mOpenMain);
        super.onDestroy();
    }
}
