/*
 * Shows the text of the feed, or of its forwarded original, in a single row that is hidden when
 * the text is empty.
 */
package com.tencent.gamehelper.ui.moment.section;

import android.content.Context;
import android.widget.TextView;

import com.tencent.gamehelper.model.FeedItem;

/**
 * The text of a feed.
 */
public class ContentTextView extends ContentBaseView {
    private TextView textView = addText();

    public ContentTextView(Context context) {
        super(context);
    }

    @Override
    public void updateView(FeedItem feedItem) {
        FeedItem shown = shownFeed(feedItem);
        setText(textView, shown.f_text);
    }
}
