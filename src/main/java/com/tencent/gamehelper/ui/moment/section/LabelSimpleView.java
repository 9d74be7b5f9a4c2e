/*
 * Fills one row with f_label of the feed itself, without resolving forwards; an empty label hides
 * the row.
 */
package com.tencent.gamehelper.ui.moment.section;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.gamehelper.model.FeedItem;

/**
 * The label line above a feed, hidden when the feed has none.
 */
public class LabelSimpleView extends ContentBaseView {
    private TextView textView = addText();

    public LabelSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void updateView(FeedItem feedItem) {
        setText(textView, feedItem.f_label);
    }
}
