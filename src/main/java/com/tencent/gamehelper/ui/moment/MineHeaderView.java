/*
 * Adds a clickable row that opens MomentMainActivity for the account's own user id, passing 1 and
 * the wrapper's scene.
 */
package com.tencent.gamehelper.ui.moment;

import android.view.View;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;

/**
 * The header of the viewer's own timeline: a link to the viewer's own moments above the suggestion.
 */
public class MineHeaderView extends HeaderView {

    public MineHeaderView(MomentBaseFragment fragment, ContextWrapper contextWrapper, String suggest) {
        super(fragment, contextWrapper, suggest);
        TextView mine = new TextView(fragment.getActivity());
        mine.setText(R.string.feed_mine_title);
        mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long userId = AccountMgr.getInstance().getMyselfUserId();
                MomentMainActivity.start(v.getContext(), userId, 1, MineHeaderView.this.contextWrapper.scene);
            }
        });
        // Index 0 puts this row above the suggestion row and the empty button that the base
        // constructor added.
        view.addView(mine, 0);
        // The base constructor does not call refresh, so the suggestion is filled in here once
        // this row is in place.
        refresh();
    }
}
