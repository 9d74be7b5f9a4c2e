/*
 * Base class that hosts call on every content page. Hosts call the public refresh hooks. A pager's
 * visibility calls become onTabShown calls for subclasses to override.
 */
package com.tencent.gamehelper.ui.main;

import android.app.Activity;

import com.tencent.gamehelper.BaseFragment;

/**
 * Base of the app's content pages: the hooks the hosts call, with empty defaults.
 */
public class BaseContentFragment extends BaseFragment {

    /**
     * Id under which ContentManager knows this page.
     */
    protected int contentId;

    public void refreshContent() {
    }

    public void updateView() {
    }

    public void onDataRefresh() {
    }

    public void onCameraPermissionGot() {
    }

    /**
     * Called whenever the page becomes visible in a pager.
     */
    protected void onTabShown() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The framework value is recorded first; only a change to visible fires onTabShown, and
        // hiding does not.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onTabShown();
        }
    }

    public boolean isMainPage(Activity activity) {
        // True only when the page sits in MainActivity.
        return activity instanceof MainActivity;
    }
}
