/*
 * Tab page for the user's columns, currently showing only its tab title through PlainPage.
 */
package com.tencent.gamehelper.ui.information;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.main.PlainPage;

/**
 * Column list of a user (argument homePageUserId).
 */
public class ColumnInfoFragment extends BaseContentFragment {
    public static final String KEY_TYPE = "KEY_TYPE";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built from the shared plain-page layout with the column tab title.
        return PlainPage.inflate(inflater, container, R.string.tab_column);
    }
}
