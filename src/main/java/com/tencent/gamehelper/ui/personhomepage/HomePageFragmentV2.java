/*
 * Supplies the view of this home page tab: onCreateView builds it with PlainPage.inflate and the
 * tab_record string resource, and this class adds nothing else to HomePageBaseFragment.
 */
package com.tencent.gamehelper.ui.personhomepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.main.PlainPage;

/**
 * Record tab of a person home page (game 20001).
 */
public class HomePageFragmentV2 extends HomePageBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return PlainPage.inflate(inflater, container, R.string.tab_record);
    }
}
