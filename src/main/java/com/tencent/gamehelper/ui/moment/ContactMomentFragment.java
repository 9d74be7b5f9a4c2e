/*
 * Reuses the own-moments list view for another user's moments, changing its title and hiding the
 * more menu.
 */
package com.tencent.gamehelper.ui.moment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.gamehelper.AppResourceIds;
import com.tencent.gamehelper.R;

/**
 * Another user's moments: the own-moments list without the messages button.
 */
public class ContactMomentFragment extends MineMomentFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view must contain the title and more_menu ids, or the lookups below return
        // null.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((TextView) view.findViewById(AppResourceIds.WidgetIds.title)).setText(R.string.feed_contact_title);
        // GONE rather than INVISIBLE, so the title bar does not keep space for it.
        view.findViewById(AppResourceIds.WidgetIds.more_menu).setVisibility(View.GONE);
        return view;
    }
}
