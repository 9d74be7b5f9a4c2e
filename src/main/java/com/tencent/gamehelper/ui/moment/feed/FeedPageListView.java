/*
 * Ties a ListView to a FeedAdapter for paged loading: setFeedAdapter starts the first load, a
 * pull-down or refresh() reloads page 0, and reaching the last row asks for the next page. The
 * adapter reports back through onLoadFinished, which stops the spinner and notifies the
 * PagerListener until release() is called. The view is its own scroll listener and forwards events
 * to any outside one. It also posts scroll state changes through EventCenter and auto-plays the
 * most centred FeedItemView whenever scrolling stops.
 */
package com.tencent.gamehelper.ui.moment.feed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.FeedAdapter;
import com.tencent.gamehelper.ui.moment2.feed.FeedItemView;
import com.tencent.gamehelper.view.pagerlistview.OnRefreshListener;
import com.tencent.gamehelper.view.pagerlistview.PagerListener;

/**
 * A list of feeds loaded page by page by its FeedAdapter: the first page once the adapter is set,
 * again on pull-down or refresh(), the next one near the end. While idle the most centred entry
 * auto-plays.
 */
public class FeedPageListView extends ListView implements AbsListView.OnScrollListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private PagerListener pagerListener;
    private FeedAdapter feedAdapter;
    private OnScrollListener scrollListener;
    /**
     * Set by release() and never cleared; from then on a finished load touches neither the spinner
     * nor the listener.
     */
    private boolean released;

    public FeedPageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super is used because the override below only stores outside listeners; this keeps the
        // list itself as the real listener.
        super.setOnScrollListener(this);
    }

    /**
     * The rows get the activity from the adapter, so the list keeps nothing of it.
     */
    public void init(Activity activity) {
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout layout) {
        swipeRefreshLayout = layout;
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (pagerListener != null) {
                    pagerListener.onRefresh();
                }
                // A pull-down reloads page 0 with true, where refresh() passes false;
                // setFeedAdapter must have run before the user can pull down.
                feedAdapter.load(0, true);
            }
        });
    }

    public void setPagerListener(PagerListener listener) {
        pagerListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        setPagerListener(listener);
    }

    public void setFeedAdapter(FeedAdapter adapter) {
        feedAdapter = adapter;
        setAdapter(adapter);
        // start comes after setAdapter, so the first page loads into a list that already shows
        // this adapter.
        adapter.start();
    }

    /**
     * Reloads the first page.
     */
    public void refresh() {
        if (feedAdapter != null) {
            setSelection(0);
            feedAdapter.load(0, false);
        }
    }

    /**
     * The position is not used; resuming only re-runs auto-play on the visible rows.
     */
    public void resume(int position) {
        autoPlay();
    }

    public void release() {
        released = true;
    }

    /**
     * Called by the adapter on the main thread after each load, done or failed.
     */
    public void onLoadFinished(boolean pullDown) {
        // After release() the callbacks are skipped, so a load that ends after teardown does not
        // reach the old listener.
        if (released) {
            return;
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (pagerListener != null) {
            pagerListener.onRefresh(pullDown);
            // isEmpty is read after the load, so the listener learns whether this load left the
            // list empty.
            pagerListener.onLoadComplete(feedAdapter.isEmpty());
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // An outside listener is stored to be forwarded to, not installed, so this view keeps
        // receiving the scroll events.
        scrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        ContextWrapper wrapper = feedAdapter != null ? feedAdapter.getContextWrapper() : null;
        boolean scrolling = scrollState != SCROLL_STATE_IDLE;
        // The event is posted only when the state flips, e.g. going from idle to touch-scroll sets
        // listScroll true once, and a following fling does not post again.
        if (wrapper != null && wrapper.listScroll != scrolling) {
            wrapper.listScroll = scrolling;
            EventCenter.getInstance().post(EventId.ON_MOMENT_LIST_STATE, wrapper);
        }
        if (!scrolling) {
            autoPlay();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This fires on every scroll callback while the last row is visible, e.g. first 8 plus 5
        // visible reaches 13 total; an empty adapter is skipped, so an empty list does not page.
        if (feedAdapter != null && !feedAdapter.isEmpty() && firstVisibleItem + visibleItemCount >= totalItemCount) {
            feedAdapter.loadNextPage();
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Picks the child with the smallest non-negative getCenterOffset, e.g. offsets 120, 40 and -1
     * choose the row with 40; negative offsets are never chosen, and other rows are not switched
     * off here.
     */
    private void autoPlay() {
        FeedItemView best = null;
        int bestOffset = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof FeedItemView) {
                int offset = ((FeedItemView) child).getCenterOffset();
                if (offset >= 0 && offset < bestOffset) {
                    bestOffset = offset;
                    best = (FeedItemView) child;
                }
            }
        }
        if (best != null) {
            best.setAutoPlay(true);
        }
    }
}
