/*
 * Fragments that extend this class show text through the same TGTToast call as BaseActivity.
 */
package com.tencent.gamehelper;

import android.support.v4.app.Fragment;

import com.tencent.gamehelper.view.TGTToast;

/**
 * Base of the app's fragments.
 */
public class BaseFragment extends Fragment {

    public void showToast(String text) {
        TGTToast.showToast(text);
    }
}
