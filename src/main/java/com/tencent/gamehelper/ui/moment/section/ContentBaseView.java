/*
 * Base of the feed sections: a vertical LinearLayout whose subclasses add rows with addText and
 * fill them in updateView. setText hides any row with no text. shownFeed switches a section to a
 * forwarded feed's original, and the first time it meets a forward it adds a white row at the top
 * for the forward's own text. Images go through Universal Image Loader's shared instance.
 */
package com.tencent.gamehelper.ui.moment.section;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.msgcenter.MomentMsgHelper;

/**
 * A section of a feed entry: it shows its part of a FeedItem.
 */
public abstract class ContentBaseView extends LinearLayout {
    private TextView forwardText;

    public ContentBaseView(Context context) {
        this(context, null);
    }

    public ContentBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * The sections here start no feed action, so they keep nothing of the feed view's helpers.
     */
    public void init(Activity activity, MomentMsgHelper msgHelper, ContextWrapper contextWrapper) {
    }

    /**
     * This runs for every feed the entry shows, so an implementation has to set each of its rows
     * every time.
     */
    public abstract void updateView(FeedItem feedItem);

    protected TextView addText() {
        TextView view = new TextView(getContext());
        addView(view);
        return view;
    }

    /**
     * An empty text hides its view.
     */
    protected static void setText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * What a section shows of a feed: the forwarded original, else the feed itself. A forward's own
     * words go above the original's content, off the original's ground.
     */
    protected FeedItem shownFeed(FeedItem feedItem) {
        if (feedItem.forwardFeed == null) {
            return feedItem;
        }
        // Created on the first forwarded feed and reused afterwards; index 0 places it above every
        // row the subclass added.
        if (forwardText == null) {
            forwardText = new TextView(getContext());
            forwardText.setBackgroundColor(Color.WHITE);
            addView(forwardText, 0);
        }
        // The forward's own text goes in this row while the caller gets the original, e.g. a
        // forward saying "look" of a post shows "look" above the post's text.
        setText(forwardText, feedItem.f_text);
        return feedItem.forwardFeed;
    }

    public static void displayImage(String url, ImageView view) {
        ImageLoader.getInstance().displayImage(url, view);
    }
}
