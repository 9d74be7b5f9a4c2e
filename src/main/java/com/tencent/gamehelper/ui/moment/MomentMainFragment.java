/*
 * Builds the tabbed moments screen for the current game: it requests the game's tab menu over the
 * network, keeps only tab types 1001 to 1010, and swaps them into a pager on the UI thread. Each
 * tab type maps to its own fragment in TabPagerAdapter, which caches fragments weakly by tab id
 * and clears the cache when the game id changes. The opened tab type is persisted in GlobalConfig
 * when the view is destroyed and reselected after the next menu load. An unread-slider event
 * forces the friend tab (1001) open, and touching the indicator refreshes the latest friend
 * fragment.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.base.utils.JsonUtils;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventCenter2;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventListener;
import com.tencent.gamehelper.fragment.MomentFragmentFactory;
import com.tencent.gamehelper.global.GlobalConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.FeedRightBean;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.netscene.MomentMenuScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.statistics.StatisticsReporter;
import com.tencent.gamehelper.storage.FeedRightStorage;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.main.ContentManager;
import com.tencent.gamehelper.ui.main.EmptyFragment;
import com.tencent.gamehelper.ui.moment.message.MessageMomentActivity;
import com.tencent.gamehelper.ui.moment2.LobbyFragment;
import com.tencent.gamehelper.ui.role.RoleBindAlertActivity;
import com.tencent.gamehelper.view.ParentViewPager;
import com.tencent.gamehelper.view.TitleNavMenu;
import com.tencent.gamehelper.view.pagerindicator.MomentTabPageIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MomentMainFragment extends BaseContentFragment implements View.OnClickListener, EventListener
{
	private MomentTabPageIndicator tabIndicator;
	private ParentViewPager viewPager;
	private TabPagerAdapter pagerAdapter;
	/**
	 * Server tabs whose type is not in this list are dropped before they reach the pager.
	 */
	private static final List<Integer> tabTypes = Arrays.asList(1001, 1002, 1003, 1004, 1005, 1006, 1007, 1008, 1009, 1010);
	private List<MomentTab> tabs = new ArrayList<>();
	private ContextWrapper contextWrapper;
	private FriendMomentFragment.TitleBarConfig friendFilter;
	/**
	 * Points at the most recently created type 1001 fragment; weak so the pager alone controls its
	 * lifetime.
	 */
	private WeakReference<FriendMomentFragment> friendFragmentRef;
	private EventCenter2 eventRegistry;
	/**
	 * Game id of the last applied menu; starts at 0 and is compared with each response to decide
	 * whether the fragment cache must be cleared.
	 */
	private int lastGameId;

	public MomentMainFragment()
	{
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_moment_main, null);
		eventRegistry = new EventCenter2();
		// Registered per view creation and released with unregisterAll in onDestroyView.
		eventRegistry.register(EventId.ON_STG_MOMENT_SLIDER_UNREAD, this);
		initViews(v);
		updateView();
		return v;
	}

	/**
	 * Assumes the host activity is a BaseActivity with a support action bar, which is hidden here.
	 */
	private void initViews(View v)
	{
		((BaseActivity) getActivity()).getSupportActionBar().hide();
		//侧滑跳转消息列表或者选择角色
		View rightTextView = v.findViewById(R.id.more_menu);
		rightTextView.setOnClickListener(this);

		//主页时显示角色的下拉表，侧滑主页时直接显示返回按钮
		ViewGroup tabRoot = v.findViewById(R.id.tgt_information_tab_items_view);
		if(!isMainPage(getActivity())) {
			tabRoot.removeView(v.findViewById(R.id.tgt_title_nav_menu));
			View backButton = tabRoot.findViewById(R.id.tgt_information_iv_back);
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(this);
		} else {
			tabRoot.removeView(v.findViewById(R.id.tgt_information_iv_back));
			TitleNavMenu navMenu = tabRoot.findViewById(R.id.tgt_title_nav_menu);
			navMenu.setVisibility(View.VISIBLE);
			navMenu.init(getActivity());
		}

		viewPager = v.findViewById(R.id.tgt_information_viewpager);
		tabIndicator = v.findViewById(R.id.tgt_information_indicator);
		tabIndicator.setTabTouchListener(indicatorListener);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				// Titles are matched against fixed names to pick a statistics event; any other
				// title reports nothing, but the video pause is posted on every page change.
				if(MomentMainFragment.this.pagerAdapter != null) {
					CharSequence title = MomentMainFragment.this.pagerAdapter.getPageTitle(position);
					if(title != null) {
						if("话题".equals(title.toString())) {
							StatisticsReporter.reportEvent("600", "23419");// 话题
						} else if("好友".equals(title.toString())) {
							StatisticsReporter.reportEvent("600", "23413");// 好友
						} else if("广场".equals(title.toString())) {
							StatisticsReporter.reportEvent("600", "23400");// 广场
						} else if("推荐".equals(title.toString())) {
							StatisticsReporter.reportEvent("600", "23426");// 推荐
						}
					}
				}
				EventCenter.getInstance().post(EventId.ON_MOMENT_VIDEO_PAUSE, 0L);
			}
		});
		int itemUnSelectedSize = (int) getResources().getDimension(R.dimen.n_textsize_32px);
		int itemSelectedSize = (int) getResources().getDimension(R.dimen.n_textsize_36px);
		tabIndicator.setTextSizes(itemUnSelectedSize, itemSelectedSize);

		// The child fragment manager ties the tab fragments to this fragment rather than to the
		// activity.
		pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);
	}

	@Override
	public void updateView()
	{
		TLog.e("MomentMainFragment", "updateView");
		// The filter objects are rebuilt before the request, even when there is no current game,
		// so friend fragments created after this refresh receive fresh instances.
		resetFilter();

		GameItem game = AccountMgr.getInstance().getCurrentGameInfo();
		if(game == null) {
			return;
		}

		// The game id is also set as the scene object; the callback treats its object argument as
		// the int game id.
		MomentMenuScene scene = new MomentMenuScene(game.f_gameId);
		scene.setObject(game.f_gameId);
		scene.setCallback(menuCallback);
		SceneCenter.getInstance().send(scene);
	}

	private NetSceneCallback menuCallback = new NetSceneCallback()
	{
		@Override
		public void onNetEnd(int errType, final int errCode, String errMsg, JSONObject extParams, final Object object)
		{
			// Any error shows the message and leaves the current tabs untouched.
			if(errType != 0 || errCode != 0) {
				showToast(errMsg);
				return;
			}
			try {
				JSONObject data = extParams.getJSONObject("data");
				TLog.d("MomentMainFragment", "moment／menus的数据：" + extParams);
				JSONArray list = data.getJSONArray("list");
				// The new list is built here and only swapped into tabs on the UI thread, since
				// the adapter reads tabs directly.
				final List<MomentTab> all = new ArrayList<>();
				for(int i = 0; i < list.length(); i++) {
					JSONObject dict = list.getJSONObject(i);
					MomentTab tab = new MomentTab(dict);
					if(MomentMainFragment.tabTypes.contains(tab.tabType)) {
						all.add(tab);
					}
				}

				// Feed rights are parsed and stored only when the response carries a whiteList
				// array.
				if(data.optJSONArray("whiteList") != null) {
					FeedRightBean feedRightBean = FeedRightBean.parse(data);
					FeedRightStorage.getInstance().addOrUpdate(feedRightBean);
				}

				// If the fragment is no longer attached, the parsed tabs are discarded.
				Activity activity = getActivity();
				if(activity != null) {
					activity.runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							MomentMainFragment.this.tabs.clear();
							MomentMainFragment.this.tabs.addAll(all);
							// A null object is treated as game id 0.
							int gameId = object != null ? (int) object : 0;
							// Passing true when the game changed empties the fragment cache; the
							// notify then rebuilds every page because getItemPosition returns
							// POSITION_NONE.
							MomentMainFragment.this.pagerAdapter.refresh(gameId != lastGameId);
							tabIndicator.notifyDataSetChanged();
							int tabType = GlobalConfig.getInstance().getInt("MOMENT_OPENED_TAB");
							for(int i = 0; i < MomentMainFragment.this.tabs.size(); i++) {
								MomentTab tab = MomentMainFragment.this.tabs.get(i);
								String key = "MOMENT_LAST_HOT_TIME_" + tab.tabType;
								long lastHotTime = GlobalConfig.getInstance().getLong(key);
								// For example, lastUpdate 500 against a stored 300 shows a red
								// point and stores 500, so a later response still at 500 adds no
								// new red point.
								if(tab.lastUpdate > 0 && tab.lastUpdate > lastHotTime) {
									MomentMainFragment.this.tabIndicator.setRedPoint(i, R.drawable.indicator_red_point);
									GlobalConfig.getInstance().putLong(key, tab.lastUpdate);
								}
								// Selects the tab saved as last opened; if several tabs share that
								// type, the last one wins.
								if(tab.tabType == tabType) {
									MomentMainFragment.this.tabIndicator.setCurrentItem(i);
								}
							}
							// Updated only after refresh so the comparison above used the previous
							// game id.
							lastGameId = gameId;
						}
					});
				}
			} catch(JSONException e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		eventRegistry.unregisterAll();

		// Saves the visible tab's type so the next menu load reopens it; the bound check covers an
		// empty tab list where the current item is still 0.
		int current = viewPager.getCurrentItem();
		if(tabs != null && current < tabs.size()) {
			MomentTab tab = tabs.get(current);
			GlobalConfig.getInstance().putInt("MOMENT_OPENED_TAB", tab.tabType);
		}
	}

	@Override
	public void eventProc(EventId id, final Object data)
	{
		switch(id) {
			case ON_STG_MOMENT_SLIDER_UNREAD:
				// Only a positive Integer count triggers the switch.
				if(data != null && data instanceof Integer && (int) data > 0) {
					Activity activity = getActivity();
					if(isMainPage(activity)) {
						ContentManager.ContentInfo contentInfo = ContentManager.getInstance().getContentInfo(contentId);
						// Nothing happens when the content info is missing or this content is
						// already selected.
						if(contentInfo == null || contentInfo.selected) {
							return;
						}

						// Stored first so the friend tab also opens after the next menu load, even
						// if tabs are not loaded yet.
						GlobalConfig.getInstance().putInt("MOMENT_OPENED_TAB", 1001);

						activity.runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								if(tabs.size() > 0 && tabIndicator != null) {
									for(int i = 0; i < tabs.size(); i++) {
										MomentTab tab = tabs.get(i);
										if(tab.tabType == 1001) {
											tabIndicator.setCurrentItem(i);
										}
									}
								}
							}
						});
					}
				}
				break;
		}
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if(id == R.id.tgt_information_iv_back) {
			Activity activity = getActivity();
			// On the main page the back button is removed, so this finishes only a standalone
			// host.
			if(activity != null && !isMainPage(activity)) {
				activity.finish();
			}
		} else if(id == R.id.more_menu) {
			GameItem game = AccountMgr.getInstance().getCurrentGameInfo();
			if(game == null) {
				return;
			}
			// Stops here when the role check for the current game fails.
			if(!RoleBindAlertActivity.checkRoleBound(game.f_gameId, getActivity())) {
				return;
			}
			Activity activity = getActivity();
			if(activity != null) {
				activity.startActivity(new Intent(activity, MessageMomentActivity.class));
				EventCenter.getInstance().post(EventId.ON_STG_MOMENT_NEW_MSG_READ, true);
				StatisticsReporter.reportOpenMomentMessage();
			}
		}
	}

	private MomentTabPageIndicator.TabTouchListener indicatorListener = new MomentTabPageIndicator.TabTouchListener()
	{
		@Override
		public void onTabTouch(MotionEvent ev)
		{
			// Any touch on the indicator, not just a tab change, refreshes the friend list.
			refreshFriendMoment();
		}
	};

	private void refreshFriendMoment()
	{
		if(friendFragmentRef == null) {
			return;
		}
		FriendMomentFragment fragment = friendFragmentRef.get();
		if(fragment == null) {
			return;
		}
		fragment.refreshList();
	}

	private void resetFilter()
	{
		this.contextWrapper = new ContextWrapper();
		// Each friend fragment created afterwards shares this wrapper and the title bar config
		// that hides its title bar.
		this.contextWrapper.init(0, 0, 5);

		this.friendFilter = new FriendMomentFragment.TitleBarConfig();
		this.friendFilter.hideTitleBar = true;
	}

	/**
	 * Built with opt getters, so missing keys give 0, an empty string or a null recommend object
	 * instead of throwing.
	 */
	public static class MomentTab
	{
		public int tabId;
		public int tabType;
		public String tabName;
		public long lastUpdate;
		public JSONObject recommend;
		public String url;
		public int headType;

		public MomentTab(JSONObject dict)
		{
			tabId = dict.optInt("id");
			tabType = dict.optInt("type");
			tabName = dict.optString("name");
			lastUpdate = JsonUtils.getLong(dict, "lastUpdate");
			recommend = dict.optJSONObject("recommend");
			url = dict.optString("url");
			headType = dict.optInt("headType");
		}
	}

	class TabPagerAdapter extends FragmentStatePagerAdapter
	{
		/**
		 * Keyed by server tab id; weak values let the pager's fragment manager decide when a
		 * cached fragment is released.
		 */
		private Map<Integer, WeakReference<BaseContentFragment>> fragmentCache = new HashMap<>();

		public TabPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int position)
		{
			MomentTab tab = tabs.get(position);
			String source = null;
			BaseContentFragment fragment = null;
			// A cached fragment is reused only if it is still alive and not added; otherwise a new
			// one is created and replaces the cache entry.
			if(fragmentCache.containsKey(tab.tabId)) {
				WeakReference<BaseContentFragment> ref = fragmentCache.get(tab.tabId);
				if(ref != null) {
					fragment = ref.get();
					source = "from cache";
					// a cached fragment that is still added cannot be handed out again
					if(fragment != null && fragment.isAdded()) {
						fragment = createTabFragment(tab);
					}
				}
			}
			if(fragment == null) {
				source = "create new";
				fragment = createTabFragment(tab);
			}

			TLog.d("MomentMainFragment", "getItem: " + source + ", " + fragment);
			return fragment;
		}

		private BaseContentFragment createTabFragment(MomentTab tab)
		{
			BaseContentFragment fragment;
			MomentFragmentFactory.FragmentArgs fragmentArgs = new MomentFragmentFactory.FragmentArgs();
			switch(tab.tabType) {
				case 1001:
					fragment = new FriendMomentFragment();
					Bundle friendArgs = new Bundle();
					friendArgs.putLong("tagId", tab.tabId);
					friendArgs.putInt("tagType", tab.tabType);
					if(tab.recommend != null) {
						friendArgs.putString("suggest", tab.recommend.toString());
					}
					friendArgs.putInt("headType", tab.headType);
					fragment.setArguments(friendArgs);
					// Overwritten by each new 1001 fragment, so only the latest one receives
					// indicator-touch refreshes.
					friendFragmentRef = new WeakReference<>((FriendMomentFragment) fragment);
					((FriendMomentFragment) fragment).setContextWrapper(contextWrapper);
					((FriendMomentFragment) fragment).setTitleBarConfig(friendFilter);
					break;
				case 1002:
					fragment = new NearMomentFragment();
					Bundle nearArgs = new Bundle();
					nearArgs.putLong("tagId", tab.tabId);
					nearArgs.putInt("tagType", tab.tabType);
					if(tab.recommend != null) {
						nearArgs.putString("suggest", tab.recommend.toString());
					}
					fragment.setArguments(nearArgs);
					break;
				case 1003:
					fragment = new LobbyFragment();
					break;
				// 1004 to 1007 open their url as types 1000 to 1003
				case 1004:
				case 1005:
				case 1006:
				case 1007:
					fragmentArgs.url = tab.url;
					fragmentArgs.type = tab.tabType - 4;
					fragment = MomentFragmentFactory.create(fragmentArgs);
					break;
				case 1008: //话题
				case 1009: //话题
					fragment = new TopicFragment();
					Bundle topicArgs = new Bundle();
					topicArgs.putLong("tagId", tab.tabId);
					topicArgs.putInt("tagType", tab.tabType);
					fragment.setArguments(topicArgs);
					break;
				case 1010: //推荐
					fragment = new RecomMomentFragment();
					Bundle recomArgs = new Bundle();
					recomArgs.putLong("tagId", tab.tabId);
					recomArgs.putInt("tagType", tab.tabType);
					recomArgs.putInt("momentincometype", 1);
					fragment.setArguments(recomArgs);
					break;
				default:
					fragment = new EmptyFragment();
					TLog.e("MomentMainFragment", "unkown type:" + tab.tabType);
					break;
			}
			if(fragment != null) {
				WeakReference<BaseContentFragment> ref = new WeakReference<>(fragment);
				// Each created fragment replaces any earlier entry for the same tab id.
				fragmentCache.put(tab.tabId, ref);
			}
			return fragment;
		}

		@Override
		public int getItemPosition(Object object)
		{
			// Every notifyDataSetChanged therefore drops all pages and asks getItem for each
			// position again.
			return POSITION_NONE;
		}

		public void refresh(boolean removeFragments)
		{
			// When false, the cache is kept and getItem may hand back detached fragments with
			// matching tab ids.
			if(removeFragments) {
				fragmentCache.clear();
			}
			super.notifyDataSetChanged();
		}

		@Override
		public void finishUpdate(ViewGroup container)
		{
			super.finishUpdate(container);
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			// Reads the live tabs list, which is only replaced on the UI thread right before
			// refresh is called.
			return tabs.get(position).tabName;
		}

		@Override
		public int getCount()
		{
			return tabs.size();
		}
	}
}
