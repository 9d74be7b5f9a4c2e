/*
 * Page for a blocked user's home page, built from the shared plain-page layout with the black-list
 * text.
 */
package com.tencent.gamehelper.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.R;

/**
 * Shown in every tab of a blocked user's home page.
 */
public class BlackFragment extends BaseContentFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return PlainPage.inflate(inflater, container, R.string.tab_black);
    }
}
