/*
 * Shows f_attach of the feed itself in one row, which setText hides when empty; forwarded
 * originals are not used.
 */
package com.tencent.gamehelper.ui.moment2.section;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.ui.moment.section.ContentBaseView;

/**
 * The attachment line under a feed, hidden when the feed has none.
 */
public class AttachSimpleView extends ContentBaseView {
    /**
     * The row is added by the field initialiser, after the base constructor has set the vertical
     * orientation.
     */
    private TextView textView = addText();

    public AttachSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void updateView(FeedItem feedItem) {
        setText(textView, feedItem.f_attach);
    }
}
