/*
 * Fills the tab with a plain page titled by tab_role; the view is built without reading the
 * fragment's arguments or saved state.
 */
package com.tencent.gamehelper.personcenter.roleinfo.dnf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.main.PlainPage;

/**
 * Role information tab of a person home page (game 10014); its arguments name the role.
 */
public class DNFPersonRoleInfoFragment extends BaseContentFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return PlainPage.inflate(inflater, container, R.string.tab_role);
    }
}
