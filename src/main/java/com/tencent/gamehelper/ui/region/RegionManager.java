package com.tencent.gamehelper.ui.region;

/**
 * Whether the region entry may show; cleared on logout.
 */
public class RegionManager {

    private static final RegionManager sInstance = new RegionManager();
    private boolean mRegionVisible;

    public static RegionManager getInstance() {
        return sInstance;
    }

    public void setRegionVisible(boolean visible) {
        mRegionVisible = visible;
    }

    public void clear() {
        mRegionVisible = false;
    }
}
