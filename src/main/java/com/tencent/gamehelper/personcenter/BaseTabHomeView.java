/*
 * A FrameLayout that hosts a tabbed personal home page: a sliding-up panel holds a ViewPager whose
 * pages are built per PageTab by InternalAdapter. loadTabs picks a tab list on a worker thread,
 * and applyTabConfig does the same synchronously. Both post their result to the main handler, and
 * setTabs then refills the shared tabs list, notifies the adapter and indicator, and jumps to the
 * requested tab. Most tab pages are ShellFragments that build their real content only when shown,
 * then rerun refreshCurrentPage so the panel scrolls that page's content view. Page selection and
 * panel state changes are reported back to the host HomePageBaseFragment through its panel
 * callback.
 */
package com.tencent.gamehelper.personcenter;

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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.base.ui.FragmentStatePagerAdapterEx;
import com.tencent.gamehelper.AppResourceIds;
import com.tencent.gamehelper.base.utils.JsonUtils;
import com.tencent.gamehelper.base.utils.thread.ThreadPool;
import com.tencent.gamehelper.event.EventCenter2;
import com.tencent.gamehelper.global.AppContext;
import com.tencent.gamehelper.global.GlobalConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Channel;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.personcenter.battle.common.CommonBattleTabFragment;
import com.tencent.gamehelper.personcenter.battle.pg.PgBattleTabFragment;
import com.tencent.gamehelper.personcenter.roleinfo.dnf.DNFPersonRoleInfoFragment;
import com.tencent.gamehelper.statistics.StatisticsReporter;
import com.tencent.gamehelper.ui.information.ColumnInfoFragment;
import com.tencent.gamehelper.ui.information.InformationFragment;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.main.BlackFragment;
import com.tencent.gamehelper.ui.main.EmptyFragment;
import com.tencent.gamehelper.ui.main.ShellFragment;
import com.tencent.gamehelper.ui.moment.ContactMomentFragment;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.FriendMomentFragment;
import com.tencent.gamehelper.ui.moment.GalleryMainFragment;
import com.tencent.gamehelper.ui.moment.MineMomentFragment;
import com.tencent.gamehelper.ui.moment.MomentBaseFragment;
import com.tencent.gamehelper.ui.moment.SubmitMomentActivity;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.HomePageFragmentV2;
import com.tencent.gamehelper.ui.personhomepage.common.NewRoleCardListFragment;
import com.tencent.gamehelper.ui.personhomepage.entity.PageData;
import com.tencent.gamehelper.ui.personhomepage.entity.PageTab;
import com.tencent.gamehelper.ui.role.RoleBindAlertActivity;
import com.tencent.gamehelper.utils.LogUtil;
import com.tencent.gamehelper.utils.SessionCleaner;
import com.tencent.gamehelper.utils.UrlParamsHelper;
import com.tencent.gamehelper.view.pagerindicator.PageIndicator;
import com.tencent.gamehelper.view.pagerindicator.PageIndicatorCallback;
import com.tencent.gamehelper.view.slidinguppanel.SlidingUpPanelLayout;
import com.tencent.gamehelper.webview.WebViewFragment;
import com.tencent.gamehelper.webview.WebViewParams;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * All view fields start null and this class only reads them, checking each for null before use.
 * The view still measures and handles touches when any of them is missing.
 */
public class BaseTabHomeView extends FrameLayout {

    /**
     * Shown by refreshCurrentPage only on the viewer's own page while a MOMENT or PHOTO tab is
     * current, and hidden on any other tab of that page.
     */
    @Nullable
    protected View tabBar;
    @Nullable
    protected View contentView;
    /**
     * Its height is recomputed on every measure pass. Its scrollable view is repointed to the
     * current page's content by refreshCurrentPage.
     */
    @Nullable
    protected SlidingUpPanelLayout slidingPanel;
    @Nullable
    protected View headerView;
    @Nullable
    protected View bottomView;
    @Nullable
    protected ViewPager viewPager;
    /**
     * releaseEventListener unregisters everything on it; nothing else here touches it.
     */
    @Nullable
    protected EventCenter2 eventListener;
    @Nullable
    protected PageIndicator pageIndicator;
    /**
     * Queried by refreshCurrentPage for the current fragment. An adapter with zero items makes
     * that method return early.
     */
    @Nullable
    protected PagerAdapter adapter;
    /**
     * The one tab list that the page indexes and the listeners read. setTabs clears and refills it
     * in place on the UI thread, so the list object never changes. The posts in loadTabs and
     * applyTabConfig only apply when it is still empty.
     */
    protected  final List<PageTab> tabs = new ArrayList<>();
    /**
     * Dereferenced without a null check in the constructor, startSubmitMoment and the WEB tab, so
     * it must be non-null; other uses check for null.
     */
    protected  HomePageBaseFragment homePageFragment;

    /**
     * Taken from the host fragment at construction and left null when the fragment has none. While
     * null, loadTabs and applyTabConfig do nothing and most tabs fall back to 0 ids.
     */
    @Nullable
    protected PageData pageData;

    /**
     * Shares the host fragment's PageData object rather than copying it, so the firstLoad flag set
     * here is visible to the fragment too.
     */
    public BaseTabHomeView(@NonNull Context context, HomePageBaseFragment fragment) {
        super(context);
        homePageFragment = fragment;

        // getPageData is called again for the assignment, so both calls must return the same
        // object for firstLoad to be cleared on the stored data.
        if (null != homePageFragment.getPageData()) {
            homePageFragment.getPageData().firstLoad = false;
            pageData = homePageFragment.getPageData();
        }

        // A fixed id lets the framework find this view again, for example when saving and
        // restoring view state.
        setId(AppResourceIds.WidgetIds.tab_indicator_layout_id);
    }

    /**
     * Sizes children before the normal measure pass: the panel fills the parent's inner height,
     * and the header takes the height the host fragment reports.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (slidingPanel != null && slidingPanel.getLayoutParams() != null) {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                slidingPanel.getLayoutParams().height = parent.getHeight() - parent.getPaddingBottom() - parent.getPaddingTop();
            }
        }
        if (headerView != null && headerView.getLayoutParams() != null) {
            headerView.getLayoutParams().height = homePageFragment.getHeaderHeight();
        }
        if (slidingPanel != null && slidingPanel.getLayoutParams() != null
                && headerView != null && headerView.getLayoutParams() != null
                && bottomView != null && bottomView.getLayoutParams() != null) {
            // The panel height is what remains below the header. Example: parent height 1920 with
            // paddings 0 top and 100 bottom gives a panel of 1820; a header of 600 leaves 1220.
            // All three views and their layout params must exist, although the bottom view's
            // height is not used in the sum.
            slidingPanel.setPanelHeight(slidingPanel.getLayoutParams().height - headerView.getLayoutParams().height);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Points the sliding panel at the scrollable view of the page now shown and updates tabBar. It
     * returns without effect until the pager, a non-empty adapter and the panel all exist.
     */
    protected void refreshCurrentPage() {
        if (viewPager == null || adapter == null || adapter.getCount() == 0 || slidingPanel == null) return;
        int currentItem = viewPager.getCurrentItem();
        // For a page the pager already holds, the adapter returns its fragment. For a RECORD,
        // MOMENT, PHOTO, COLUMN or WORKS tab this is the ShellFragment wrapper, not its content.
        Object fragment = adapter.instantiateItem(viewPager, currentItem);
        // Unwraps the shell to the fragment it currently shows. Before the shell's listener has
        // run, that may be nothing, and the scroll view is then left unchanged.
        if (fragment != null && fragment instanceof ShellFragment) {
            fragment = ((ShellFragment)fragment).getCurrentFragment();
        }
        if (fragment != null && (fragment instanceof ContentViewProvider || fragment instanceof WebViewFragment)) {
            View fragmentView;
            if (fragment instanceof ContentViewProvider) {
                fragmentView = ((ContentViewProvider) fragment).getContentView();
            } else {
                fragmentView = ((WebViewFragment)fragment).getContentView();
            }
            if (null != fragmentView) {
                // The content view and, below, a pull-to-refresh's inner list are made
                // non-focusable before being handed to the panel as its scroll target.
                fragmentView.setFocusable(false);
                fragmentView.setFocusableInTouchMode(false);
                slidingPanel.setScrollableView(fragmentView);

                // For a pull-to-refresh wrapper, the inner refreshable view gets the same
                // non-focusable settings.
                if (fragmentView instanceof PullToRefreshBase) {
                    View listView = ((PullToRefreshBase)fragmentView).getRefreshableView();
                    if (null != listView) {
                        listView.setFocusable(false);
                        listView.setFocusableInTouchMode(false);
                    }
                }
            }
        }

        // tabs is indexed with the pager's current item, so tabs must be at least as long as the
        // pager's page count whenever this runs on the viewer's own page.
        if (null != tabBar && pageData != null && pageData.myUserId == pageData.userId) {
            PageTab tab = tabs.get(currentItem);
            int visibility = (tab.type == PageTab.TabType.MOMENT || tab.type == PageTab.TabType.PHOTO) ? View.VISIBLE : View.GONE;
            tabBar.setVisibility(visibility);
        }
    }

    /**
     * Only state changes matter here; slide offsets are ignored. Nothing is forwarded while the
     * host has no panel callback.
     */
    protected SlidingUpPanelLayout.PanelSlideListener panelSlideListener = new SlidingUpPanelLayout.PanelSlideListener() {
        @Override
        public void onPanelSlide(View panel, float slideOffset) {

        }

        @Override
        public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
            if (homePageFragment != null && homePageFragment.getPanelCallback() != null) {
                homePageFragment.getPanelCallback().onPanelStateChanged(newState);
                // COLLAPSED calls onPanelCollapsed; every other new state, not only a fully
                // expanded one, calls onPanelExpanded.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    homePageFragment.onPanelCollapsed();
                } else {
                    homePageFragment.onPanelExpanded();
                }
            }
        }
    };

    /**
     * Every tab replacement runs through here, on the UI thread, with 50 given to
     * ThreadPool.runOnUiThread as its second argument. The list passed in is copied into tabs, so
     * the caller's list can be fixed-size or reused.
     */
    private void setTabs(final List<PageTab> tabList) {
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing and adding keeps the same list object. The adapter is told right after,
                // and its getItemPosition then rebuilds every page.
                tabs.clear();
                tabs.addAll(tabList);

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                if (pageIndicator != null) {
                    // With zero or one tab the indicator view is set to GONE. This code never sets
                    // it visible again.
                    if (tabList.size() <= 1) {
                        if (pageIndicator instanceof View) {
                            ((View) pageIndicator).setVisibility(View.GONE);
                        }
                    }
                    pageIndicator.notifyDataSetChanged();
                }

                // Runs after the adapter and indicator know the new tabs, so the index it picks
                // exists in the pager.
                selectInitialTab();
            }
        }, 50);
    }

    /**
     * 读取tab
     */
    protected void loadTabs() {
        // Picks a tab list off the UI thread and posts it to the main handler. Each post applies
        // only when tabs is still empty at that moment, so a list already set by applyTabConfig or
        // an earlier load is not overwritten.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Without page data there is no user or page type to choose tabs for.
                if (pageData == null) return;

                // VESTROLE pages always get the fixed default tabs, without asking for server tabs
                // or the contact record.
                if (pageData.homePageType == HomePageBaseFragment.HomePageType.VESTROLE) {
                    final List<PageTab> tabList = getDefaultTabs();
                    AppContext.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (tabs.size() <= 0 && tabList.size() > 0) {
                                setTabs(tabList);
                            }
                        }
                    });
                } else {
                    // Server tabs win when they are non-empty. A null or empty result falls
                    // through to the stored contact for pageData.userId.
                    final List<PageTab> tabList = getServerTabs();
                    if (tabList != null && tabList.size() > 0) {
                        AppContext.getInstance().getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (tabs.size() <= 0 && tabList.size() > 0) {
                                    setTabs(tabList);
                                }
                            }
                        });
                    } else {
                        // A blacklisted contact (f_isBlack of 1) gets the BLACK tabs. Otherwise
                        // the contact's f_tabs JSON array is parsed, one PageTab per element. A
                        // missing contact, empty f_tabs or empty array leaves tabs untouched.
                        AppContact appContact = AppContactManager.getInstance().getAppContact(pageData.userId);
                        if (appContact != null && appContact.f_isBlack == 1) {
                            final List<PageTab> tabList2 = getBlackTabs();
                            AppContext.getInstance().getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (tabs.size() <= 0 && tabList2.size() > 0) {
                                        setTabs(tabList2);
                                    }
                                }
                            });
                        } else {
                            if (appContact != null && !TextUtils.isEmpty(appContact.f_tabs)){
                                try {
                                    LogUtil.log("BaseTabHomeView", "f_tabs:" + appContact.f_tabs);
                                    // Malformed f_tabs throws JSONException, which is caught
                                    // below; no tabs are set in that case. Each element is read
                                    // with optJSONObject, so a non-object element gives
                                    // PageTab.fromJson a null.
                                    JSONArray array = new JSONArray(appContact.f_tabs);
                                    if (array.length() > 0) {
                                        final List<PageTab> tabList3 = new ArrayList<PageTab>();
                                        for (int i = 0; i < array.length(); i++) {
                                            tabList3.add(PageTab.fromJson(array.optJSONObject(i)));
                                        }
                                        AppContext.getInstance().getMainHandler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (tabs.size() <= 0 && tabList3.size() > 0) {
                                                    setTabs(tabList3);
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
                }
            }
        }, ThreadPool.Priority.HIGH);
    }

    /**
     * Returning null here makes loadTabs fall through to the blacklist and f_tabs sources for
     * non-VESTROLE pages.
     */
    protected List<PageTab> getServerTabs() {
        return null;
    }

    /**
     * Four tabs, of which only the first (RECORD) builds a real page. The other three are of type
     * NONE, so getItem gives each one an EmptyFragment.
     */
    protected List<PageTab> getDefaultTabs() {
        return Arrays.asList(new PageTab("战绩", PageTab.TabType.RECORD),
                new PageTab("动态", PageTab.TabType.NONE),
                new PageTab("相册", PageTab.TabType.NONE),
                new PageTab("作品", PageTab.TabType.NONE));
    }

    /**
     * Same four titles as the default list, each of type BLACK, so getItem turns every page into a
     * BlackFragment.
     */
    protected List<PageTab> getBlackTabs() {
        return Arrays.asList(new PageTab("战绩", PageTab.TabType.BLACK),
                new PageTab("动态", PageTab.TabType.BLACK),
                new PageTab("相册", PageTab.TabType.BLACK),
                new PageTab("作品", PageTab.TabType.BLACK));
    }

    /**
     * Applies the host's PageData synchronously on the caller's thread. It first sets the initial
     * tab from the contact's f_toTab, then chooses between blacklist tabs and pageData.tabs.
     */
    protected void applyTabConfig() {
        if (pageData == null) return;

        // Without a stored contact, pageData.toTab keeps whatever value it already had.
        AppContact contact = AppContactManager.getInstance().getAppContact(pageData.userId);
        if (contact != null) {
            pageData.toTab = PageTab.TabType.get(contact.f_toTab);
        }

        // The blacklist check needs a positive userId. When it applies, pageData.tabs is ignored
        // even if present, and the black tabs apply only while tabs is still empty.
        boolean dont = false;
        if (pageData.userId > 0 && contact != null && contact.f_isBlack == 1) {
            final List<PageTab> tabList = getBlackTabs();
            dont = true;

            AppContext.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (tabs.size() <= 0 && tabList.size() > 0) {
                        setTabs(tabList);
                    }
                }
            });
        }

        // pageData.tabs replaces the current tabs only when it differs, which avoids rebuilding
        // every page with identical tabs. Unlike the other posts, it replaces tabs even when they
        // are not empty.
        if (!dont && pageData.tabs != null && pageData.tabs.size() > 0) {
            // Tabs differ when the sizes differ or any pair at the same index is not equal.
            // Example: current [RECORD, MOMENT] against new [RECORD, PHOTO] has equal sizes, but
            // index 1 differs, so the new list is applied.
            boolean updated = tabs.size() != pageData.tabs.size();
            if (!updated) {
                for (int i = 0; i < pageData.tabs.size(); i++) {
                    if (!pageData.tabs.get(i).equals(tabs.get(i))) {
                        updated = true;
                    }
                }
            }
            if (updated) {
                AppContext.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        setTabs(pageData.tabs);
                    }
                });
            }
        }
    }

    /**
     * Drops every registration on eventListener; a null listener makes this a no-op.
     */
    public void releaseEventListener() {
        if (eventListener != null) {
            eventListener.unregisterAll();
        }
    }

    /**
     * Each new gesture starts with ACTION_DOWN, which locks interception before the normal
     * handling decides whether this view intercepts.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The lock stops the host fragment and every ancestor from taking over the
                // gesture, so the panel and pager inside receive it.
                setInterceptLocked(true);
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Locking disables the host fragment's own touch interception and asks ancestors not to
     * intercept. Unlocking reverses both steps.
     */
    private void setInterceptLocked(boolean locked) {
        if (locked) {
            if (homePageFragment != null) {
                homePageFragment.setTouchInterceptEnabled(false);
            }
            requestDisallowInterceptTouchEvent(true);
        } else {
            if (homePageFragment != null) {
                homePageFragment.setTouchInterceptEnabled(true);
            }
            requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * Turns each PageTab into a fragment and supplies the titles and icons the page indicator
     * shows. It also keeps every page alive by raising the offscreen limit to the tab count.
     */
    public class InternalAdapter extends FragmentStatePagerAdapterEx implements PageIndicatorCallback {

        private List<PageTab> tabList;

        /**
         * Given to every ShellFragment's showFragment so refreshCurrentPage can run again and
         * point the panel at the newly shown content.
         */
        private Runnable refreshRunnable = new Runnable() {

            @Override
            public void run() {
                refreshCurrentPage();
            }
        };

        /**
         * The list is stored as given, not copied, so its contents decide getCount and what
         * getItem builds.
         */
        public InternalAdapter(FragmentManager fm, List<PageTab> tabs) {
            super(fm);

            tabList = tabs;
        }

        /**
         * Builds the fragment for position i. Most tab types return a ShellFragment whose
         * OnVisibleListener creates the real content, and tab params travel to it as the TAB_PARAM
         * string.
         */
        @Override
        public Fragment getItem(int i) {
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            final PageTab pageTab = tabList.get(i);
            // Tabs without params give the shell an empty bundle.
            if (pageTab.params != null) {
                bundle.putString("TAB_PARAM", pageTab.params.toString());
            }
            // Unknown types, and NONE, fall to the default case and get an EmptyFragment.
            switch (pageTab.type) {
                default:
                    fragment = EmptyFragment.newInstance(true);
                    break;
                // Only game id 10014 gets a role page; every other id gets an EmptyFragment.
                // Reaching the role branch means pageData was non-null, since a null pageData
                // gives gameId 0.
                case ROLE: {
                    int gameId = pageData != null ? pageData.gameId : 0;
                    if (gameId == 10014) {
                        DNFPersonRoleInfoFragment dnf = new DNFPersonRoleInfoFragment();
                        Bundle args = new Bundle();
                        args.putLong("dnf_my_user_id", pageData.myUserId);
                        long userIdDNF = pageData.userId;
                        // A non-positive userId is replaced by a positive fallbackUserId. Example:
                        // userId 0 with fallbackUserId 42 sends 42; userId 0 with fallbackUserId 0
                        // keeps 0.
                        if ((userIdDNF <= 0) && pageData.fallbackUserId > 0) {
                            userIdDNF = pageData.fallbackUserId;
                        }
                        args.putLong("dnf_user_id", userIdDNF);
                        if (homePageFragment != null) {
                            RoleModel role = homePageFragment.getRoleModel();
                            if (role != null) {
                                args.putString("dnf_role_data", role.roleCardJSon);
                                args.putString("dnf_role_job", role.f_roleJob);
                                args.putLong("dnf_role_id", role.f_roleId);
                            }
                        }
                        dnf.setArguments(args);
                        fragment = dnf;
                    } else {
                        fragment = EmptyFragment.newInstance(true);
                    }
                }
                break;
                // The RECORD content depends on role-card mode and gameId, and is chosen only when
                // the shell becomes visible.
                case RECORD: {
                    fragment = new ShellFragment();
                    final ShellFragment finalShellFragment = (ShellFragment) fragment;
                    finalShellFragment.setPendingArguments(bundle);
                    // Disables panel scrolling as soon as the RECORD page is built, matching what
                    // onPageSelected does when a RECORD tab is selected.
                    notifyScrollState(true);
                    // Ids 10034, 20005, 10035 and 10036 share CommonBattleTabFragment, 20004 gets
                    // PgBattleTabFragment and 20001 gets HomePageFragmentV2. Any other id gets the
                    // role card list with a final argument of 1.
                    finalShellFragment.setOnVisibleListener(new ShellFragment.OnVisibleListener() {
                        @Override
                        public void onVisible() {
                            BaseContentFragment baseFragment = null;
                            if (pageData != null && pageData.roleCardMode) {
                                // The params' string form is passed on (null without params).
                                // The final int argument is 0 in
                                // role-card mode and 1 in the per-game fallback below.
                                baseFragment = NewRoleCardListFragment.newInstance(pageTab.params != null ? pageTab.params.toString() : null, pageData.userId, pageData.roleId, pageData.gameId, 0);
                            } else {
                                int gameId = pageData != null ? pageData.gameId : 0;
                                if (gameId == 10034) {
                                    baseFragment = new CommonBattleTabFragment();
                                } else if (gameId == 20004) {
                                    baseFragment = new PgBattleTabFragment();
                                } else if (gameId == 20005 ||
                                        gameId == 10035
                                        || gameId == 10036) {
                                    baseFragment = new CommonBattleTabFragment();
                                } else if (gameId == 20001) {
                                    baseFragment = new HomePageFragmentV2();
                                } else {
                                    baseFragment = NewRoleCardListFragment.newInstance(pageTab.params != null ? pageTab.params.toString() : null, pageData.userId, pageData.roleId, gameId, 1);
                                }
                            }
                            // A HomePageBaseFragment content is linked to this page's host. A null
                            // result still gives the shell an EmptyFragment, so the shell is never
                            // left without content.
                            if (null != baseFragment) {
                                if (baseFragment instanceof HomePageBaseFragment) {
                                    ((HomePageBaseFragment)baseFragment).setHostFragment(homePageFragment);
                                }
                                finalShellFragment.showFragment(baseFragment, refreshRunnable);
                            } else {
                                finalShellFragment.showFragment(new EmptyFragment(), refreshRunnable);
                            }
                        }
                    });
                }
                break;
                // Builds a moment list once shown. The viewer's own page gets a MineMomentFragment
                // or FriendMomentFragment, and any other user's page gets a ContactMomentFragment.
                case MOMENT: {
                    fragment = new ShellFragment();
                    final ShellFragment finalShellFragment = (ShellFragment) fragment;
                    finalShellFragment.setPendingArguments(bundle);

                    finalShellFragment.setOnVisibleListener(new ShellFragment.OnVisibleListener() {
                        @Override
                        public void onVisible() {
                            ContextWrapper wrapper = new ContextWrapper();
                            long userId = pageData != null ? pageData.userId : 0;
                            // A MOMENT tab may come without params. title[0] holds the essence label
                            // and button, shown at the bottom, and title[1] holds the latest label
                            // and button, shown at the top. Example: [["A","B"],["C","D"]] gives
                            // bottomLabel A, bottomButton B, topLabel C, topButton D. Missing
                            // entries stay "".
                            int sc = pageTab.params != null ? pageTab.params.optInt("essence") : 0;
                            String topLabel = "";
                            String bottomLabel = "";
                            String topButton = "";
                            String bottomButton = "";
                            JSONArray array = pageTab.params != null ? pageTab.params.optJSONArray("title") : null;
                            if (array != null) {
                                JSONArray essence = array.optJSONArray(0);
                                JSONArray latest = array.optJSONArray(1);
                                if (essence != null) {
                                    bottomLabel = essence.optString(0);
                                    bottomButton = essence.optString(1);
                                }
                                if (latest != null) {
                                    topLabel = latest.optString(0);
                                    topButton = latest.optString(1);
                                }
                            }
                            MomentBaseFragment fragment;
                            if (userId == AccountMgr.getInstance().getMyselfUserId()) {
                                // 从JSON中取
                                int st = pageTab.params != null && pageTab.params.optInt("momentType") == 1 ? 5 : 1;
                                // st is 5 when params has momentType 1, otherwise 1. st 1 picks
                                // MineMomentFragment and 5 picks FriendMomentFragment. Example:
                                // params {"momentType":1,"essence":1} gives st 5, a
                                // FriendMomentFragment and no state frame, because the frame needs
                                // st 1.
                                wrapper.init(userId, 0, st);
                                if (st == 1) {
                                    fragment = new MineMomentFragment();
                                } else {
                                    fragment = new FriendMomentFragment();
                                }
                                Bundle b = new Bundle();
                                b.putLong("_fid", userId);
                                b.putInt("_sc", 0);
                                b.putInt("_st", st);
                                fragment.setArguments(b);
                                fragment.setContextWrapper(wrapper);
                                fragment.setTopOffset(0);
                                // The labels go to setStateFrameOptions in the order top label,
                                // bottom label, bottom button, top button; keep this order if the
                                // title layout changes.
                                if (sc == 1 && st == 1) {
                                    fragment.setStateFrameOptions(true, topLabel, bottomLabel, bottomButton, topButton);
                                }
                            } else {
                                // Other users' pages always use mode 2 in the wrapper, and only
                                // the essence flag decides the state frame.
                                wrapper.init(userId, 0, 2);
                                fragment = new ContactMomentFragment();
                                fragment.setContextWrapper(wrapper);
                                fragment.setTopOffset(0);
                                if (sc == 1) {
                                    fragment.setStateFrameOptions(true, topLabel, bottomLabel, bottomButton, topButton);
                                }
                            }
                            // Header hiding applies to all three moment fragment types.
                            fragment.setHideHeader(true);
                            finalShellFragment.showFragment(fragment, refreshRunnable);
                        }
                    });
                }
                break;
                // The gallery gets the tab config plus the page's user and role ids, each 0
                // without page data.
                case PHOTO: {
                    fragment = new ShellFragment();
                    final ShellFragment finalShellFragment = (ShellFragment) fragment;
                    finalShellFragment.setPendingArguments(bundle);

                    finalShellFragment.setOnVisibleListener(new ShellFragment.OnVisibleListener() {
                        @Override
                        public void onVisible() {
                            GalleryMainFragment baseFragment = new GalleryMainFragment();
                            Bundle b = new Bundle();
                            // A PHOTO tab without params reads as the default config.
                            b.putString("param_config", pageTab.params != null ? pageTab.params.toString() : null);
                            // friendUserId and roleId fall back to 0 when pageData is null.
                            b.putLong("friendUserId", pageData != null ? pageData.userId : 0);
                            b.putLong("roleId", pageData != null ? pageData.roleId : 0);
                            baseFragment.setArguments(b);
                            finalShellFragment.showFragment(baseFragment, refreshRunnable);
                        }
                    });
                }
                break;
                // The column page always uses type 1 and gets only the page owner's id, 0 without
                // page data.
                case COLUMN: {
                    fragment = new ShellFragment();
                    final ShellFragment finalShellFragment = (ShellFragment) fragment;
                    finalShellFragment.setPendingArguments(bundle);
                    finalShellFragment.setOnVisibleListener(new ShellFragment.OnVisibleListener() {
                        @Override
                        public void onVisible() {
                            ColumnInfoFragment baseFragment = new ColumnInfoFragment();
                            Bundle b = new Bundle();
                            b.putInt(ColumnInfoFragment.KEY_TYPE, 1);
                            b.putLong("homePageUserId", pageData != null ? pageData.userId : 0);
                            baseFragment.setArguments(b);
                            finalShellFragment.showFragment(baseFragment, refreshRunnable);
                        }
                    });
                }
                break;
                // Shows the user's works as an information channel whose channelId is the page
                // owner's userId. Without page data the shell is left with nothing to show.
                case WORKS: {
                    fragment = new ShellFragment();
                    final ShellFragment finalShellFragment = (ShellFragment) fragment;
                    finalShellFragment.setPendingArguments(bundle);
                    finalShellFragment.setOnVisibleListener(new ShellFragment.OnVisibleListener() {
                        @Override
                        public void onVisible() {
                            if (pageData != null) {
                                Channel channel = new Channel();
                                channel.gameId = pageData.gameId;
                                channel.channelName = "作品";
                                channel.channelId = pageData.userId;
                                channel.type = "text";
                                channel.cache = true;
                                channel.buttonType = 5;
                                // This bundle and the fragment below shadow getItem's own locals.
                                // The TAB_PARAM bundle went only to the shell, and this one
                                // carries just the channel.
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("channel", channel);

                                InformationFragment fragment = new InformationFragment();
                                fragment.setInfoType(0);
                                fragment.setArguments(bundle);
                                finalShellFragment.showFragment(fragment, refreshRunnable);
                            }
                        }
                    });
                }
                break;
                // Blacklisted tabs build a BlackFragment directly, with no shell and no TAB_PARAM
                // bundle.
                case BLACK:
                    fragment = new BlackFragment();
                    break;
                // Web tabs skip the shell and load straight into an embedded WebViewFragment,
                // configured entirely at build time.
                case WEB: {
                    fragment = new WebViewFragment();
                    ((WebViewFragment) fragment).setEmbedded(true);
                    // The role id comes from the host's role model, 0 when it has none. A tab
                    // without params opens an empty uri.
                    long roleId = homePageFragment.getRoleModel() == null ? 0 : homePageFragment.getRoleModel().f_roleId;
                    long userId = pageData != null ? pageData.userId : 0;
                    int sceneId = pageData == null ? 0 : pageData.sceneId;
                    String uri = pageTab.params != null ? pageTab.params.optString("uri") : "";
                    WebViewParams params;
                    // The viewer's own page builds params from the scene, uri and role id. Other
                    // users' pages get role params appended to the uri and the fields filled by
                    // hand, with roleId as a decimal string.
                    if (AccountMgr.getInstance().getMyselfUserId() == userId) {
                        params = UrlParamsHelper.buildSelfParams(sceneId, uri, roleId);
                    } else {
                        // The role model passed here may be null; the roleId line above handles
                        // that case.
                        uri = UrlParamsHelper.appendRoleParams(uri, homePageFragment.getRoleModel(), sceneId);
                        params = new WebViewParams();
                        params.context = AppContext.getInstance().getContext();
                        params.url = uri;
                        params.sceneId = sceneId;
                        params.roleId = roleId + "";
                    }
                    params.userId = userId;
                    params.fromHomePage = true;
                    // Both branches then mark the params with the page user and fromHomePage
                    // before they become the fragment's arguments. A null intent leaves the
                    // fragment without arguments.
                    Intent intent = SessionCleaner.buildIntent(params);
                    if (intent != null) {
                        fragment.setArguments(intent.getExtras());
                    }
                }
                break;
            }
            return fragment;
        }

        /**
         * A null tab list counts as zero pages.
         */
        @Override
        public int getCount() {
            return tabList != null ? tabList.size() : 0;
        }

        /**
         * POSITION_NONE makes the ViewPager drop and recreate every page on each
         * notifyDataSetChanged, so a new tab list never shows stale fragments.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabList.get(position).title;
        }

        /**
         * After the base notification, the offscreen limit is raised to the page count, so all tab
         * pages stay alive (4 tabs give a limit of 4). The panel's scroll target is then
         * re-resolved for the rebuilt current page.
         */
        @Override
        public void notifyDataSetChanged() {
            Log.e("BaseTabHomeView InternalAdapter", "notifyDataSetChanged getCount = " + getCount());

            super.notifyDataSetChanged();

            if (viewPager != null) {
                viewPager.setOffscreenPageLimit(getCount());
            }
            refreshCurrentPage();
        }

        /**
         * Returns 0 for no icon. A WORKS tab shows the red point while its lastUpdateTime is newer
         * than the stored reminder time.
         */
        @Override
        public int getTabIconRes(int position) {
            PageTab pageTab = tabList.get(position);
            int iconRes = 0;
            if (pageTab.type == PageTab.TabType.WORKS && pageTab.params != null &&
                    pageTab.params.has("lastUpdateTime")) {
                long lastUpdateTime = JsonUtils.getLong(pageTab.params, "lastUpdateTime");
                // Example: a stored value of 100 and a tab time of 150 give the red point.
                // Selecting the tab stores 150 in onPageSelected, and 150 > 150 is false, so the
                // icon returns to 0.
                if (lastUpdateTime > GlobalConfig.getInstance().getLong("HOMEPAGE_WORK_REMIND_")) {
                    iconRes = AppResourceIds.DrawableIds.homepage_indicator_red_point;
                }
            }
            return iconRes;
        }
    }

    /**
     * Lets a page fragment hand refreshCurrentPage the view the sliding panel should scroll.
     * WebViewFragment is handled separately there.
     */
    public interface ContentViewProvider {

        View getContentView();

    }

    /**
     * Only page selection is handled; scroll offsets and scroll states are ignored.
     */
    protected ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Out-of-range indexes skip the tab-specific work but still refresh the current page and
        // re-enable panel scrolling.
        @Override
        public void onPageSelected(int i) {
            if (i >= 0 && i < tabs.size()) {
                PageTab tab = tabs.get(i);
                if (tab.type == PageTab.TabType.WORKS && tab.params != null &&
                        tab.params.has("lastUpdateTime")) {
                    // Storing the tab's lastUpdateTime clears its red point, and the indicator is
                    // redrawn to show that.
                    GlobalConfig.getInstance().putLong("HOMEPAGE_WORK_REMIND_", JsonUtils.getLong(tab.params, "lastUpdateTime"));
                    if (pageIndicator != null) {
                        pageIndicator.notifyDataSetChanged();
                    }
                }
                // Selecting a MOMENT tab reports one of two statistics events, depending on
                // whether the page belongs to the viewer.
                if (tab.type == PageTab.TabType.MOMENT) {
                    if (pageData != null && pageData.myUserId == pageData.userId) {
                        StatisticsReporter.reportEvent("560", "22722");
                    }else {
                        StatisticsReporter.reportEvent("560", "22821");

                    }
                }
            }
            // Runs for every selection so the panel always scrolls the page now visible.
            refreshCurrentPage();
            // The panel cannot scroll on a RECORD tab and can on any other tab or an out-of-range
            // index. Nothing changes while the host has no panel callback.
            if (null != homePageFragment && null != homePageFragment.getPanelCallback()) {
                if (i >= 0 && i < tabs.size()) {
                    if (tabs.get(i).type == PageTab.TabType.RECORD) {
                        homePageFragment.getPanelCallback().setScrollDisabled(true);
                    } else {
                        homePageFragment.getPanelCallback().setScrollDisabled(false);
                    }
                }  else {
                    homePageFragment.getPanelCallback().setScrollDisabled(false);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    };

    /**
     * Opens the moment editor only when the host is attached to an activity, a current game exists
     * and checkRoleBound returns true for that game's id.
     */
    protected void startSubmitMoment() {
        Activity activity = homePageFragment.getActivity();
        if (activity != null) {
            GameItem game = AccountMgr.getInstance().getCurrentGameInfo();
            if (game != null && RoleBindAlertActivity.checkRoleBound(game.f_gameId, activity)) {
                Intent intent = new Intent(activity, SubmitMomentActivity.class);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Moves the pager to the first tab whose type equals pageData.toTab. It does nothing without a
     * pager, page data or tabs, or when toTab is NONE.
     */
    private void selectInitialTab() {
        if (viewPager == null || pageData == null || pageData.toTab == PageTab.TabType.NONE || tabs.size() == 0) return;

        int index = -1;

        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).type == pageData.toTab) {
                index = i;
                break;
            }
        }

        // Only indexes above 0 move the pager, so a match at 0 or no match (-1) leaves it on its
        // current page. Example: tabs [RECORD, MOMENT, PHOTO] with toTab PHOTO give index 2.
        if (index > 0) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * Forwards the flag to the host's panel callback, doing nothing when the host or its callback
     * is missing.
     */
    private void notifyScrollState(boolean disabled) {
        if (null != homePageFragment) {
            HomePageBaseFragment.PanelCallback listener = homePageFragment.getPanelCallback();
            if (null != listener) {
                listener.setScrollDisabled(disabled);
            }
        }
    }
}
