/*
 * Content page that is either empty or a single "nothing to see" text, chosen by an argument.
 */
package com.tencent.gamehelper.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;

/**
 * A blank page, or one saying there is nothing to see.
 */
public class EmptyFragment extends BaseContentFragment {

    public static EmptyFragment newInstance(boolean showTip) {
        EmptyFragment fragment = new EmptyFragment();
        Bundle args = new Bundle();
        // Kept in the arguments bundle rather than a field, so the choice is still there when the
        // framework recreates the fragment.
        args.putBoolean("showTip", showTip);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments, or showTip false, give a plain empty FrameLayout.
        if (getArguments() != null && getArguments().getBoolean("showTip")) {
            TextView tip = new TextView(inflater.getContext());
            tip.setText(R.string.nothing_to_see);
            return tip;
        }
        return new FrameLayout(inflater.getContext());
    }
}
