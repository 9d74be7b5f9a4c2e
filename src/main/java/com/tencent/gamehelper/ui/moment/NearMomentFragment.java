/*
 * Before handing view creation to FriendMomentFragment, sets a fresh context wrapper for its tab
 * type and a title bar config that hides the bar.
 */
package com.tencent.gamehelper.ui.moment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A hub tab listing the moments of its tab type (sent as the list's sourceType), without a title
 * bar.
 */
public class NearMomentFragment extends FriendMomentFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each view creation gets a new wrapper, initialised with 0, 0 and the tab type.
        ContextWrapper wrapper = new ContextWrapper();
        wrapper.init(0, 0, getTabType());
        setContextWrapper(wrapper);
        TitleBarConfig config = new TitleBarConfig();
        config.hideTitleBar = true;
        setTitleBarConfig(config);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected int getTabType() {
        // Missing arguments or a missing tagType give 0; subclasses such as LobbyFragment override
        // this with a fixed type.
        return getArguments() != null ? getArguments().getInt("tagType") : 0;
    }
}
