/*
 * Fixes the tab type at 1003 instead of reading tagType from the arguments.
 */
package com.tencent.gamehelper.ui.moment2;

import com.tencent.gamehelper.ui.moment.NearMomentFragment;

/**
 * The square tab of the hub: the moments of tab type 1003.
 */
public class LobbyFragment extends NearMomentFragment {
    @Override
    protected int getTabType() {
        return 1003;
    }
}
