/*
 * Shows a cover image and two text rows for the feed, or for its forwarded original, chosen by
 * shownFeed.
 */
package com.tencent.gamehelper.ui.moment.section;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamehelper.model.FeedItem;

/**
 * The cover, title and summary of an article feed.
 */
public class ContentArticleView extends ContentBaseView {
    private ImageView coverView;
    private TextView titleView;
    private TextView textView;

    public ContentArticleView(Context context) {
        this(context, null);
    }

    public ContentArticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverView = new ImageView(context);
        addView(coverView);
        // addText appends in order, so the title sits below the cover and the summary below the
        // title.
        titleView = addText();
        textView = addText();
    }

    @Override
    public void updateView(FeedItem feedItem) {
        FeedItem shown = shownFeed(feedItem);
        setText(titleView, shown.f_title);
        setText(textView, shown.f_text);
        // With no images the cover is hidden and nothing is loaded; otherwise only the first image
        // is shown.
        coverView.setVisibility(shown.f_images.isEmpty() ? GONE : VISIBLE);
        if (!shown.f_images.isEmpty()) {
            displayImage(shown.f_images.get(0), coverView);
        }
    }
}
