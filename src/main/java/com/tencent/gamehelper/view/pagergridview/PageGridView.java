/*
 * Grid view that loads paged data on demand. Once the user has touch-scrolled, reaching the last
 * item queues a request from the adapter while more pages remain and none is loading. The callback
 * parses the response and marks the end flag. On the UI thread it then appends the items and
 * advances the page. The adapter's page, isEnd and isLoading fields are the shared state between
 * the scroll listener and the callback. The activity and adapter fields must be set by callers,
 * and results reach the adapter only while activity is non-null.
 */
package com.tencent.gamehelper.view.pagergridview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.Toast;

import com.tencent.gamehelper.netscene.BaseNetScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.pagerlistview.GridPagerAdapter;
import com.tencent.gamehelper.view.pagerlistview.PagerLoadState;

import java.util.List;

import org.json.JSONObject;

//gridview显示数据
public class PageGridView extends GridView {

    protected Activity activity;
    protected GridPagerAdapter adapter;
    /**
     * onLoadFinished runs after every result, success or failure, as long as activity is set.
     */
    protected PagerLoadState loadState = PagerLoadState.DEFAULT;
    /**
     * Optional. It gets the same callback arguments on the UI thread, after the grid has handled
     * the result.
     */
    protected NetSceneCallback listener;

    public PageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(scrollListener);
    }

    public PageGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnScrollListener(scrollListener);
    }

    private NetSceneCallback netEndCallback = new NetSceneCallback() {
        @Override
        public void onNetEnd(int flag, final int errCode, String errMsg, final JSONObject resp, final Object userContext) {
            // Only flag 0 with error code 0 counts as success. Any other result shows errMsg
            // as a toast and adds no items.
            if (flag == 0 && errCode == 0) {
                // Parsing and end detection run on whatever thread delivers the callback. Only the
                // adapter's list changes are posted to the UI thread.
                final List list = adapter.parseItems(resp);
                adapter.isEnd = adapter.isLastPage(resp);
                if (adapter.page == 0) {
                    adapter.onFirstPageLoaded(resp, userContext);
                }
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.hideFooter();
                            // Page 0 marks a fresh load, so old rows are dropped before the new
                            // ones are added.
                            if (adapter.page == 0) {
                                adapter.clearData();
                            }
                            adapter.addData(list);
                            adapter.notifyDataSetChanged();
                            // Clearing the flag here, after the data is added, lets the scroll
                            // listener trigger the next page.
                            adapter.isLoading = false;
                            // The page advances only on a non-empty result. For example, page 1
                            // returning 20 items moves it to 2, but an empty reply leaves it at 1.
                            if (list.size() > 0) {
                                adapter.page++;
                            }
                        }
                    });
                }
            } else {
                // Reset at once on failure, so the next scroll to the bottom retries the same
                // page.
                adapter.isLoading = false;
                TGTToast.showToast(activity, errMsg, Toast.LENGTH_SHORT);
            }
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadState.onLoadFinished();
                        if(listener != null) listener.onNetEnd(flag, errCode, errMsg, resp, userContext);
                    }
                });
            }
        }
    };

    private OnScrollListener scrollListener = new OnScrollListener() {
        // Set on the first touch scroll and never reset, so scroll callbacks from layout before
        // any user drag cannot start a load.
        private boolean userScrolling = false;

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                userScrolling = true;
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (userScrolling) {
                int lastVisableItem = getLastVisiblePosition();//获取最后一项的下标

                int lastItem = getAdapter().getCount() - 1;//最后一项的下标
                if ((visibleItemCount <= totalItemCount) && !adapter.isEnd) {
                    if (adapter.getCount() > 0) {
                        adapter.showFooter();
                    }
                    // Fires only when the bottom is visible: with 30 items, the last visible
                    // position must be 29. Setting isLoading before the request stops repeated
                    // onScroll calls from queuing duplicates.
                    if (lastVisableItem == lastItem && !adapter.isLoading) {//滑动到底部加载;
                        adapter.isLoading = true;
                        loadNextPage();
                    }
                } else if (adapter.isEnd) {
                    adapter.hideFooter();
                }
            }
        }
    };

    public void loadNextPage() {
        // The adapter builds the request for its current page. A null scene queues nothing.
        BaseNetScene scene = adapter.createNetScene();
        if (null != scene) {
            scene.setCallback(netEndCallback);
            NetSceneQueue.getInstance().execute(scene);
        }
    }
}
