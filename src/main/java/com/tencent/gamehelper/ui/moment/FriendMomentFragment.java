/*
 * Shows the friends' moment feed in a paged list with a header, a floating button that opens the
 * post editor, and a title that refreshes the list on double tap. onCreateView registers for feed
 * storage events on its own EventCenter2, reads the arguments that choose the header, then builds
 * the views; onDestroyView unregisters all of them and releases the list. eventProc applies each
 * storage event to the FeedAdapter, and after comment and delete events that leave one entry or
 * fewer it reports an empty list. pagerListener keeps the header, the floating button and
 * listEmpty in step with whether the last load was empty.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamehelper.AppResourceIds;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventCenter2;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventListener;
import com.tencent.gamehelper.global.AppContext;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.personcenter.BaseTabHomeView;
import com.tencent.gamehelper.statistics.StatisticsReporter;
import com.tencent.gamehelper.ui.moment.callback.MomentListCallback;
import com.tencent.gamehelper.ui.moment.feed.FeedPageListView;
import com.tencent.gamehelper.ui.role.RoleBindAlertActivity;
import com.tencent.gamehelper.utils.LogUtil;
import com.tencent.gamehelper.view.pagerlistview.OnRefreshListener;
import com.tencent.gamehelper.view.pagerlistview.PagerListener;

import java.util.HashMap;

import org.json.JSONObject;

public class FriendMomentFragment extends MomentBaseFragment implements View.OnClickListener, EventListener, BaseTabHomeView.ContentViewProvider, MomentListCallback {

    private static final String TAG = FriendMomentFragment.class.getSimpleName();
    protected long tagId;
    protected int tagType;
    protected String suggest;

    private int headType = 0;//1: MineHeaderView, otherwise HeaderView

    private FeedPageListView listView;
    private FeedAdapter adapter;

    private EventCenter2 eventManager;
    private GestureDetector gestureDetector;

    private SwipeRefreshLayout swipeRefreshLayout;
    private MineHeaderView mineHeader;
    private HeaderView otherHeader;
    /**
     * Last isEmpty value given to pagerListener.onLoadComplete; read by the ON_MOMENT_LIST_STATE
     * case so a scroll state change cannot bring the create button back over an empty list.
     */
    private boolean listEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the view is not attached here; the fragment manager adds the
        // returned view to its container.
        View rootView = inflater.inflate(AppResourceIds.LayoutIds.fragment_moment_mine, null);
        // Listeners are registered before the views exist; every case in eventProc checks
        // getActivity() for null before touching the adapter or views.
        eventManager = new EventCenter2();
        eventManager.register(EventId.ON_STG_FEED_LIKE_MOD, this);
        eventManager.register(EventId.ON_STG_FEED_ITEM_ADD, this);
        eventManager.register(EventId.ON_STG_FEED_ITEM_MOD, this);
        eventManager.register(EventId.ON_STG_FEED_ITEM_DEL, this);
        eventManager.register(EventId.ON_STG_FEED_COMMENT_ADD, this);
        eventManager.register(EventId.ON_STG_FEED_COMMENT_DEL, this);
        eventManager.register(EventId.ON_MOMENT_LIST_STATE, this);

        // Missing keys read as 0 or null, so without a "headType" argument (or with no arguments
        // at all) headType stays 0 and the generic HeaderView is used.
        Bundle arguments = getArguments();
        if(arguments != null) {
            tagId = arguments.getLong("tagId");
            tagType = arguments.getInt("tagType");
            suggest = arguments.getString("suggest");
            headType = arguments.getInt("headType");
        }

        // Must run after the arguments are read, because initViews picks the header from headType
        // and passes suggest to it.
        initViews(rootView, savedInstanceState);
        StatisticsReporter.reportFriendMomentPage();
        return rootView;
    }

    private void initViews(View rootView, Bundle savedInstanceState) {
        rootView.findViewById(AppResourceIds.WidgetIds.back).setOnClickListener(this);
        View createFloat = rootView.findViewById(AppResourceIds.WidgetIds.moment_create_float);
        createFloat.setVisibility(View.VISIBLE);
        createFloat.setOnClickListener(this);
        // titleBarConfig is read only here, so setTitleBarConfig has to be called before
        // onCreateView to have any effect.
        if(titleBarConfig.hideTitleBar) {
            rootView.findViewById(AppResourceIds.WidgetIds.moment_title_bar).setVisibility(View.GONE);
            rootView.findViewById(AppResourceIds.WidgetIds.moment_title_bg).setVisibility(View.GONE);
        }
        ImageView moreMenu = rootView.findViewById(AppResourceIds.WidgetIds.more_menu);
        moreMenu.setVisibility(View.GONE);

        // gestureListener is a field initializer, so it already exists when this runs even though
        // it is declared further down.
        gestureDetector = new GestureDetector(getActivity(), gestureListener);
        rootView.findViewById(AppResourceIds.WidgetIds.title).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Returning true consumes every touch on the title, so the view keeps getting the
                // move and up events the detector needs to see a double tap.
                return true;
            }
        });

        TextView title = rootView.findViewById(AppResourceIds.WidgetIds.title);
        title.setText(getResources().getString(AppResourceIds.StringIds.feed_friend_title));
        //title bg
        View viewBottom = rootView.findViewById(AppResourceIds.WidgetIds.view_bottom);
        // The title bar background and its container are made transparent; when there is no
        // title_bar_bg_container, the parent of view_bottom is used in its place.
        if(viewBottom != null) {viewBottom.setBackgroundColor(getResources().getColor(AppResourceIds.DrawableIds.transparent));}

        View vContainer = rootView.findViewById(AppResourceIds.WidgetIds.title_bar_bg_container);

        if(viewBottom != null && vContainer == null) {vContainer = (View)viewBottom.getParent();}
        if(vContainer != null) vContainer.setBackgroundColor(getResources().getColor(AppResourceIds.DrawableIds.transparent));

        listView = rootView.findViewById(AppResourceIds.WidgetIds.moment_listview);
        listView.init(getActivity());
        applyDivider(listView);
        if(headType == 1) {
            mineHeader = new MineHeaderView(this, contextWrapper, suggest);
            listView.addHeaderView(mineHeader.getView());
        } else {
            // The saved hide flag is applied before createHeaderView runs; a null HeaderView from
            // createHeaderView is simply not added.
            if(savedInstanceState != null) {
                setHideHeader(savedInstanceState.getBoolean("ARG_KEY_HIDE_HEAD",false));
            }
            otherHeader = createHeaderView(true, suggest);
            if(otherHeader != null) {
                listView.addHeaderView(otherHeader.getView());
            }
        }

        swipeRefreshLayout = rootView.findViewById(AppResourceIds.WidgetIds.swipe_container);
        // The adapter and pagerListener are attached here, before onResume calls
        // listView.resume(0).
        adapter = new FeedAdapter(getActivity(), listView, contextWrapper);
        listView.setSwipeRefreshLayout(swipeRefreshLayout);
        listView.setPagerListener(pagerListener);
        listView.setFeedAdapter(adapter);
        contextWrapper.setListener(this, listView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Scroll state kept across onScroll calls: the first visible position and its top from
            // last time, the system touch slop in pixels, and when the last upward scroll was
            // seen.
            private int lastFirstVisible = 0;
            private int lastTop = 0;
            private int touchSlop  = 0;
            private long lastReportTime;
            {
                touchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();
            }
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // No child yet means nothing is laid out, so there is no top to compare.
                View child0 = view.getChildAt(0);
                if(child0 == null) return;
                int curTop = child0.getTop();

                // When the first visible row changes, tops of different rows cannot be compared,
                // so only the direction is logged and lastTop is rebased onto the new row.
                if(firstVisibleItem != lastFirstVisible) {
                    if(firstVisibleItem > lastFirstVisible) {//list up
                        LogUtil.log(TAG,"1"+"下");
                    } else {
                        LogUtil.log(TAG,"1"+"上");
                    }
                    lastTop = curTop;
                } else {
                    // Within one row, movement counts only past the touch slop, and lastTop is not
                    // rebased until then, so small steps add up. Example with slop 16: tops 0,
                    // -10, -20 give nothing at -10 and an upward scroll at -20.
                    if(Math.abs(curTop - lastTop) > touchSlop) {
                        if(curTop <= lastTop && curTop < lastTop) {//list up
                            LogUtil.log(TAG,"2"+"下");
                            // lastReportTime is updated on every upward scroll, reported or not,
                            // so the click report fires only after more than 1000 ms without an
                            // upward scroll; a steady upward drag reports once at its start.
                            if(System.currentTimeMillis() - lastReportTime > 1000) {
                                StatisticsReporter.reportClick("600", "23402");
                                LogUtil.log(TAG,"clickReport");
                            }
                            lastReportTime = System.currentTimeMillis();
                        }
                        lastTop = curTop;
                    }
                }
                lastFirstVisible = firstVisibleItem;
            }
        });

        // The empty view text can be configured by the "empty" object inside the JSON string
        // argument TAB_PARAM; any parse failure leaves emptyConfig null, and an empty string is
        // passed instead.
        View emptyView = rootView.findViewById(AppResourceIds.WidgetIds.empty_view);
        if(emptyView != null) {
            JSONObject emptyConfig = null;
            if(getArguments() != null) {
                String tabParam = getArguments().getString("TAB_PARAM");
                try {
                    emptyConfig = new JSONObject(tabParam).optJSONObject("empty");
                } catch (Exception ignore) {}
            }

            GalleryMainFragment.setupEmptyView(AppContext.getInstance().getContext().getString(AppResourceIds.StringIds.nothing_to_see)
                    ,emptyConfig != null ? emptyConfig.toString() : ""
                    ,emptyView.findViewById(AppResourceIds.WidgetIds.nothing));
        }
    }

    @Override
    public void refreshList() {
        if(listView != null) listView.refresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes onCreateView has run, since listView is only set in initViews.
        listView.resume(0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == AppResourceIds.WidgetIds.back) {
            getActivity().finish();
        } else if(id == AppResourceIds.WidgetIds.empty_btn
                || id == AppResourceIds.WidgetIds.moment_create_float) {
            //跳转帖子编辑
            GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
            // The editor opens only when there is a current game and checkRoleBound passes for its
            // game id; otherwise this method does nothing more.
            if(gameItem != null && RoleBindAlertActivity.checkRoleBound(gameItem.f_gameId, getActivity())) {
                startActivity(new Intent(getActivity(), SubmitMomentActivity.class));
            }
        }
    }

    @Override
    public void eventProc(final EventId eventId, Object extra) {
        switch (eventId) {
            case ON_STG_FEED_LIKE_MOD: {
                // The second argument of updateFeed differs by event: 2 for likes, 3 for comment
                // changes and 1 for item changes.
                if(getActivity() == null || adapter == null) return;
                adapter.updateFeed((FeedItem)extra,2);
                break;
            }
            case ON_STG_FEED_COMMENT_ADD: {
                if(getActivity() == null || adapter == null) return;
                // Comment events carry a map whose "feed" entry is the changed FeedItem, unlike
                // like and item events, which pass the FeedItem itself.
                final HashMap<String, Object> extras = (HashMap<String, Object>) extra;
                FeedItem feedItem = (FeedItem) extras.get("feed");
                adapter.updateFeed(feedItem,3);
                // After the update, one entry or fewer counts as empty; onLoadComplete changes
                // views, so it is posted to the UI thread.
                if(adapter.getCount() <= 1) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pagerListener.onLoadComplete(true);
                    }
                });
                break;
            }
            case ON_STG_FEED_ITEM_ADD: {
                // No break: after posting onLoadComplete(false), an added item falls through to
                // the ITEM_MOD case and is applied with updateFeed(feedItem, 1).
                if(getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pagerListener.onLoadComplete(false);
                    }
                });
            }
            case ON_STG_FEED_ITEM_MOD: {
                FeedItem feedItem = (FeedItem)extra;

                if(getActivity() == null || adapter == null) return;
                adapter.updateFeed(feedItem,1);
                break;
            }
            case ON_STG_FEED_COMMENT_DEL: {
                if(getActivity() == null || adapter == null) return;
                final HashMap<String, Object> extras = (HashMap<String, Object>) extra;
                FeedItem feedItem = (FeedItem) extras.get("feed");
                adapter.updateFeed(feedItem,3);
                if(adapter.getCount() <= 1) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pagerListener.onLoadComplete(true);
                    }
                });
                break;
            }
            case ON_STG_FEED_ITEM_DEL: {
                if(getActivity() == null || adapter == null) return;
                // deleteFeed takes the feed id as a Long; the empty check runs only when it
                // returns true.
                if(adapter.deleteFeed((Long)extra)) {
                    if(adapter.getCount() <= 1) getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pagerListener.onLoadComplete(true);
                        }
                    });
                }
                break;
            }
            case ON_MOMENT_LIST_STATE: {
                if(extra != null && extra instanceof ContextWrapper) {
                    final ContextWrapper wrapper = (ContextWrapper)extra;
                    // State events from other lists are ignored: the sender's friendUserId must
                    // equal this fragment's contextWrapper.friendUserId.
                    if(getActivity() != null && wrapper.friendUserId == contextWrapper.friendUserId) {
                        // listEmpty holds the last isEmpty passed to onLoadComplete. So while
                        // the list is empty the button stays hidden whatever wrapper.listScroll
                        // says.
                        final int visibility = wrapper.listScroll || listEmpty ? View.GONE : View.VISIBLE;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // getView() can be null by the time the runnable runs, so it is
                                // checked inside.
                                if(getView() != null) getView().findViewById(AppResourceIds.WidgetIds.moment_create_float).setVisibility(visibility);
                            }
                        });

                    }
                }
                break;
            }
        }
    }

    /**
     * A double tap on the title reloads the list through refreshList.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            FriendMomentFragment.this.refreshList();
            return true;
        }
    };

    /**
     * Defaults to a config with hideTitleBar false; setTitleBarConfig replaces it, and a null
     * config there would fail when initViews reads it.
     */
    private TitleBarConfig titleBarConfig = new TitleBarConfig();
    /**
     * The list's single load callback: onLoadComplete pushes the empty state into whichever header
     * headType selected, the create button and listEmpty; onRefresh announces a pull-to-refresh.
     */
    private PagerListener pagerListener = new OnRefreshListener() {
        @Override
        public void onLoadComplete(boolean isEmpty) {
            View rootView = FriendMomentFragment.this.getView();
            // A load can finish after the view or activity is gone; then nothing is updated and
            // listEmpty keeps its old value.
            if(getActivity() == null || rootView == null) return;
            if(1 == headType) {
                if(mineHeader != null) mineHeader.setListEmpty(isEmpty);
            } else {
                if(otherHeader != null) otherHeader.setListEmpty(isEmpty);
            }
            rootView.findViewById(AppResourceIds.WidgetIds.moment_create_float).setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            listEmpty = isEmpty;
        }

        @Override
        public void onRefresh() {
            // Posted on the global EventCenter, not the fragment's own EventCenter2, so listeners
            // outside this fragment receive it.
            EventCenter.getInstance().post(EventId.ON_FEED_PAGE_REFRESH,null);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are forwarded, and only to the HeaderView; with headType 1
        // otherHeader is null and results are dropped.
        if(Activity.RESULT_OK == resultCode && otherHeader != null) {
            otherHeader.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCameraPermissionGot() {
        super.onCameraPermissionGot();
        if(otherHeader != null) {otherHeader.onCameraPermissionGot();}
    }

    public void setTitleBarConfig(TitleBarConfig config) {
        titleBarConfig = config;
    }

    /**
     * 参数
     */
    public static class TitleBarConfig {
        public boolean hideTitleBar;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter's last moment id is posted before unregisterAll; it goes out on the global
        // EventCenter, which this fragment does not listen on.
        if(getActivity() != null && adapter != null) {EventCenter.getInstance().post(EventId.ON_STG_FRIEND_MOMENT_LAST_MOMENTID, adapter.getLastMomentId());}
        eventManager.unregisterAll();
        if(listView != null) listView.release();
        if(otherHeader != null) otherHeader.onDestroy();
    }

    @Override
    public View getContentView() {
        // Null until onCreateView has run.
        return listView;
    }
}
