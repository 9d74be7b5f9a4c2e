// Stand-in for React Native's ReactInstanceManager: a host with no JS; it keeps the lifecycle state it is told and hands back to the activity.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    public final Application application;
    public final String bundleAssetName;
    public final String jsMainModulePath;
    public final List<ReactPackage> packages;
    public final boolean useDeveloperSupport;
    private LifecycleState lifecycleState;
    private DefaultHardwareBackBtnHandler backBtnHandler;
    private ReactContext currentReactContext;

    private ReactInstanceManager(Builder b) {
        application = b.application;
        bundleAssetName = b.bundleAssetName;
        jsMainModulePath = b.jsMainModulePath;
        packages = b.packages;
        useDeveloperSupport = b.useDeveloperSupport;
        lifecycleState = b.initialLifecycleState;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Creates the context at once on the calling thread here, unlike React Native, which builds it
     * in the background and leaves getCurrentReactContext null until then.
     */
    public void createReactContextInBackground() {
        if (currentReactContext == null) {
            currentReactContext = new ReactContext(application);
        }
    }

    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    public LifecycleState getLifecycleState() {
        return lifecycleState;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
        backBtnHandler = handler;
        lifecycleState = LifecycleState.RESUMED;
    }

    public void onHostPause(Activity activity) {
        lifecycleState = LifecycleState.BEFORE_RESUME;
    }

    public void onHostDestroy(Activity activity) {
        lifecycleState = LifecycleState.BEFORE_CREATE;
        backBtnHandler = null;
    }

    /** No JS handles the back key, so it goes straight back to the activity. */
    public void onBackPressed() {
        if (backBtnHandler != null) {
            backBtnHandler.invokeDefaultOnBackPressed();
        }
    }

    /**
     * Does nothing here, unlike React Native, which opens the developer menu when developer
     * support is on.
     */
    public void showDevOptionsDialog() {
    }

    public static class Builder {
        private Application application;
        private String bundleAssetName;
        private String jsMainModulePath;
        private final List<ReactPackage> packages = new ArrayList<>();
        private boolean useDeveloperSupport;
        private LifecycleState initialLifecycleState = LifecycleState.BEFORE_CREATE;

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder setBundleAssetName(String bundleAssetName) {
            this.bundleAssetName = bundleAssetName;
            return this;
        }

        public Builder setJSMainModulePath(String jsMainModulePath) {
            this.jsMainModulePath = jsMainModulePath;
            return this;
        }

        public Builder addPackage(ReactPackage reactPackage) {
            packages.add(reactPackage);
            return this;
        }

        public Builder setUseDeveloperSupport(boolean useDeveloperSupport) {
            this.useDeveloperSupport = useDeveloperSupport;
            return this;
        }

        public Builder setInitialLifecycleState(LifecycleState state) {
            initialLifecycleState = state;
            return this;
        }

        /**
         * No checks here, unlike React Native, which throws when no application was set.
         */
        public ReactInstanceManager build() {
            return new ReactInstanceManager(this);
        }
    }
}
