/*
 * Builds one ReactNativeHost for the app, using the constructor's flags and the package list it is
 * given. It also keeps a BaseBundleLoader for the given assets folder. init must run first: before
 * it, getReactNativeHost and getBundleLoader return null and preInitRNManager throws
 * NullPointerException. The host asks for its answers when React Native queries it, so the bundle
 * asset name is resolved at that moment through the host configuration.
 */
package com.tencent.rn.base;

import android.app.Application;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.util.List;

/**
 * Holds the app's React Native host: its packages, and either the remote debug entry or the bundle in the assets.
 */
public class ReactApplicationHolder {
    private static final ReactApplicationHolder sInstance = new ReactApplicationHolder();
    private ReactNativeHost reactNativeHost;
    private BaseBundleLoader bundleLoader;

    public static ReactApplicationHolder getInstance() {
        return sInstance;
    }

    public void init(Application application, final boolean useRemoteDebugBundle, final boolean developerSupport,
                     final List<ReactPackage> packages, final String debugEntry, String assetsFolder) {
        // The anonymous host below reads this field when it is called, rather than capturing the
        // loader at construction.
        bundleLoader = new BaseBundleLoader(assetsFolder);
        reactNativeHost = new ReactNativeHost(application) {
            @Override
            public boolean getUseDeveloperSupport() {
                // Developer support is on if either flag is set. So a developerSupport build still
                // loads from the assets when useRemoteDebugBundle is false.
                return useRemoteDebugBundle || developerSupport;
            }

            @Override
            protected List<ReactPackage> getPackages() {
                // The list is returned as passed, without a copy, so later changes by the caller
                // are seen by the host.
                return packages;
            }

            @Override
            protected String getJSMainModuleName() {
                // Used as the module name for the debug bundle; the name is passed through
                // unchanged.
                return debugEntry;
            }

            @Override
            protected String getBundleAssetName() {
                // the remote debug bundle is served by the packager, not read from the assets
                return useRemoteDebugBundle ? null : bundleLoader.getBundleAssetName();
            }
        };
    }

    /** Creates the instance manager and its context ahead of the first React screen. */
    public void preInitRNManager() {
        // This call creates the context in the background and returns before it exists. Until
        // then, a manager's getCurrentReactContext stays null, as ReactEventEmitter checks.
        reactNativeHost.getReactInstanceManager().createReactContextInBackground();
    }

    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    public BaseBundleLoader getBundleLoader() {
        return bundleLoader;
    }
}
