/*
 * Shows f_nickname and f_time of the feed itself in two rows, each hidden when empty; forwarded
 * originals are not consulted.
 */
package com.tencent.gamehelper.ui.moment.section;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.gamehelper.model.FeedItem;

/**
 * The author and time of a feed.
 */
public class TitleSimpleView extends ContentBaseView {
    private TextView nameView = addText();
    private TextView timeView = addText();

    public TitleSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void updateView(FeedItem feedItem) {
        setText(nameView, feedItem.f_nickname);
        setText(timeView, feedItem.f_time);
    }
}
