package com.tencent.gamehelper.ui.main;

import com.tencent.gamehelper.BaseFragment;

/**
 * Base of the app's content pages.
 */
public class BaseContentFragment extends BaseFragment {

    public void refreshContent() {
    }
}
