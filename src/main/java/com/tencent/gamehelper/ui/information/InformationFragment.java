/*
 * Tab page for a channel's information, currently showing only its tab title through PlainPage.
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
 * Information list of a channel (argument channel).
 */
public class InformationFragment extends BaseContentFragment {
    public void setInfoType(int infoType) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built from the shared plain-page layout with the works tab title.
        return PlainPage.inflate(inflater, container, R.string.tab_works);
    }
}
