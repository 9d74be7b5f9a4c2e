/*
 * Holds a single, eagerly created instance and whatever host configuration was set on it last. The
 * configuration stays null until setHostConfiguration is called, so readers such as
 * BaseBundleLoader must handle null.
 */
package com.tencent.rn.base;

/**
 * Keeps the host app's answers about the current game and where its bundles lie in the assets.
 */
public class HostConfigurationManager {
    private static final HostConfigurationManager sInstance = new HostConfigurationManager();
    private IHostConfiguration hostConfiguration;

    public interface IHostConfiguration {
        String getCurrentGameId();

        String getInternalAssetsPath(String bundleName);
    }

    public static HostConfigurationManager getInstance() {
        return sInstance;
    }

    public void setHostConfiguration(IHostConfiguration configuration) {
        hostConfiguration = configuration;
    }

    public IHostConfiguration getHostConfiguration() {
        return hostConfiguration;
    }
}
