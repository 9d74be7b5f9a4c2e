/*
 * Hosts the tabbed lower part of a person's home page: a sliding panel that holds a pager of tab
 * fragments and a page indicator, with sizes taken from the host fragment's header. Tabs come from
 * loadTabs, which works on a background thread and then fills the shared tabs list on the main
 * thread, or from updateTabs, which copies the tabs of the page info. Each fill tells the adapter
 * and indicator and then calls selectTargetTab. Page changes go through pageChangeListener to
 * updateCurrentPage, which hands the current page's scrollable view to the panel. Panel state
 * changes are forwarded to the host fragment.
 */
package com.tencent.gamehelper.ui.personhomepage.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.base.ui.FragmentStatePagerAdapterEx;
import com.tencent.common.thread.TaskExecutor;
import com.tencent.gamehelper.event.RefreshTrigger;
import com.tencent.gamehelper.fn.R;
import com.tencent.gamehelper.global.KeyValueStore;
import com.tencent.gamehelper.global.MainThreadHub;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Channel;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.ui.information.ColumnInfoFragment;
import com.tencent.gamehelper.ui.information.InformationFragment;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.main.EmptyFragment;
import com.tencent.gamehelper.ui.moment.ContactMomentFragment;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.FriendMomentFragment;
import com.tencent.gamehelper.ui.moment.GalleryFragment;
import com.tencent.gamehelper.ui.moment.MineMomentFragment;
import com.tencent.gamehelper.ui.moment.MomentBaseFragment;
import com.tencent.gamehelper.ui.moment.SubmitMomentActivity;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.HomePageFragmentV2;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageInfo;
import com.tencent.gamehelper.ui.personhomepage.entity.PageTab;
import com.tencent.gamehelper.ui.personhomepage.entity.PageTab.TabType;
import com.tencent.gamehelper.ui.personhomepage.pg.PGBattleMainFragment;
import com.tencent.gamehelper.ui.personhomepage.view.pubgview.PUBGBattleMainFragment;
import com.tencent.gamehelper.ui.role.RoleBindAlertActivity;
import com.tencent.gamehelper.utils.JsonUtil;
import com.tencent.gamehelper.utils.LogUtil;
import com.tencent.gamehelper.view.pagerindicator.PageIndicator;
import com.tencent.gamehelper.view.pagerindicator.PageIndicatorCallback;
import com.tencent.gamehelper.view.slidinguppanel.SlidingUpPanelLayout;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class BaseTabHomeView extends FrameLayout {

    /**
     * Implemented by tab fragments whose inner view should drive the sliding panel's scrolling;
     * updateCurrentPage checks the current pager item against this type.
     */
    public interface ScrollableView {
        View getScrollableView();
    }

    /**
     * Host fragment that supplies the header height and the panel callback, and receives the panel
     * and scroll events from this view.
     */
    protected HomePageBaseFragment homeFragment;
    @Nullable
    protected HomePageInfo pageInfo;

    /**
     * Tab list read by the listeners, updateCurrentPage and selectTargetTab. Both loaders only
     * change it on the main thread, and a loader result is dropped if the list is already filled.
     */
    protected final List<PageTab> tabs = new ArrayList<>();
    @Nullable
    protected RefreshTrigger refreshTrigger;

    @Nullable
    protected View contentView;
    @Nullable
    protected View headerView;
    @Nullable
    protected View footerView;

    /**
     * Onmeasure, updateCurrentPage and selectTargetTab skip their work while the view they need is
     * null.
     */
    @Nullable
    protected ViewPager viewPager;
    @Nullable
    protected PagerAdapter pagerAdapter;
    @Nullable
    protected PageIndicator pageIndicator;
    @Nullable
    protected View momentEntryView;
    @Nullable
    protected SlidingUpPanelLayout slidingPanel;

    /**
     * Caches the host's page info and clears its needRefresh flag. Without page info the tab
     * loaders and selectTargetTab do nothing.
     */
    public BaseTabHomeView(@NonNull Context context, HomePageBaseFragment homeFragment) {
        super(context);
        this.homeFragment = homeFragment;
        if (this.homeFragment.getHomePageInfo() != null) {
            this.homeFragment.getHomePageInfo().needRefresh = false;
            this.pageInfo = homeFragment.getHomePageInfo();
        }
        setId(R.id.tab_indicator_layout_id);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (slidingPanel != null && slidingPanel.getLayoutParams() != null) {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                // The panel is sized to the parent's inner height, e.g. a 1920 px parent with 48
                // px top and bottom padding gives 1824.
                slidingPanel.getLayoutParams().height = parent.getHeight() - parent.getPaddingBottom() - parent.getPaddingTop();
            }
        }
        if (headerView != null && headerView.getLayoutParams() != null) {
            // The header follows the host fragment's header height on every measure pass, so
            // changes there reach the panel height below.
            headerView.getLayoutParams().height = homeFragment.getHeaderHeight();
        }
        if (slidingPanel != null && slidingPanel.getLayoutParams() != null &&
            headerView != null && headerView.getLayoutParams() != null &&
            footerView != null && footerView.getLayoutParams() != null) {
            // The panel's setPanelHeight() gets the room left below the header, e.g. 1824 - 600 = 1224. It runs
            // only once panel, header and footer all have layout params.
            slidingPanel.setPanelHeight(slidingPanel.getLayoutParams().height - headerView.getLayoutParams().height);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 根据当前滑动页面刷新关联的一些信息
     */
    protected void updateCurrentPage() {
        // Nothing to hand to the panel before tabs exist, so an empty adapter returns early.
        if (viewPager == null || pagerAdapter == null || pagerAdapter.getCount() == 0 || slidingPanel == null) {
            return;
        }
        int pos = viewPager.getCurrentItem();
        // Asks the adapter for the item at the current position, which is matched against
        // ScrollableView.
        Object item = pagerAdapter.instantiateItem(viewPager, pos);
        if (item != null && item instanceof ScrollableView) {
            View scrollableView = ((ScrollableView) item).getScrollableView();
            if (scrollableView != null) {
                // Its focus is turned off before the panel takes it as the view that drives panel
                // scrolling.
                scrollableView.setFocusable(false);
                scrollableView.setFocusableInTouchMode(false);
                slidingPanel.setScrollableView(scrollableView);
            }
        }
        // The moment entry shows only on the viewer's own page and only on MOMENT or PHOTO tabs;
        // on other users' pages its visibility is left unchanged.
        if (momentEntryView != null && pageInfo.viewerUserId == pageInfo.userId) {
            PageTab tab = tabs.get(pos);
            momentEntryView.setVisibility(tab.type == TabType.MOMENT || tab.type == TabType.PHOTO ? VISIBLE : GONE);
        }
    }

    /**
     * Forwards each new panel state to the host's panel callback, then reports collapsed or
     * expanded. Nothing is reported when the host has no panel callback.
     */
    protected SlidingUpPanelLayout.PanelSlideListener panelListener = new SlidingUpPanelLayout.PanelSlideListener() {

        @Override
        public void onPanelSlide(View panel, float slideOffset) {
        }

        @Override
        public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
            if(homeFragment != null && homeFragment.getPanelCallback() != null) {
                homeFragment.getPanelCallback().onPanelStateChanged(newState);
                // Any state other than COLLAPSED is reported as expanded.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    homeFragment.onPanelCollapsed();
                } else {
                    homeFragment.onPanelExpanded();
                }
            }
        }
    };

    /**
     * On each page selection: marks the works update as seen, rebinds the panel to the new page
     * and tells the host whether the record tab is current.
     */
    protected ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Positions outside the tab list are ignored here and count as "not the record tab"
            // below.
            if (position >= 0 && position < tabs.size()) {
                PageTab tab = tabs.get(position);
                if (tab.type == TabType.WORKS && tab.params != null && tab.params.has("lastUpdateTime")) {
                    // remember the newest works update so the red point goes away
                    KeyValueStore.getInstance().putLong("HOMEPAGE_WORK_REMIND_", JsonUtil.getLong(tab.params, "lastUpdateTime"));
                    if (pageIndicator != null) {
                        pageIndicator.notifyDataSetChanged();
                    }
                }
            }
            // Runs on every selection so the panel always scrolls the view of the page now shown.
            updateCurrentPage();
            if(homeFragment != null && homeFragment.getPanelCallback() != null) {
                if (position >= 0 && position < tabs.size()) {
                    if(tabs.get(position).type == TabType.RECORD) {
                        homeFragment.getPanelCallback().setRecordTabSelected(true);
                    } else {
                        homeFragment.getPanelCallback().setRecordTabSelected(false);
                    }
                } else {
                    homeFragment.getPanelCallback().setRecordTabSelected(false);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Fallback tabs for the VESTROLE page type. Only the first has a real type; the NONE tabs fall
     * to the default case of getItem and become empty pages.
     */
    private List<PageTab> defaultTabs() {
        return Arrays.asList(new PageTab("战绩", TabType.RECORD),
                new PageTab("动态", TabType.NONE),
                new PageTab("相册", TabType.NONE),
                new PageTab("专栏", TabType.NONE));
    }

    /**
     * Reads the tab setup off the main thread, then posts the result back. A post is made only
     * when there is something to add, and the posted block adds nothing if tabs were already
     * filled, so the first result wins.
     */
    protected void loadTabs() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (pageInfo == null) {
                    return;
                }
                // VESTROLE pages always get defaultTabs; other pages read the JSON tab list stored
                // on the app contact of the page's user.
                if (pageInfo.homePageType == HomePageBaseFragment.HomePageType.VESTROLE) {
                    final List<PageTab> defaults = defaultTabs();
                    MainThreadHub.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (tabs) {
                                // The defaults are added only while the list is still empty, so a
                                // later loadTabs call cannot duplicate them.
                                if (tabs.size() == 0 && defaults.size() > 0) {
                                    tabs.addAll(defaults);
                                    if (pagerAdapter != null) {
                                        pagerAdapter.notifyDataSetChanged();
                                    }
                                    if (pageIndicator != null) {
                                        pageIndicator.notifyDataSetChanged();
                                    }
                                    selectTargetTab();
                                }
                            }
                        }
                    });
                } else {
                    // A missing contact or an empty f_tabs string leaves the tabs empty; a
                    // malformed JSON string is caught below and also adds nothing.
                    final AppContact appContact = AppContactManager.getInstance().getAppContact(pageInfo.userId);
                    if (appContact != null && !TextUtils.isEmpty(appContact.f_tabs)) {
                        try {
                            LogUtil.log(BaseTabHomeView.class.getSimpleName(), "f_tabs:" + appContact.f_tabs);
                            final JSONArray array = new JSONArray(appContact.f_tabs);
                            if (array.length() > 0) {
                                final List<PageTab> tabList = new ArrayList<>();

                                // Each array element is parsed in order, so tab order follows the
                                // stored JSON.
                                for (int i = 0; i < array.length(); i++) {
                                    PageTab pageTab = PageTab.parse(array.optJSONObject(i));
                                    tabList.add(pageTab);
                                }

                                MainThreadHub.getInstance().getMainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Checked again on the main thread because updateTabs or
                                        // an earlier post may have filled the list after the
                                        // background read.
                                        if (tabs.size() > 0) {
                                            return;
                                        }
                                        if (tabList.size() > 0) {
                                            tabs.addAll(tabList);
                                            if (pagerAdapter != null) {
                                                pagerAdapter.notifyDataSetChanged();
                                            }
                                            if (pageIndicator != null) {
                                                pageIndicator.notifyDataSetChanged();
                                            }
                                            selectTargetTab();
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Replaces the tabs with pageInfo.tabs when they differ and does nothing when the page info
     * has no tabs. The check runs on the caller's thread; the replacement is posted to the main
     * thread.
     */
    protected void updateTabs() {
        boolean needUpdate = false;
        if (pageInfo != null && pageInfo.tabs != null && pageInfo.tabs.size() > 0) {
            // Equal sizes are compared element by element with equals, so any one mismatch makes
            // needUpdate true. For example, 3 shown tabs against 4 in the page info skips the loop
            // and updates at once.
            if (tabs.size() == pageInfo.tabs.size()) {
                needUpdate = false;
                for (int i = 0; i < pageInfo.tabs.size(); i++) {
                    if (!pageInfo.tabs.get(i).equals(tabs.get(i))) {
                        needUpdate = true;
                    }
                }
            } else {
                needUpdate = true;
            }
            if (needUpdate) {
                MainThreadHub.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (tabs) {
                            tabs.clear();
                            tabs.addAll(pageInfo.tabs);
                            if (pagerAdapter != null) {
                                pagerAdapter.notifyDataSetChanged();
                            }
                            if (pageIndicator != null) {
                                pageIndicator.notifyDataSetChanged();
                            }
                            selectTargetTab();
                        }
                    }
                });
            }
        }
    }

    /**
     * Fires the refresh trigger when one is set; otherwise does nothing.
     */
    public void refresh() {
        if (refreshTrigger != null) {
            refreshTrigger.trigger();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every new touch stops the host fragment from scrolling and asks ancestors not to
                // intercept, so the gesture stays inside this view.
                setTouchIntercept(true);
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void setTouchIntercept(boolean intercept) {
        if (intercept) {
            if (homeFragment != null) {
                homeFragment.setScrollEnabled(false);
            }
            this.requestDisallowInterceptTouchEvent(true);
        } else {
            if (homeFragment != null) {
                homeFragment.setScrollEnabled(true);
            }
            this.requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * Builds one fragment per tab by tab type and gives the page indicator its titles and icons.
     */
    public class InternalAdapter extends FragmentStatePagerAdapterEx implements PageIndicatorCallback {

        /**
         * Count, titles and icons all come from the list given to the constructor.
         */
        private List<PageTab> tabs;

        public InternalAdapter(FragmentManager fm, List<PageTab> tabs) {
            super(fm);
            this.tabs = tabs;
        }

        /**
         * Picks the fragment class from the tab type and fills its arguments from pageInfo and the
         * tab's params. A missing pageInfo yields user id 0 for the moment, column and photo tabs.
         */
        @Override
        public Fragment getItem(int position) {
            BaseContentFragment fragment;
            PageTab tab = tabs.get(position);
            switch (tab.type) {
                case MOMENT:
                    MomentBaseFragment momentFragment;
                    ContextWrapper wrapper = new ContextWrapper();
                    long userId = pageInfo != null ? pageInfo.userId : 0;
                    int essence = tab.params != null ? tab.params.optInt("essence") : 0;
                    String momentTitleLeft = "", momentSubTitleLeft = "";
                    String momentTitleRight = "", momentSubTitleRight = "";
                    // Params "title" holds two pairs, e.g. [["A","a"],["B","b"]] gives left
                    // "A"/"a" and right "B"/"b". A missing pair leaves its strings empty.
                    JSONArray title = tab.params != null ? tab.params.optJSONArray("title") : null;
                    if (title != null) {
                        JSONArray titleL = title.optJSONArray(0);
                        JSONArray titleR = title.optJSONArray(1);
                        if (titleL != null) {
                            momentTitleLeft = titleL.optString(0);
                            momentSubTitleLeft = titleL.optString(1);
                        }
                        if (titleR != null) {
                            momentTitleRight = titleR.optString(0);
                            momentSubTitleRight = titleR.optString(1);
                        }
                    }
                    // Own page: params momentType 1 selects type 5 with FriendMomentFragment, and
                    // anything else selects type 1 with MineMomentFragment.
                    if (userId == AccountMgr.getInstance().getMyselfUserId()) {
                        int momentType = tab.params != null && tab.params.optInt("momentType") == 1 ? 5 : 1;
                        wrapper.init(userId, 0, momentType);
                        momentFragment = momentType == 5 ? new FriendMomentFragment() : new MineMomentFragment();
                        momentFragment.setContextWrapper(wrapper);
                        momentFragment.setDisplayMode(0);
                        // Essence titles apply only to type 1 here. They are passed right title
                        // first, then left title, left subtitle and right subtitle.
                        if (essence == 1 && momentType == 1) {
                            momentFragment.setEssenceTitles(true,
                                    momentTitleRight,
                                    momentTitleLeft,
                                    momentSubTitleLeft,
                                    momentSubTitleRight);
                        }
                    } else {
                        // Other users' pages always use type 2 with ContactMomentFragment.
                        wrapper.init(userId, 0, 2);
                        momentFragment = new ContactMomentFragment();
                        momentFragment.setContextWrapper(wrapper);
                        momentFragment.setDisplayMode(0);
                        if (essence == 1) {
                            momentFragment.setEssenceTitles(true,
                                    momentTitleRight,
                                    momentTitleLeft,
                                    momentSubTitleLeft,
                                    momentSubTitleRight);
                        }
                    }
                    momentFragment.setEmbedded(true);
                    fragment = momentFragment;
                    break;
                case WORKS:
                    // The works channel uses the page user's id as its channel id and the page's
                    // info game id as its game id.
                    if (pageInfo != null) {
                        Channel channel = new Channel();
                        channel.gameId = pageInfo.infoGameId;
                        channel.channelName = "作品";
                        channel.channelId = pageInfo.userId;
                        channel.type = "text";
                        channel.cache = true;
                        channel.buttonType = 5;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("channel", channel);
                        fragment = new InformationFragment();
                        ((InformationFragment)fragment).setScrollMode(0);
                        fragment.setArguments(bundle);
                    } else {
                        fragment = null;
                    }
                    break;
                case COLUMN:
                    ColumnInfoFragment columnFragment = new ColumnInfoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt(ColumnInfoFragment.KEY_SOURCE, 1);
                    long friendUserId = pageInfo != null ? pageInfo.userId : 0;
                    bundle.putLong("homePageUserId", friendUserId);
                    columnFragment.setArguments(bundle);
                    fragment = columnFragment;
                    break;
                case PHOTO:
                    fragment = new GalleryFragment();
                    Bundle args = new Bundle();
                    long id = pageInfo != null ? pageInfo.userId : 0;
                    args.putLong("friendUserId", id);
                    fragment.setArguments(args);
                    ((GalleryFragment)fragment).setScrollMode(0);
                    break;
                case RECORD:
                    int gameId = 0;
                    if (pageInfo != null) {
                        gameId = pageInfo.gameId;
                    }
                    // The record tab's fragment depends on pageInfo.gameId; ids not listed here
                    // leave fragment null and reach the empty page below.
                    if (gameId == 10034) {
                        fragment = new PUBGBattleMainFragment();
                    } else if (gameId == 20004 || gameId == 20005 || gameId == 10035 || gameId == 10036) {
                        fragment = new PGBattleMainFragment();
                    } else if (gameId == 20001) {
                        HomePageFragmentV2 battleFg = new HomePageFragmentV2();
                        battleFg.setHostFragment(homeFragment);
                        fragment = battleFg;
                    } else {
                        fragment = null;
                    }
                    // Each battle fragment gets the host fragment before the break; a null
                    // fragment does not break and falls into default.
                    if (fragment != null) {
                        ((HomePageBaseFragment)fragment).setHostFragment(homeFragment);
                        break;
                    }
                    // no battle page for this game: fall through to an empty page
                default:
                    fragment = new EmptyFragment();
                    break;
            }
            return fragment;
        }

        /**
         * Returning POSITION_NONE for every item makes notifyDataSetChanged rebuild all pages, so
         * a changed tab list takes effect at once.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Shows the red point while the tab's lastUpdateTime is newer than the stored value. E.g.
         * stored 100, tab 150 shows it; selecting the tab stores 150, and 150 > 150 is false, so
         * it goes away.
         */
        @Override
        public int getTabIconRes(int index) {
            PageTab tab = tabs.get(index);
            return  tab.type == TabType.WORKS && tab.params != null &&  tab.params.has("lastUpdateTime") && JsonUtil
                    .getLong(tab.params, "lastUpdateTime") > KeyValueStore.getInstance().getLong("HOMEPAGE_WORK_REMIND_") ? R.drawable.homepage_indicator_red_point : 0;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).title;
        }

        @Override
        public void notifyDataSetChanged() {
            Log.e("PUBGTabHomeView InternalAdapter", "notifyDataSetChanged getCount = " + getCount());
            super.notifyDataSetChanged();
            // The offscreen limit grows to the tab count, so every tab page is kept alive; 4 tabs
            // give a limit of 4. The call needs viewPager to be set.
            viewPager.setOffscreenPageLimit(getCount());
            updateCurrentPage();
        }
    }

    /**
     * Opens the moment editor only while the host is attached to an activity, a current game
     * exists and checkRoleBound reports a bound role for that game.
     */
    protected void openSubmitMoment() {
        Activity activity = homeFragment.getActivity();
        if (activity == null) {
            return;
        }

        GameItem gameInfo = AccountMgr.getInstance().getCurrentGameInfo();
        if (null != gameInfo) {
            boolean isRoleBinded = RoleBindAlertActivity.checkRoleBound(gameInfo.f_gameId, activity);
            if (isRoleBinded) {
                Intent intent = new Intent(activity, SubmitMomentActivity.class);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Moves the pager to the first tab whose type matches pageInfo.selectedTabType; NONE or an
     * empty tab list does nothing.
     */
    protected void selectTargetTab() {
        if (viewPager == null || pageInfo == null || pageInfo.selectedTabType == TabType.NONE || tabs.size() == 0) {
            return;
        }
        int index = -1;
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).type == pageInfo.selectedTabType) {
                index = i;
                break;
            }
        }
        // Only a match after the first tab moves the pager. With tabs [RECORD, MOMENT, PHOTO] and
        // PHOTO selected, index is 2 and page 2 is shown.
        if (index > 0) {
            viewPager.setCurrentItem(index);
        }
    }
}
