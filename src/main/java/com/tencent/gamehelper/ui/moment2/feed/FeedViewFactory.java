/*
 * Creates and fills the row views of a feed detail list, where each row is one FeedElement
 * identified by a number from 1 to 7. createView inflates the layout for that number, bindView
 * hands the new view the Activity, ContextWrapper and this factory's MomentMsgHelper, and
 * updateView pushes fresh data into it. All three must be given the same number for a row, because
 * bindView and updateView cast the view to the type createView built. Types 5 to 7 reuse the full
 * feed item layout and differ in which sections are visible or refreshed.
 */
package com.tencent.gamehelper.ui.moment2.feed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.model.FeedElement;
import com.tencent.gamehelper.ui.moment.msgcenter.MomentMsgHelper;
import com.tencent.gamehelper.ui.moment.section.ContentArticleView;
import com.tencent.gamehelper.ui.moment.section.TitleSimpleView;
import com.tencent.gamehelper.ui.moment2.section.ArticlePhotoView;
import com.tencent.gamehelper.ui.moment2.section.ArticleTextView;
import com.tencent.gamehelper.ui.moment2.section.ArticleVideoView;
import com.tencent.gamehelper.ui.moment2.section.AttachSimpleView;

public class FeedViewFactory {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Pixel sizes read once from dimension resources in the constructor.
     */
    private int contentPadding, shiftMargin, contentMarginTop;
    private MomentMsgHelper msgHelper;
    private ContextWrapper contextWrapper;

    public FeedViewFactory(Activity activity, ContextWrapper contextWrapper) {
        this.activity = activity;
        this.contextWrapper = contextWrapper;
        inflater = LayoutInflater.from(this.activity);
        msgHelper = new MomentMsgHelper();
        contentPadding = activity.getResources().getDimensionPixelSize(R.dimen.feed_content_padding);
        shiftMargin = activity.getResources().getDimensionPixelSize(R.dimen.feed_shift_ml);
        contentMarginTop = activity.getResources().getDimensionPixelSize(R.dimen.feed_content_mt);
    }

    /**
     * Any number outside 1 to 7 yields an empty plain View.
     */
    public View createView(int type, ViewGroup parent) {
        View view;
        switch (type) {
            case 1: {
                view = inflate(R.layout.feed_article_text_elem, parent);
                break;
            }
            case 2: {
                view = inflate(R.layout.feed_article_photo_elem, parent);
                break;
            }
            case 3: {
                view = inflate(R.layout.feed_article_video_elem, parent);
                break;
            }
            case 4: {
                view = inflate(R.layout.feed_article_cover_elem, parent);
                // AbsListView params suit a ListView or GridView parent. The left padding adds
                // shiftMargin on top of contentPadding.
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(lp);
                // Example: contentPadding 30 and shiftMargin 20 give a left padding of 50, a top
                // of contentMarginTop, a right of 30 and a bottom of 0.
                view.setPadding(contentPadding + shiftMargin, contentMarginTop, contentPadding, 0);
                break;
            }
            case 5: {
                // only the title section is shown
                view = LayoutInflater.from(activity).inflate(R.layout.feed_item_view2, null);
                FeedItemView feedView = (FeedItemView) view;
                // Only direct children are checked, so the title must be a direct child with id
                // feed_title.
                for (int i = 0; i < feedView.getChildCount(); ++i) {
                    View child = feedView.getChildAt(i);
                    if (child.getId() == R.id.feed_title) {
                        child.setVisibility(View.VISIBLE);
                    } else {
                        child.setVisibility(View.GONE);
                    }
                }
                break;
            }
            case 6: {
                // only the attachment section is shown
                view = LayoutInflater.from(activity).inflate(R.layout.feed_item_view2, null);
                FeedItemView feedView = (FeedItemView) view;
                // Adds contentPadding below the attachments, keeping the layout's other padding.
                feedView.setPadding(feedView.getPaddingLeft(), feedView.getPaddingTop(), feedView.getPaddingRight(), contentPadding);
                for (int i = 0; i < feedView.getChildCount(); ++i) {
                    View child = feedView.getChildAt(i);
                    if (child.getId() == R.id.feed_attach) {
                        child.setVisibility(View.VISIBLE);
                    } else {
                        child.setVisibility(View.GONE);
                    }
                }
                break;
            }
            case 7: {
                // Type 7 is the complete item: bindView binds it, and updateView refreshes it with
                // comments and operations hidden.
                view = inflate(R.layout.feed_item_view2, parent);
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), contentPadding);
                break;
            }
            default:
                view = new View(activity);
        }
        return view;
    }

    /**
     * Meant for a fresh view. Types 1 to 3 get only the Activity and ContextWrapper here and
     * receive data in updateView, while types 4 and 5 get their data here and have no case in
     * updateView. Any other elementType does nothing.
     */
    public void bindView(View view, FeedItem feed, FeedElement item) {
        switch (item.elementType) {
            case 1: {
                ((ArticleTextView) view).setup(activity, contextWrapper);
                break;
            }
            case 2: {
                ((ArticlePhotoView) view).setup(activity, contextWrapper);
                break;
            }
            case 3: {
                ((ArticleVideoView) view).setup(activity, contextWrapper);
                break;
            }
            case 4: {
                ContentArticleView articleView = (ContentArticleView) view;
                // The cover row is filled once here from the feed.
                articleView.init(activity, msgHelper, contextWrapper);
                articleView.updateView(feed);
                break;
            }
            case 5: {
                FeedItemView feedView = (FeedItemView) view;
                TitleSimpleView titleView = feedView.findViewById(R.id.feed_title);
                // Only the title section is initialised; the other sections of this FeedItemView
                // stay hidden and unbound.
                titleView.init(activity, msgHelper, contextWrapper);
                titleView.updateView(feed);
                break;
            }
            case 6: {
                FeedItemView feedView = (FeedItemView) view;
                // Full bind, though only the attachment section is visible; updateView then
                // refreshes just that section.
                feedView.bind(activity, contextWrapper);
                break;
            }
            case 7: {
                FeedItemView feedView = (FeedItemView) view;
                feedView.bind(activity, contextWrapper);
                break;
            }
        }
    }

    public void updateView(View view, FeedItem feed, FeedElement item) {
        switch (item.elementType) {
            case 1: {
                ((ArticleTextView) view).updateElement(feed, item);
                break;
            }
            case 2: {
                ((ArticlePhotoView) view).updateElement(feed, item);
                break;
            }
            case 3: {
                ((ArticleVideoView) view).updateElement(feed, item);
                break;
            }
            case 6: {
                FeedItemView feedView = (FeedItemView) view;
                AttachSimpleView attachView = feedView.findViewById(R.id.feed_attach);
                attachView.updateView(feed);
                break;
            }
            case 7: {
                FeedItemView feedView = (FeedItemView) view;
                // Passing false hides the comment and operation sections even when the feed has
                // comments.
                feedView.refresh(feed, false);
                break;
            }
        }
    }

    /**
     * With a parent, layout params are built from the layout root's attributes, but the view is
     * not attached, which is left to the list. With null, those attributes are dropped.
     */
    private View inflate(int id, ViewGroup parent) {
        View view;
        if (parent == null) {
            view = inflater.inflate(id, null);
        } else {
            view = inflater.inflate(id, parent, false);
        }
        return view;
    }

}
