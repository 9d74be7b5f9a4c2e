/*
 * Writes the like and comment counts of the feed itself into one row and makes the section visible
 * on each update.
 */
package com.tencent.gamehelper.ui.moment2.section;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.ui.moment.section.ContentBaseView;

/**
 * The like and comment counts of a feed.
 */
public class OperateSimpleView extends ContentBaseView {
    private TextView textView = addText();

    public OperateSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void updateView(FeedItem feedItem) {
        setVisibility(VISIBLE);
        textView.setText("赞 " + feedItem.f_likeNum + "  评论 " + feedItem.f_commentNum);
    }

    /**
     * The type is ignored, so any comment change redraws both counts.
     */
    public void updateComments(FeedItem feedItem, int type) {
        updateView(feedItem);
    }
}
