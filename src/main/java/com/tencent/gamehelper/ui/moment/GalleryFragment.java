/*
 * Shows one user's posts in a paged gallery list, defaulting to the signed-in user when the
 * fragment has no arguments. onCreateView runs initParams, then initViews, then registers for item
 * add, change and delete events on its own EventCenter2, which onDestroyView unregisters. The
 * empty view shows a loading state until the first load completes. DataHolder is a separate static
 * one-shot slot holding a FeedItem list.
 */
package com.tencent.gamehelper.ui.moment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.AppResourceIds;
import com.tencent.gamehelper.base.utils.JsonUtils;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventCenter2;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.personcenter.BaseTabHomeView;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.moment.feed.FeedPageListView;
import com.tencent.gamehelper.view.pagerlistview.OnRefreshListener;

import java.util.List;

public class GalleryFragment extends BaseContentFragment implements EventListener, BaseTabHomeView.ContentViewProvider {

    /**
     * Pixels subtracted from the empty view's top margin; setTopOffset must be called before
     * onCreateView, since initViews reads it once.
     */
    private int topOffset;

    private String tipText;

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    public GalleryFragment() {

    }

    private ContextWrapper queryContext;
    private SwipeRefreshLayout swipeRefreshLayout;
    private FeedPageListView listView;
    private GalleryAdapter adapter;
    private EventCenter2 eventManager;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(AppResourceIds.LayoutIds.fragment_gallery, null);
        initParams();
        initViews(rootView);
        eventManager = new EventCenter2();
        eventManager.register(EventId.ON_STG_FEED_ITEM_ADD, this);
        eventManager.register(EventId.ON_STG_FEED_ITEM_MOD, this);
        eventManager.register(EventId.ON_STG_FEED_ITEM_DEL, this);
        return rootView;
    }

    private void initParams() {
        long pUserId = JsonUtils.toLong(AccountMgr.getInstance().getPlatformAccountInfo().userId);
        long friendUserId = pUserId;
        Bundle arguments = getArguments();
        if(arguments != null) {
            friendUserId = arguments.getLong("friendUserId");
            tipText = arguments.getString("param_tips");
        }
        // 1 when the shown user is the signed-in one, 2 otherwise; arguments without
        // "friendUserId" make getLong return 0, so any signed-in id other than 0 gives 2.
        int userType = friendUserId == pUserId ? 1 : 2;
        queryContext = new ContextWrapper();
        queryContext.init(friendUserId, 0, userType);
    }

    private void initViews(View rootView) {
        swipeRefreshLayout = rootView.findViewById(AppResourceIds.WidgetIds.swipe_container);

        listView = rootView.findViewById(AppResourceIds.WidgetIds.gallery_list);
        listView.init(getActivity());
        listView.setBackgroundColor(getResources().getColor(AppResourceIds.DrawableIds.c6));

        // Relies on initParams having set queryContext and tipText.
        adapter = new GalleryAdapter(getActivity(), listView, queryContext, tipText);
        listView.setFeedAdapter(adapter);
        listView.setSwipeRefreshLayout(swipeRefreshLayout);

        View emptyView = rootView.findViewById(AppResourceIds.WidgetIds.empty_view);

        GalleryMainFragment.setupEmptyView("分享下你有趣的游戏经历！"
                ,getArguments() != null ? getArguments().getString("PARAM_EMPTY") : ""
                ,emptyView.findViewById(AppResourceIds.WidgetIds.nothing));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) emptyView.getLayoutParams();
        // Example: a 120 px top margin with topOffset 40 becomes 80, pulling the empty view up by
        // the offset.
        layoutParams.topMargin -= topOffset;
        emptyView.setLayoutParams(layoutParams);
        listView.setEmptyView(emptyView);
        // Loading shows first; the first onLoadComplete swaps to the nothing view whatever isEmpty
        // is, and the list's empty-view handling decides whether either is seen at all.
        emptyView.findViewById(AppResourceIds.WidgetIds.loading).setVisibility(View.VISIBLE);
        emptyView.findViewById(AppResourceIds.WidgetIds.nothing).setVisibility(View.GONE);
        listView.setPagerListener(new OnRefreshListener() {
            @Override
            public void onLoadComplete(boolean isEmpty) {
                emptyView.findViewById(AppResourceIds.WidgetIds.loading).setVisibility(View.GONE);
                emptyView.findViewById(AppResourceIds.WidgetIds.nothing).setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDataRefresh() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Announces the tab with 0L on the global EventCenter when the view is made, and again in
        // onTabShown whenever a view exists.
        EventCenter.getInstance().post(EventId.ON_GALLERY_TAB_CHANGE, 0l);
    }

    //刷新当前页面
    @Override
    public void eventProc(EventId eventId, Object extra) {
        switch (eventId) {
            case ON_STG_FEED_ITEM_ADD:
            case ON_STG_FEED_ITEM_MOD: {
                FeedItem feedItem = (FeedItem)extra;
                // Added and changed items of other users are ignored; deletes are applied by id
                // whatever the owner.
                if(feedItem.f_userId != queryContext.friendUserId) return;
                if(getActivity() == null || adapter == null) return;
                adapter.updateFeed(feedItem,1);
                break;
            }
            case ON_STG_FEED_ITEM_DEL: {
                if(getActivity() == null || adapter == null) return;
                adapter.removeFeed((Long)extra);
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        eventManager.unregisterAll();
    }

    @Override
    public View getContentView() {
        // Before onCreateView rootView is null, and the listView field, also still null, is
        // returned.
        return rootView != null ? rootView.findViewById(AppResourceIds.WidgetIds.gallery_list) : listView;
    }

    @Override
    protected void onTabShown() {
        super.onTabShown();
        if(getView() != null) EventCenter.getInstance().post(EventId.ON_GALLERY_TAB_CHANGE, 0l);
    }

    /**
     * setData stores a list, hasData checks without consuming it, and getData returns it and
     * clears the slot, so a second getData returns null until setData is called again.
     */
    public enum DataHolder {
        INSTANCE;
        private List<FeedItem> items;
        public static boolean hasData() {return INSTANCE.items != null;}
        public static void setData(List<FeedItem> items) {INSTANCE.items = items;}
        public static List<FeedItem> getData() {
            List<FeedItem> data = INSTANCE.items;
            INSTANCE.items = null;
            return data;
        }
    }
}
