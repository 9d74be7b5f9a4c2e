/*
 * Shows a plain page titled by the tab_record string; it holds no battle data or state and ignores
 * savedInstanceState.
 */
package com.tencent.gamehelper.personcenter.battle.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.main.PlainPage;

/**
 * Battle record tab of a person home page.
 */
public class CommonBattleTabFragment extends BaseContentFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return PlainPage.inflate(inflater, container, R.string.tab_record);
    }
}
