/*
 * On every update, rebuilds one text row per entry of commentItems as "nickname: text".
 */
package com.tencent.gamehelper.ui.moment2.section;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.ui.moment.section.ContentBaseView;

import org.json.JSONObject;

/**
 * The latest comments of a feed, one line each.
 */
public class CommentSimpleView extends ContentBaseView {

    public CommentSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void updateView(FeedItem feedItem) {
        // All rows are removed first, so repeated updates do not stack; an empty list leaves the
        // section blank, and a missing key reads as "", e.g. only a nickname A gives "A: ".
        removeAllViews();
        for (JSONObject comment : feedItem.commentItems) {
            addText().setText(comment.optString("nickname") + ": " + comment.optString("text"));
        }
    }

    /**
     * The type is ignored, so any comment change redraws the whole list.
     */
    public void updateComments(FeedItem feedItem, int type) {
        updateView(feedItem);
    }
}
