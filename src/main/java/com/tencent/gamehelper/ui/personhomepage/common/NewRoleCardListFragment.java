/*
 * Packs the tab's inputs into fragment arguments and shows a plain record page. newInstance is the
 * way to build it: it stores params, userId, roleId, gameId and mode in a Bundle, which Android
 * keeps when it recreates the fragment. onCreateView does not read them.
 */
package com.tencent.gamehelper.ui.personhomepage.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.main.PlainPage;

/**
 * Role card list tab of a person home page; mode 0 is role-card mode, 1 the per-game fallback.
 */
public class NewRoleCardListFragment extends BaseContentFragment {
    /**
     * Any code that reads these arguments must use the same keys, such as "userId" and "mode".
     */
    public static NewRoleCardListFragment newInstance(String params, long userId, long roleId, int gameId, int mode) {
        NewRoleCardListFragment fragment = new NewRoleCardListFragment();
        Bundle args = new Bundle();
        args.putString("params", params);
        args.putLong("userId", userId);
        args.putLong("roleId", roleId);
        args.putInt("gameId", gameId);
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return PlainPage.inflate(inflater, container, R.string.tab_record);
    }
}
