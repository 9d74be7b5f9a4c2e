/*
 * A single eagerly created instance whose two calls take and return nothing and change no state,
 * so calling them in any order has no effect.
 */
package com.tencent.gamehelper.ui.region;

/**
 * The region entry switch MainApplication sets and logout clears; no screen here shows the entry.
 */
public class RegionManager {

    private static final RegionManager sInstance = new RegionManager();

    public static RegionManager getInstance() {
        return sInstance;
    }

    public void setRegionVisible(boolean visible) {
    }

    public void clear() {
    }
}
