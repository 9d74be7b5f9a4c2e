/*
 * Shows one feed entry as a vertical stack of sections: label, title, a swappable content section,
 * attachments, comments and operations. bind must run first, because it looks up the section
 * children, gives each the Activity, a shared MomentMsgHelper and the ContextWrapper, and sets the
 * click handler. refresh and display then push a FeedItem into every section. The content section
 * is built by ContentViewFactory and replaced only when the item's kind changes, and the last
 * shown item is kept for the click handler, setAutoPlay and getCenterOffset.
 */
package com.tencent.gamehelper.ui.moment2.feed;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.base.utils.DeviceUtils;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.statistics.app.AppActionType;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.msgcenter.MomentMsgHelper;
import com.tencent.gamehelper.ui.moment.section.ContentBaseView;
import com.tencent.gamehelper.ui.moment.section.LabelSimpleView;
import com.tencent.gamehelper.ui.moment.section.TitleSimpleView;
import com.tencent.gamehelper.ui.moment2.MomentReportHelper;
import com.tencent.gamehelper.ui.moment2.SingleMomentActivity;
import com.tencent.gamehelper.ui.moment2.section.AttachSimpleView;
import com.tencent.gamehelper.ui.moment2.section.CommentSimpleView;
import com.tencent.gamehelper.ui.moment2.section.ContentPhotoView;
import com.tencent.gamehelper.ui.moment2.section.ContentVideoView;
import com.tencent.gamehelper.ui.moment2.section.OperateSimpleView;

public class FeedItemView extends LinearLayout {

    private Activity activity;
    private ContextWrapper contextWrapper;
    /**
     * One helper per item view, shared by every section including each rebuilt content view.
     */
    private MomentMsgHelper msgHelper;
    private LabelSimpleView labelView;
    private TitleSimpleView titleView;
    private ContentBaseView contentView;
    private CommentSimpleView commentView;
    private OperateSimpleView operateView;
    private FeedItem feedItem;
    private ContentViewFactory contentViewFactory;
    private int screenHeight;

    private AttachSimpleView attachView;

    /**
     * Opens the single-feed screen for the current item and reports a click. It reads feedItem at
     * click time, so it follows the latest refresh.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            SingleMomentActivity.launch(activity, contextWrapper.scene, contextWrapper.gameId, feedItem.f_feedId);
            MomentReportHelper.getInstance().report(contextWrapper.gameId, feedItem, AppActionType.action_type_click);
        }
    };


    public FeedItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Cached once and used by getCenterOffset as the visible height.
        screenHeight = DeviceUtils.getScreenHeight(context);
        msgHelper = new MomentMsgHelper();
        contentViewFactory = new ContentViewFactory(context);
    }

    public void bind(Activity act, ContextWrapper contextWrapper) {
        activity = act;
        this.contextWrapper = contextWrapper;
        labelView = findViewById(R.id.feed_label);
        titleView = findViewById(R.id.feed_title);
        attachView = findViewById(R.id.feed_attach);
        commentView = findViewById(R.id.feed_comment);
        operateView = findViewById(R.id.feed_operate);
        labelView.init(act, msgHelper, contextWrapper);
        titleView.init(act, msgHelper, contextWrapper);
        attachView.init(act, msgHelper, contextWrapper);
        operateView.init(act, msgHelper, contextWrapper);
        commentView.init(act, msgHelper, contextWrapper);
        // With sourceType 3 this listener is never set, so the item as a whole gets no click
        // handling here.
        if (contextWrapper.sourceType != 3) {
            setOnClickListener(clickListener);
        }
    }

    public void display(FeedItem feedItem) {
        this.refresh(feedItem, true);
        // refresh has already stored the argument in this.feedItem, so the view report carries the
        // same item.
        MomentReportHelper.getInstance().report(contextWrapper.gameId, this.feedItem, AppActionType.action_type_view);
    }

    public void refresh(FeedItem feedItem, boolean isShowComments) {
        labelView.updateView(feedItem);
        titleView.updateView(feedItem);
        attachView.updateView(feedItem);
        operateView.updateView(feedItem);
        if (isShowComments) {
            // commentItems must not be null; an empty list hides the comment section.
            if (feedItem.commentItems.size() > 0) {
                commentView.setVisibility(VISIBLE);
                commentView.updateView(feedItem);
            } else {
                commentView.setVisibility(GONE);
            }
            operateView.setVisibility(VISIBLE);
            operateView.updateView(feedItem);
        } else {
            // With isShowComments false, both comments and operations are hidden, as
            // FeedViewFactory does for its type 7 rows.
            commentView.setVisibility(GONE);
            operateView.setVisibility(GONE);
        }
        // the content section lives at child index 2 and is rebuilt only when its kind changes
        if (this.isContentChanged(feedItem)) {
            // The layout must keep the content slot at child index 2; on the first refresh this
            // removes whatever child the layout put there.
            removeContentAt(2);
            contentView = contentViewFactory.createContentView(feedItem);
            // A new content view is initialised before it is added and updated.
            contentView.init(activity, msgHelper, contextWrapper);
            addView(contentView, 2);
        }
        contentView.updateView(feedItem);
        // Stored last, so isContentChanged above still compares against the previous item.
        this.feedItem = feedItem;
    }

    private boolean isContentChanged(FeedItem feedItem) {
        boolean isContentChanged = true;
        // Content is kept only when the old and new items share f_type and both have a forwardFeed
        // of equal f_type. If either forwardFeed is null, as for an item that is not a forward,
        // the content is rebuilt on every refresh.
        if (this.feedItem != null && this.feedItem.f_type == feedItem.f_type) {
            FeedItem prevForwardFeed = this.feedItem.forwardFeed;
            FeedItem nextForwardFeed = feedItem.forwardFeed;
            if (prevForwardFeed != null && nextForwardFeed != null && prevForwardFeed.f_type == nextForwardFeed.f_type) {
                isContentChanged = false;
            }
        }
        return isContentChanged;
    }

    public void refreshComments(FeedItem feedItem, int type) {
        // Operations are updated whatever the list holds; the comment section shows only while at
        // least one comment remains.
        operateView.updateComments(feedItem, type);
        if (feedItem.commentItems.size() > 0) {
            commentView.updateComments(feedItem, type);
            commentView.setVisibility(VISIBLE);
        } else {
            commentView.setVisibility(GONE);
        }
    }

    private void removeContentAt(int index) {
        View oldContentView = getChildAt(index);
        if (oldContentView != null && oldContentView instanceof ContentBaseView) {
        }
        removeViewAt(index);
    }

    // distance between the content's center and the screen's center, or -1 if the content is not fully on screen
    public int getCenterOffset() {
        if (contentView == null) {
            return -1;
        }
        // top is taken in the parent's coordinates and compared with screenHeight. Example:
        // screenHeight 2000, item top 500, content top 100 and height 400 give top 600, bottom
        // 1000, center 800 and offset 200.
        int top = getTop() + contentView.getTop();
        int bottom = top + contentView.getHeight();
        if (top < 0 || bottom > screenHeight) {
            return -1;
        }
        int itemCenterY = top + contentView.getHeight() / 2;
        return Math.abs(screenHeight / 2 - itemCenterY);
    }

    public void setAutoPlay(boolean autoPlay) {
        // Tests the item's own f_type, so a forward (f_type 7) never auto-plays. An f_type 2 photo
        // plays only when its content view has gif_tag set to true. feedItem must already be set
        // by refresh.
        if (feedItem.f_type == 3 && autoPlay && contentView != null && contentView instanceof ContentVideoView) {
            ((ContentVideoView) contentView).autoPlayVideo();
        } else if (feedItem.f_type == 2 && autoPlay && contentView != null && contentView instanceof ContentPhotoView) {
            if (Boolean.TRUE.equals(contentView.getTag(R.id.gif_tag))) {
                ((ContentPhotoView) contentView).playGif();
            }
        }
    }

}
