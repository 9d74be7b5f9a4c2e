/*
 * Builds the asset path of the JS bundle when it is asked for, so a host configuration set after
 * construction still applies. With no configuration the folder is used as given. For example, "rn"
 * gives "rn/index.android.bundle".
 */
package com.tencent.rn.base;

/**
 * Names the JS bundle inside the app's assets: the host's assets path of the folder, then index.android.bundle.
 */
public class BaseBundleLoader {
    private final String assetsFolder;

    public BaseBundleLoader(String assetsFolder) {
        this.assetsFolder = assetsFolder;
    }

    public String getBundleAssetName() {
        HostConfigurationManager.IHostConfiguration configuration = HostConfigurationManager.getInstance().getHostConfiguration();
        String folder = configuration != null ? configuration.getInternalAssetsPath(assetsFolder) : assetsFolder;
        return folder + "/index.android.bundle";
    }
}
