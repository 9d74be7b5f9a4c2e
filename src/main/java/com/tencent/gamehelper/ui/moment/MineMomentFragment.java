/*
 * Shows a moment feed in a list with pull-to-refresh, an optional header and an empty view, and
 * keeps the list in step with feed events. onCreateView inflates the root once and reuses it on
 * later calls, and each time registers a fresh EventCenter2 for feed item, like and comment
 * events. onViewCreated then wires up the list, header, adapter and empty view. onDestroyView
 * unregisters those events and releases the list and header. eventProc passes each event to the
 * adapter, either as an update with a kind code of 1, 2 or 3 or as a removal by id. A double tap
 * on the title reloads the list through refreshList.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.tencent.gamehelper.ui.moment.callback.MomentListCallback;
import com.tencent.gamehelper.ui.moment.feed.FeedPageListView;
import com.tencent.gamehelper.ui.moment.message.MessageMomentActivity;
import com.tencent.gamehelper.ui.role.RoleBindAlertActivity;
import com.tencent.gamehelper.view.pagerlistview.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的动态 fragment
 */
public class MineMomentFragment extends MomentBaseFragment implements View.OnClickListener, EventListener, BaseTabHomeView.ContentViewProvider, MomentListCallback {

    /**
     * Replaced in every onViewCreated; eventProc and getMomentJson check it for null because
     * events can arrive before the first view is built.
     */
    private FeedAdapter feedAdapter;

    /**
     * Kept across view recreations, so a later onCreateView returns the same tree with its list,
     * header and empty view still inside.
     */
    private View rootView;
    private FeedPageListView feedListView;

    protected HeaderView headerView;

    private EventCenter2 eventDispatcher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(AppResourceIds.LayoutIds.fragment_moment_mine, null);
        } else {
            // A reused root may still be attached to its previous container, and Android throws
            // IllegalStateException when a view that has a parent is added again, so it is
            // detached first.
            if (null != rootView.getParent()) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }

        // Each view creation gets its own dispatcher; onDestroyView unregisters it, so these six
        // events are handled only while a view exists.
        eventDispatcher = new EventCenter2();
        eventDispatcher.register(EventId.ON_STG_FEED_LIKE_MOD, this);
        eventDispatcher.register(EventId.ON_STG_FEED_ITEM_ADD, this);
        eventDispatcher.register(EventId.ON_STG_FEED_ITEM_MOD, this);
        eventDispatcher.register(EventId.ON_STG_FEED_ITEM_DEL, this);
        eventDispatcher.register(EventId.ON_STG_FEED_COMMENT_ADD, this);
        eventDispatcher.register(EventId.ON_STG_FEED_COMMENT_DEL, this);

        rootView.findViewById(AppResourceIds.WidgetIds.back).setOnClickListener(this);
        TextView title = rootView.findViewById(AppResourceIds.WidgetIds.title);
        title.setText(AppResourceIds.StringIds.feed_mine_title);
        // The touch listener returns true to consume the whole gesture, which lets the detector
        // see both taps of a double tap.
        gestureDetector = new GestureDetector(getActivity(), gestureListener);
        title.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
        // Either view may be missing from the layout; when title_bar_bg_container is absent, the
        // parent of view_bottom is made transparent instead.
        View viewBottom = rootView.findViewById(AppResourceIds.WidgetIds.view_bottom);
        if (viewBottom != null) {
            viewBottom.setBackgroundColor(getResources().getColor(AppResourceIds.DrawableIds.transparent));
        }
        View titleBarBgContainer = rootView.findViewById(AppResourceIds.WidgetIds.title_bar_bg_container);
        if (viewBottom != null && titleBarBgContainer == null) {
            titleBarBgContainer = (View) viewBottom.getParent();
        }
        if (titleBarBgContainer != null) {
            titleBarBgContainer.setBackgroundColor(getResources().getColor(AppResourceIds.DrawableIds.transparent));
        }
        // more_menu is assumed to be in the layout; its click is handled in onClick and opens the
        // message screen.
        ImageView viewUpperRight = rootView.findViewById(AppResourceIds.WidgetIds.more_menu);
        viewUpperRight.setVisibility(View.VISIBLE);
        viewUpperRight.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // the root view, with its list and empty view, is kept when the view is created again
        boolean reused = feedListView != null;
        feedListView = (FeedPageListView) getView()
                .findViewById(AppResourceIds.WidgetIds.moment_listview);
        feedListView.init(getActivity());

        applyDivider(feedListView);

        // The hide flag is restored before the header is built, so createHeaderView returns null
        // when the header was hidden before recreation.
        if (savedInstanceState != null) {
            setHideHeader(savedInstanceState.getBoolean("ARG_KEY_HIDE_HEAD", false));
        }
        // On a reused root the list still holds the previous header, so it is removed to avoid
        // showing two headers.
        if (headerView != null) {
            feedListView.removeHeaderView(headerView.getView());
        }
        // createHeaderView also creates contextWrapper from the arguments when it is null, so the
        // adapter and setListener below always receive a wrapper.
        headerView = createHeaderView(true, null);

        if (headerView != null) {
            feedListView.addHeaderView(headerView.getView());
        }

        feedAdapter = new FeedAdapter(getActivity(), feedListView, contextWrapper);

        // tabParam is set only through setContextWithParam; without it the adapter keeps its own
        // default.
        if(!TextUtils.isEmpty(tabParam)) {
            feedAdapter.setTabParam(tabParam);
        }

        feedListView.setFeedAdapter(feedAdapter);

        contextWrapper.setListener(this, feedListView);

        // 注册下拉刷新
        SwipeRefreshLayout container = (SwipeRefreshLayout) getView()
                .findViewById(AppResourceIds.WidgetIds.swipe_container);
        feedListView.setSwipeRefreshLayout(container);

        final View emptyView = getView().findViewById(AppResourceIds.WidgetIds.empty_view);
        // The empty-view config is the "empty" object inside the TAB_PARAM argument JSON; a
        // missing or malformed argument leaves params null, and an empty string is passed on.
        JSONObject params = null;
        if (getArguments() != null) {
            String tabParam = getArguments().getString("TAB_PARAM");
            try {
                params = new JSONObject(tabParam).optJSONObject("empty");
            } catch (Exception e) {
                //ignore
            }
        }
        GalleryMainFragment.setupEmptyView(AppContext.getInstance().getContext().getString(AppResourceIds.StringIds.nothing_to_see),
                params != null ? params.toString() : "",
                emptyView.findViewById(AppResourceIds.WidgetIds.nothing));

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)emptyView.getLayoutParams();
        // The empty view is moved up by topOffset once. For example, a top margin of 100 with an
        // offset of 40 becomes 60.
        if (!reused) {
            layoutParams.topMargin -= topOffset;
            emptyView.setLayoutParams(layoutParams);
        }

        // The empty view starts in its loading state; the first onRefresh callback swaps it to the
        // nothing message, so that text appears only after a load has finished.
        feedListView.setEmptyView(emptyView);
        emptyView.findViewById(AppResourceIds.WidgetIds.loading).setVisibility(View.VISIBLE);
        emptyView.findViewById(AppResourceIds.WidgetIds.nothing).setVisibility(View.GONE);
        feedListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(boolean bPullDown) {
                emptyView.findViewById(AppResourceIds.WidgetIds.loading).setVisibility(View.GONE);
                emptyView.findViewById(AppResourceIds.WidgetIds.nothing).setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        feedListView.resume(0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == AppResourceIds.WidgetIds.back){
            // Back finishes the whole hosting activity, not just this fragment.
            getActivity().finish();
        }else if(id == AppResourceIds.WidgetIds.more_menu){
            // The more button opens the message list.
            GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
            // Messages open only when a current game exists and checkRoleBound passes for its
            // f_gameId.
            if (gameItem != null && RoleBindAlertActivity.checkRoleBound(gameItem.f_gameId, getActivity())) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.startActivity(new Intent(activity, MessageMomentActivity.class));
                    // Posts that new moment messages are read, right after the message screen is
                    // started.
                    EventCenter.getInstance().post(EventId.ON_STG_MOMENT_NEW_MSG_READ, true);
                }
            }
        }

    }

    @Override
    public void eventProc(EventId event, Object data) {
        // Every branch also requires an attached activity and an existing adapter, so events that
        // arrive while detached are dropped.
        switch (event) {
            case ON_STG_FEED_ITEM_ADD:
            case ON_STG_FEED_ITEM_MOD:
                // Add and modify events carry a FeedItem; only items whose f_userId equals
                // contextWrapper.friendUserId are applied, as update kind 1.
                FeedItem item = (FeedItem) data;
                if (item.f_userId == contextWrapper.friendUserId
                        && null != getActivity() && feedAdapter != null) {
                    feedAdapter.updateFeed(item, 1);
                }
                break;

            case ON_STG_FEED_ITEM_DEL:
                if (null != getActivity() && feedAdapter != null) {
                    // Delete events carry the feed id as a boxed Long, which is unboxed here.
                    feedAdapter.removeFeed((long)data);
                }
                break;

            case ON_STG_FEED_LIKE_MOD:
                if (null != getActivity() && feedAdapter != null) {
                    // Like changes are applied as update kind 2.
                    feedAdapter.updateFeed((FeedItem)data, 2);
                }
                break;
            case ON_STG_FEED_COMMENT_ADD:
            case ON_STG_FEED_COMMENT_DEL:
                if (null != getActivity() && feedAdapter != null) {
                    // Comment events carry a map whose "feed" entry holds the affected FeedItem;
                    // it is applied as update kind 3.
                    Map<String, Object> params = (HashMap<String, Object>)data;
                    FeedItem feedItem = (FeedItem) params.get("feed");
                    feedAdapter.updateFeed(feedItem, 3);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are forwarded to the header; cancelled or failed results are
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (headerView != null) {
                headerView.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onCameraPermissionGot() {
        super.onCameraPermissionGot();
        if (headerView != null) {
            headerView.onCameraPermissionGot();
        }
    }


    @Override
    public JSONObject getMomentJson() {
        // Returns null until onViewCreated has built both the list and the adapter.
        if (feedListView != null && feedAdapter != null) {
            return feedAdapter.getMomentJson(feedListView);
        }
        return null;
    }

    @Override
    public void refreshList() {
        if (feedListView != null) {
            feedListView.refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registrations made in onCreateView, so a recreated view does not leave a
        // stale listener behind.
        eventDispatcher.unregisterAll();
        if (feedListView != null) {
            feedListView.release();
        }
        if (headerView != null) {
            headerView.onDestroy();
        }
    }

    @Override
    public View getContentView() {
        // Supplies the list as this tab's content view; null before onViewCreated.
        return feedListView;
    }

    private GestureDetector gestureDetector;
    /**
     * A double tap on the title reloads the list through refreshList.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener(){
        @Override
        public boolean onDoubleTap(MotionEvent e) {

            refreshList();

            return true;
        }
    };
}
