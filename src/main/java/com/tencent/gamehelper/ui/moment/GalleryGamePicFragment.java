/*
 * Shows a user's game screenshots for one role in a paged gallery list through GamePicAdapter. The
 * role id comes from the "roleId" argument and is changed later by role events, which are
 * registered on the global EventCenter in onCreate and unregistered in onDestroy, so they span the
 * fragment's lifetime rather than its view's. On a new role, the arguments and adapter are updated
 * and a list refresh is posted to the main thread. The empty view shows loading until the first
 * load completes.
 */
package com.tencent.gamehelper.ui.moment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.AppResourceIds;
import com.tencent.gamehelper.base.utils.JsonUtils;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventListener;
import com.tencent.gamehelper.global.AppContext;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.personcenter.BaseTabHomeView;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.moment.feed.FeedPageListView;
import com.tencent.gamehelper.view.pagerlistview.OnRefreshListener;

public class GalleryGamePicFragment extends BaseContentFragment implements EventListener, BaseTabHomeView.ContentViewProvider {

    private int topOffset;

    private String tipText;
    private long roleId;

    public GalleryGamePicFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventCenter.getInstance().register(EventId.ON_ROLE_AREA_CHANGED, this);
        EventCenter.getInstance().register(EventId.ON_ROLE_LIST_CHANGE_ROLE, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventCenter.getInstance().unregister(EventId.ON_ROLE_AREA_CHANGED, this);
        EventCenter.getInstance().unregister(EventId.ON_ROLE_LIST_CHANGE_ROLE, this);
    }

    private ContextWrapper queryContext;
    private FeedPageListView listView;
    private GamePicAdapter picAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(AppResourceIds.LayoutIds.fragment_gallery, null);
        initParams();
        initViews(rootView);
        return rootView;
    }

    private void initParams() {
        // Defaults to the signed-in user only when there are no arguments; with arguments, a
        // missing "friendUserId" or "roleId" reads as 0.
        long friendUserId = JsonUtils.toLong(AccountMgr.getInstance().getPlatformAccountInfo().userId);
        Bundle arguments = getArguments();
        if(arguments != null) {
            friendUserId = arguments.getLong("friendUserId");
            tipText = arguments.getString("param_tips");
            roleId = arguments.getLong("roleId");
        }
        queryContext = new ContextWrapper();
        // The user type is always 2 here, even for the signed-in user, unlike GalleryFragment.
        queryContext.init(friendUserId, 0, 2);
    }

    private void initViews(View rootView) {
        swipeRefreshLayout = rootView.findViewById(AppResourceIds.WidgetIds.swipe_container);

        listView = rootView.findViewById(AppResourceIds.WidgetIds.gallery_list);
        listView.init(getActivity());
        listView.setBackgroundColor(getResources().getColor(AppResourceIds.DrawableIds.c6));

        // A null or empty "param_tips" argument is replaced with the default tip.
        if(TextUtils.isEmpty(tipText)) tipText = "游戏截图仅保留最近300张，快点分享到动态吧";
        picAdapter = new GamePicAdapter(getActivity(), listView, queryContext, tipText, roleId);
        listView.setFeedAdapter(picAdapter);
        listView.setSwipeRefreshLayout(swipeRefreshLayout);

        View emptyView = rootView.findViewById(AppResourceIds.WidgetIds.empty_view);

        GalleryMainFragment.setupEmptyView("暂时还没有精彩的游戏截图，加油！"
                ,getArguments() != null ? getArguments().getString("PARAM_EMPTY") : ""
                ,emptyView.findViewById(AppResourceIds.WidgetIds.nothing));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) emptyView.getLayoutParams();
        layoutParams.topMargin -= topOffset;
        emptyView.setLayoutParams(layoutParams);
        // Loading is shown until the first onLoadComplete, which shows the nothing view whatever
        // isEmpty is; the list decides when the empty view itself appears.
        listView.setEmptyView(emptyView);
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
        // Announces the tab with 0L on the global EventCenter, repeated in onTabShown whenever a
        // view exists.
        EventCenter.getInstance().post(EventId.ON_GALLERY_TAB_CHANGE, 0l);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View getContentView() {
        return rootView != null ? rootView.findViewById(AppResourceIds.WidgetIds.gallery_list) : listView;
    }

    @Override
    protected void onTabShown() {
        super.onTabShown();
        if(getView() != null) EventCenter.getInstance().post(EventId.ON_GALLERY_TAB_CHANGE, 0l);
    }

    @Override
    public void eventProc(EventId eventId, Object data) {
        switch (eventId) {
            case ON_ROLE_AREA_CHANGED: {
                if(data == null) return;
                Object[] array = (Object[]) data;
                // Expects an Object array of more than 3 elements whose [0], [1] and [2] are
                // Longs, [0] being the new role id and [2] the user id; anything else is ignored.
                // Example: {5L, 1L, 42L, x} switches a fragment showing user 42 to role 5.
                if(array.length > 3 && array[0] instanceof Long && array[1] instanceof Long && array[2] instanceof Long && (Long)array[2] == queryContext.friendUserId) {
                    updateRoleId((Long)array[0]);
                }
                break;
            }
            case ON_ROLE_LIST_CHANGE_ROLE: {
                if(data == null) return;
                Object[] array = (Object[]) data;
                // Here the array needs more than 1 element, with [0] the new role id and [1] the
                // user id, both Long.
                if(array.length > 1 && array[0] instanceof Long && array[1] instanceof Long && (Long)array[1] == queryContext.friendUserId) {
                    updateRoleId((Long)array[0]);
                }
                break;
            }
        }
    }

    private void updateRoleId(long newRoleId) {
        // The same role id means no reload.
        if(newRoleId != roleId) {
            //切换
            roleId = newRoleId;
            // kept in the arguments too, so a recreated view asks for the new role
            if (getArguments() != null) getArguments().putLong("roleId", roleId);
            // The adapter gets the new id before the refresh posted below runs.
            picAdapter.setRoleId(roleId);
            // Posting to the main handler runs the refresh on the UI thread, whichever thread
            // delivered the role event.
            AppContext.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    listView.refresh();
                }
            });
        }
    }
}
