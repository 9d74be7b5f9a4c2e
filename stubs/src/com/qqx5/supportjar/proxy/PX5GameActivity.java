// Stand-in for the qqx5 game plug-in's host activity: marks itself launched while it lives.
package com.qqx5.supportjar.proxy;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.gamehelper.BaseActivity;

public class PX5GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseActivity.sPX5GameActivityLaunch = true;
    }

    @Override
    protected void onDestroy() {
        BaseActivity.sPX5GameActivityLaunch = false;
        super.onDestroy();
    }
}
