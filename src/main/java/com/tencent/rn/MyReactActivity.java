/*
 * Activity that hosts a React Native app. onCreate builds a ReactInstanceManager from the bundled
 * JS asset and two packages, starts the "main" component in a root view, and installs a data
 * handler on NetworkingModule. On API 23 and above, it also asks for the draw-over-apps permission
 * if that is missing. Pause, resume, destroy and back presses are forwarded to the manager. The
 * activity also provides the manager to the mischneider bridge and receives its JS events:
 * "Finish" closes the activity, and any other event name is emitted back to JS.
 */
package com.tencent.rn;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.network.NetworkingModule;
import com.facebook.react.shell.MainReactPackage;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.rn.mischneider.MischneiderPackage;
import com.tencent.rn.mischneider.ReactEventEmitter;
import com.tencent.rn.mischneider.ReactHostActivity;
import com.tencent.rn.mischneider.ReactInstanceProvider;

public class MyReactActivity extends BaseActivity implements DefaultHardwareBackBtnHandler, ReactInstanceProvider, ReactHostActivity {
    private ReactRootView rootView;
    private ReactInstanceManager reactInstanceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        rootView = new ReactRootView(this);
        // Developer support is on, and the manager starts in the RESUMED state because it is built
        // during onCreate.
        reactInstanceManager = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setBundleAssetName("index.android.bundle")
                .setJSMainModulePath("PUBGUserLevelApp")
                .addPackage(new MainReactPackage())
                .addPackage(new MischneiderPackage())
                .setUseDeveloperSupport(true)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();

        // "main" must match the component name registered on the JS side. No initial props are
        // passed.
        rootView.startReactApplication(reactInstanceManager, "main", null);
        NetworkingModule.setDataHandler(new ReactDataHandler());
        setContentView(rootView);

        // Settings.canDrawOverlays exists only from API 23. The React developer overlays need
        // draw-over-apps permission, so the user is sent to the settings screen with request code
        // 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean canDrawOverlays = Settings.canDrawOverlays(this);
            if (!canDrawOverlays) {
                startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName())), 1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is the overlay permission request started in onCreate.
        if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean canDrawOverlays = Settings.canDrawOverlays(this);
                if (!canDrawOverlays) {
                }
            }
        }
    }

    /**
     * React calls this when JS does not handle back. It calls super directly so the request does
     * not loop back into the manager through the onBackPressed override.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause(this);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (reactInstanceManager != null) {
            // The second argument registers this activity as the back-button handler that receives
            // invokeDefaultOnBackPressed.
            reactInstanceManager.onHostResume(this, this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(this);
        }
        // The root view is unmounted after the manager has been told the host is destroyed.
        if (rootView != null) {
            rootView.unmountReactApplication();
        }

    }

    @Override
    public void onBackPressed() {
        // Back goes to JS first, which may consume it or fall back to invokeDefaultOnBackPressed.
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result;
        // The menu key opens the React dev options and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            reactInstanceManager.showDevOptionsDialog();
            result = true;
        } else {
            result = super.onKeyUp(keyCode, event);
        }

        return result;
    }

    @Override
    public ReactInstanceManager getReactInstanceManager() {
        // This is null until onCreate has run.
        return reactInstanceManager;
    }

    @Override
    public void handleJsEvent(String eventName, ReadableMap param) {
        // The match is exact and case-sensitive. For any other name, param is not forwarded: JS
        // receives an event named "eventName" whose map holds only the original name.
        if (eventName.equals("Finish")) {
            finish();
        } else {
            WritableMap params = new WritableNativeMap();
            params.putString("eventName", eventName);
            ReactEventEmitter.emit(this, this, "eventName", params);
        }
    }
}
