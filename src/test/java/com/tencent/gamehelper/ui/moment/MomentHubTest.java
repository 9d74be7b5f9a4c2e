/*
 * Robolectric tests of the moment hub: the tab strip built from the "/moment/menus" reply on
 * MainActivity and in the lobby of MomentMainActivity. Each test sets the menu reply first, builds
 * the activity, and waits until the indicator holds the expected number of tabs. It then checks
 * tab texts, red points, the selected pager page, stored GlobalConfig keys, the fragment type
 * behind each tab, and the buttons around the strip. Later tests also cover game changes, unread
 * events, closing a screen that an equal intent replaces, and ShellFragment's handling of pending
 * arguments.
 */
package com.tencent.gamehelper.ui.moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.global.GlobalConfig;
import com.tencent.gamehelper.model.FeedRightBean;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.storage.FeedRightStorage;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.ui.main.ContentManager;
import com.tencent.gamehelper.ui.main.EmptyFragment;
import com.tencent.gamehelper.ui.main.MainActivity;
import com.tencent.gamehelper.ui.main.ShellFragment;
import com.tencent.gamehelper.ui.moment2.LobbyFragment;
import com.tencent.gamehelper.ui.moment.message.MessageMomentActivity;
import com.tencent.gamehelper.ui.role.RoleBindAlertActivity;
import com.tencent.gamehelper.view.ParentViewPager;
import com.tencent.gamehelper.view.TitleNavMenu;
import com.tencent.gamehelper.webview.WebViewFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

public class MomentHubTest extends MomentTestCase {

    /**
     * Four menu entries, of which type 2000 gets no tab, so three tabs show. lastUpdate comes as a
     * number, as a string and as missing, and the white list holds 1. FeedListTest reuses it.
     */
    static final String MENU = reply("{\"list\":["
            + "{\"id\":1,\"type\":1001,\"name\":\"好友\",\"lastUpdate\":100,\"headType\":1},"
            + "{\"id\":2,\"type\":1003,\"name\":\"广场\",\"lastUpdate\":\"0\"},"
            + "{\"id\":3,\"type\":2000,\"name\":\"未知\"},"
            + "{\"id\":4,\"type\":1008,\"name\":\"话题\",\"lastUpdate\":50}],\"whiteList\":[1]}");

    /**
     * The indicator's first child is the strip, and each of its children is one tab.
     */
    private ViewGroup tabs(Activity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tgt_information_indicator)).getChildAt(0);
    }

    private TextView tab(Activity activity, int i) {
        return (TextView) tabs(activity).getChildAt(i);
    }

    private MainActivity mainWithTabs(int count) throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> tabs(activity) != null && tabs(activity).getChildCount() == count);
        return activity;
    }

    private ParentViewPager pager(Activity activity) {
        return activity.findViewById(R.id.tgt_information_viewpager);
    }

    @Test
    public void mainPageShowsTheMenuTabsWithRedPointsAndTheLastOpenedTab() throws Exception {
        StandInServer.setReply("/moment/menus", MENU);
        GlobalConfig.getInstance().putInt("MOMENT_OPENED_TAB", 1008);
        GlobalConfig.getInstance().putLong("MOMENT_LAST_HOT_TIME_1008", 20);
        // MOMENT_OPENED_TAB 1008 picks the third tab. Its stored hot time of 20 is below its
        // lastUpdate of 50.
        MainActivity activity = mainWithTabs(3);

        assertEquals("10034", StandInServer.request("/moment/menus").form.get("gameId"));
        assertEquals("好友", tab(activity, 0).getText().toString());
        assertEquals("广场", tab(activity, 1).getText().toString());
        assertEquals("话题", tab(activity, 2).getText().toString());
        // the last opened tab is selected again, which clears its red point
        assertEquals(2, pager(activity).getCurrentItem());
        // The friend tab has lastUpdate 100 and no stored time, so it shows a right-side drawable;
        // the square tab's lastUpdate of "0" shows none.
        assertNotNull(tab(activity, 0).getCompoundDrawables()[2]);
        assertNull(tab(activity, 1).getCompoundDrawables()[2]);
        // Both hot times end up stored at the menu's lastUpdate values, 100 and 50.
        assertEquals(100, GlobalConfig.getInstance().getLong("MOMENT_LAST_HOT_TIME_1001"));
        assertEquals(50, GlobalConfig.getInstance().getLong("MOMENT_LAST_HOT_TIME_1008"));
        List<FeedRightBean> rights = FeedRightStorage.getInstance().query(null);
        // The reply's white list is stored as the text "[1]" in the newest FeedRightBean.
        assertEquals("[1]", rights.get(rights.size() - 1).f_whiteList);
        // on the main page the nav menu replaces the back button
        assertNull(activity.findViewById(R.id.tgt_information_iv_back));
        TitleNavMenu nav = activity.findViewById(R.id.tgt_title_nav_menu);
        assertEquals(View.VISIBLE, nav.getVisibility());
        assertEquals("Hero", nav.getText().toString());

        // the same lastUpdate again lights no red point
        MainActivity again = mainWithTabs(3);
        assertNull(tab(again, 0).getCompoundDrawables()[2]);
    }

    @Test
    public void pageChangePausesVideosAndUnreadMomentsSelectTheFriendTab() throws Exception {
        StandInServer.setReply("/moment/menus", MENU);
        GlobalConfig.getInstance().putInt("MOMENT_OPENED_TAB", 1008);
        MainActivity activity = mainWithTabs(3);
        final int[] paused = {0};
        EventCenter.getInstance().register(EventId.ON_MOMENT_VIDEO_PAUSE, (id, o) -> paused[0]++);

        // The newest content info belongs to this hub, and the hub is selected.
        ContentManager.ContentInfo info = ContentManager.getInstance().getContentInfo(contentIdOfHub(activity));
        assertTrue(info.selected);
        // While the hub is selected, an unread count of 2 does not move the pager away from the
        // opened tab 2.
        EventCenter.getInstance().post(EventId.ON_STG_MOMENT_SLIDER_UNREAD, 2);
        until(() -> true);
        assertEquals(2, pager(activity).getCurrentItem());

        // With the hub deselected, a count of 0 changes nothing, but a count of 2 moves to the
        // friend tab at 0.
        info.selected = false;
        EventCenter.getInstance().post(EventId.ON_STG_MOMENT_SLIDER_UNREAD, 0);
        until(() -> true);
        assertEquals(2, pager(activity).getCurrentItem());
        EventCenter.getInstance().post(EventId.ON_STG_MOMENT_SLIDER_UNREAD, 2);
        until(() -> pager(activity).getCurrentItem() == 0);
        // The move stores 1001 as the opened tab and pauses videos exactly once.
        assertEquals(1001, GlobalConfig.getInstance().getInt("MOMENT_OPENED_TAB"));
        assertEquals(1, paused[0]);
    }

    @Test
    public void eachTabTypeGetsItsFragmentAndASelectedTabIsCounted() throws Exception {
        // One tab for each type: 1002, 1005 with a url, 1010 and 1003.
        StandInServer.setReply("/moment/menus", reply("{\"list\":[{\"id\":1,\"type\":1002,\"name\":\"附近\"},"
                + "{\"id\":2,\"type\":1005,\"name\":\"网页\",\"url\":\"http://127.0.0.1/w\"},{\"id\":3,\"type\":1010,\"name\":\"推荐\"},"
                + "{\"id\":4,\"type\":1003,\"name\":\"广场\"}],\"whiteList\":[]}"));
        MainActivity activity = mainWithTabs(4);
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager(activity).getAdapter();
        assertTrue(adapter.getItem(0) instanceof NearMomentFragment);
        // The web tab passes its url to the WebViewFragment as "open_url".
        assertEquals("http://127.0.0.1/w", ((WebViewFragment) adapter.getItem(1)).getArguments().getString("open_url"));
        assertTrue(adapter.getItem(2) instanceof RecomMomentFragment);
        assertTrue(adapter.getItem(3) instanceof LobbyFragment);
        // The log is cleared first, so the statistics line found afterwards comes from selecting
        // page 2.
        ShadowLog.clear();
        pager(activity).setCurrentItem(2);
        assertTrue(ShadowLog.getLogsForTag("StatisticsReporter").stream().anyMatch(log -> log.msg.equals("event|600|23426")));
    }

    /** The newest content id: the hub of the latest main page. */
    private int contentIdOfHub(MainActivity activity) {
        // Starts at 1 and climbs while the next id has an info, so ids 1 to 3 give 3. If id 2 has
        // none, 1 is returned whether or not id 1 exists.
        int id = 1;
        while (ContentManager.getInstance().getContentInfo(id + 1) != null) {
            id++;
        }
        return id;
    }

    @Test
    public void aFailedMenuReplyShowsNoTabsAndOneWithoutWhiteListItsTabs() throws Exception {
        // returnCode -3 builds no tabs and shows returnMsg as a toast.
        StandInServer.setReply("/moment/menus", "{\"result\":0,\"returnCode\":-3,\"returnMsg\":\"menu down\",\"data\":{}}");
        MainActivity activity = mainWithTabs(0);
        until(() -> "menu down".equals(ShadowToast.getTextOfLatestToast()));

        // A reply with no whiteList still builds its one tab.
        StandInServer.setReply("/moment/menus", reply("{\"list\":[{\"id\":1,\"type\":1001,\"name\":\"好友\"}]}"));
        mainWithTabs(1);
    }

    @Test
    public void aStoredGameChangeIsLoadedFirstAndTheBroadcastReloadsTheHub() throws Exception {
        StandInServer.setReply("/moment/menus", MENU);
        GameItem other = new GameItem();
        other.f_gameId = 10020;
        GameStorage.getInstance().addOrUpdate(other);
        // A pending game change to 10020 is applied before the first menu request, as long as that
        // game is in GameStorage.
        GlobalConfig.getInstance().putInt("HANDLE_GAME_CHANGE", 10020);
        MainActivity activity = mainWithTabs(3);
        assertEquals("10020", StandInServer.request("/moment/menus").form.get("gameId"));

        StandInServer.setReply("/moment/menus", reply("{\"list\":[{\"id\":1,\"type\":1001,\"name\":\"好友\"}],\"whiteList\":[]}"));
        // The game change broadcast reloads the menus for game 10034, so exactly two menu requests
        // are recorded.
        activity.sendBroadcast(new Intent("change_game_broadcast_action").putExtra("key_change_current_game", 10034));
        until(() -> tabs(activity).getChildCount() == 1);
        assertEquals("10034", StandInServer.request("/moment/menus").form.get("gameId"));
        assertEquals(2, StandInServer.requests().stream().filter(r -> r.path.equals("/moment/menus")).count());
    }

    @Test
    public void lobbyHasABackButtonAndTheMessageButtonNeedsARole() throws Exception {
        StandInServer.setReply("/moment/menus", MENU);
        Activity starter = Robolectric.buildActivity(MomentMainActivity.class).setup().get();
        // In the lobby the strip is shown without the nav menu, so the back button is available.
        MomentMainActivity.startLobby(starter, 42, 5, 0);
        Intent intent = shadowOf(starter).getNextStartedActivity();
        MomentMainActivity activity = Robolectric.buildActivity(MomentMainActivity.class, intent).setup().get();
        until(() -> tabs(activity).getChildCount() == 3);
        assertNull(activity.findViewById(R.id.tgt_title_nav_menu));

        activity.findViewById(R.id.more_menu).performClick();
        assertEquals(MessageMomentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Role id 0 sends the message button to RoleBindAlertActivity instead of
        // MessageMomentActivity.
        GlobalConfig.getInstance().putLong("current_role_id", 0);
        activity.findViewById(R.id.more_menu).performClick();
        assertEquals(RoleBindAlertActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.tgt_information_iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSecondScreenWithTheSameCloseKeyClosesTheFirst() throws Exception {
        // Friend 9 with source type 0 puts a plain MomentBaseFragment in the container.
        Intent intent = new Intent().putExtra("friendUserId", 9L).putExtra("sourceType", 0);
        MomentMainActivity first = Robolectric.buildActivity(MomentMainActivity.class, intent).setup().get();
        assertFalse(first.isFinishing());
        assertEquals(MomentBaseFragment.class, first.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
        // An intent that differs only by the lobby extra does not close the first screen.
        MomentMainActivity other = Robolectric.buildActivity(MomentMainActivity.class, new Intent(intent).putExtra("lobby", 1)).setup().get();
        assertFalse(first.isFinishing());
        // A screen built from an equal intent closes the first one once pending work runs, and
        // leaves itself and the lobby screen open.
        MomentMainActivity second = Robolectric.buildActivity(MomentMainActivity.class, intent).setup().get();
        settle();
        assertTrue(first.isFinishing());
        assertFalse(second.isFinishing());
        assertFalse(other.isFinishing());
    }

    @Test
    public void shellShowsOneChildWithThePendingArguments() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(MomentMainActivity.class).setup().get();
        ShellFragment shell = new ShellFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, shell).commitNow();
        Bundle pending = new Bundle();
        pending.putString("TAB_PARAM", "{}");
        // The pending arguments are set before any child is shown, so the first child receives
        // them.
        shell.setPendingArguments(pending);
        EmptyFragment first = new EmptyFragment();
        Bundle own = new Bundle();
        own.putInt("a", 1);
        first.setArguments(own);
        shell.showFragment(first, null);
        // The second showFragment call leaves the first child in place, which stays the current
        // one.
        shell.showFragment(new EmptyFragment(), null);
        settle();
        assertEquals(first, shell.getCurrentFragment());
        assertTrue(first.isAdded());
        // The child keeps its own "a" argument and also gains "TAB_PARAM" from the pending bundle.
        assertEquals(1, first.getArguments().getInt("a"));
        assertEquals("{}", first.getArguments().getString("TAB_PARAM"));
    }
}
