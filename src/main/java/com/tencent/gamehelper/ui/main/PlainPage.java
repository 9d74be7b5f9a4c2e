/*
 * Creates the view for simple tab pages: the shared layout with one string set on it.
 */
package com.tencent.gamehelper.ui.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.gamehelper.R;

/**
 * The view of a tab page that only says what it is.
 */
public class PlainPage {

    public static View inflate(LayoutInflater inflater, ViewGroup container, int textRes) {
        // The layout's root must be a TextView. It is not attached to the container because the
        // fragment manager adds it.
        TextView view = (TextView) inflater.inflate(R.layout.plain_tab_page, container, false);
        view.setText(textRes);
        return view;
    }
}
