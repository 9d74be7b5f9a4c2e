/*
 * Drives PersonHomePageFragment in a Robolectric activity and checks the tabs it builds, either
 * from a stored contact row or, when there is no row, from the /user/homepage reply. open hosts a
 * new page for the given user and game, then polls until the pager has the expected tab count both
 * in its adapter and as child views. Tests then read the indicator strip through titles and pick
 * tabs through select, which unwraps ShellFragment. They check the fragment type and the arguments
 * each tab type produces. logIn fixes the viewer as user 42, so pages for 42 are the viewer's own
 * and pages for other ids belong to someone else.
 */
package com.tencent.gamehelper.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.global.AppContext;
import com.tencent.gamehelper.global.GlobalConfig;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Channel;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleCard;
import com.tencent.gamehelper.personcenter.battle.common.CommonBattleTabFragment;
import com.tencent.gamehelper.personcenter.battle.pg.PgBattleTabFragment;
import com.tencent.gamehelper.personcenter.roleinfo.dnf.DNFPersonRoleInfoFragment;
import com.tencent.gamehelper.storage.AppContactStorage;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.storage.RoleCardStorage;
import com.tencent.gamehelper.storage.RoleStorage;
import com.tencent.gamehelper.ui.information.ColumnInfoFragment;
import com.tencent.gamehelper.ui.information.InformationFragment;
import com.tencent.gamehelper.ui.main.BlackFragment;
import com.tencent.gamehelper.ui.main.EmptyFragment;
import com.tencent.gamehelper.ui.main.ShellFragment;
import com.tencent.gamehelper.ui.moment.ContactMomentFragment;
import com.tencent.gamehelper.ui.moment.FriendMomentFragment;
import com.tencent.gamehelper.ui.moment.GalleryMainFragment;
import com.tencent.gamehelper.ui.moment.MineMomentFragment;
import com.tencent.gamehelper.ui.moment.SubmitMomentActivity;
import com.tencent.gamehelper.ui.personhomepage.HomePageFragmentV2;
import com.tencent.gamehelper.ui.personhomepage.PersonHomePageFragment;
import com.tencent.gamehelper.ui.personhomepage.common.NewRoleCardListFragment;
import com.tencent.gamehelper.ui.role.RoleBindAlertActivity;
import com.tencent.gamehelper.webview.WebViewFragment;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** Home pages seen by user 42, from stored contact rows. */
@RunWith(RobolectricTestRunner.class)
public class PersonTabHomeViewTest {
    /**
     * activity, page and pager are replaced on every open call, so the helpers always act on the
     * page opened last.
     */
    private FragmentActivity activity;
    private PersonHomePageFragment page;
    private ViewPager pager;

    @Before
    public void logIn() {
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        GlobalConfig.getInstance().putString("user_id", "42");
        StandInServer.start();
        // the stored rows below stand for an earlier visit; a refused reply changes nothing
        StandInServer.setReply("/user/homepage", "{\"result\":-1,\"returnCode\":1,\"returnMsg\":\"busy\"}");
    }

    /**
     * Polls up to 100 times; each round runs 60 ms of main-looper tasks and sleeps 10 ms of real
     * time so background work can finish. The final assert fails the test if the condition never
     * held.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    /**
     * Writes the row that open reads: black flag, tabs JSON, and the index of the tab to select.
     */
    private static void contact(long userId, int black, String tabs, int toTab) {
        AppContact contact = new AppContact();
        contact.f_userId = userId;
        contact.f_isBlack = black;
        contact.f_tabs = tabs;
        contact.f_toTab = toTab;
        AppContactStorage.getInstance().addOrUpdate(contact, false);
    }

    private void open(long userId, int gameId, String type, final int tabCount) throws Exception {
        Bundle args = new Bundle();
        args.putLong("userId", userId);
        args.putInt("gameId", gameId);
        // Every page gets role 9, which reaches the record, photo, web and DNF tabs as their role
        // id.
        args.putLong("roleId", 9);
        if (type != null) {
            args.putString("homePageType", type);
        }
        activity = Robolectric.setupActivity(FragmentActivity.class);
        page = new PersonHomePageFragment();
        page.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        pager = activity.findViewById(R.id.home_pager);
        // Both the adapter count and the child count must match, so the pages are attached before
        // a test selects tabs.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getAdapter().getCount() == tabCount && pager.getChildCount() == tabCount;
            }
        });
    }

    /**
     * Each title is followed by '* ' when selected, else by a space; three tabs with the third
     * selected give "t1 t2 t3* ".
     */
    private String titles() {
        LinearLayout strip = activity.findViewById(R.id.home_indicator);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.append(((TextView) strip.getChildAt(i)).getText()).append(strip.getChildAt(i).isSelected() ? "* " : " ");
        }
        return titles.toString();
    }

    private Fragment page(int i) {
        // The tests rely on repeated calls for the same index returning the same fragment.
        return (Fragment) pager.getAdapter().instantiateItem(pager, i);
    }

    /** Selects tab i and returns what it shows: a shell's child, else the page itself. */
    private Fragment select(int i) throws Exception {
        // Switching without smooth scrolling and then running 60 ms of main-looper time lets the
        // page change and its listeners run.
        pager.setCurrentItem(i, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        Fragment fragment = page(i);
        return fragment instanceof ShellFragment ? ((ShellFragment) fragment).getCurrentFragment() : fragment;
    }

    /**
     * Builds one tab entry; tab(2, "{}") gives {"title":"t2","type":2,"params":{}}.
     */
    private static String tab(int type, String params) {
        return "{\"title\":\"t" + type + "\",\"type\":" + type + ",\"params\":" + params + "}";
    }

    @Test
    public void vestRolePageGetsTheDefaultTabs() throws Exception {
        // The VESTROLE type ignores the single stored tab and shows the four default tabs, with
        // the first one selected.
        contact(42, 0, "[" + tab(2, "{}") + "]", 0);
        open(42, 10001, "VESTROLE", 4);
        assertEquals("战绩* 动态 相册 作品 ", titles());
        assertTrue(select(0) instanceof NewRoleCardListFragment);
        assertTrue(select(3) instanceof EmptyFragment);
    }

    @Test
    public void blockedContactGetsBlackTabs() throws Exception {
        // A black flag of 1 turns all four tabs into BlackFragment, whatever tabs are stored.
        contact(50, 1, "[" + tab(2, "{}") + "]", 0);
        open(50, 10001, null, 4);
        for (int i = 0; i < 4; i++) {
            assertTrue(page(i) instanceof BlackFragment);
        }
    }

    @Test
    public void aPageWithoutAStoredRowShowsTheTabsOfTheReplyWithThePagesRole() throws Exception {
        // User 50 has no stored row, so the default refused reply is replaced and the page takes
        // its two tabs from this reply.
        StandInServer.setReply("/user/homepage", "{\"result\":0,\"returnCode\":0,\"returnMsg\":\"\",\"data\":{\"tabs\":["
                + tab(2, "{}") + "," + tab(7, "{\"uri\":\"https://pages.example/p\"}") + "],\"isBlack\":0,\"toTab\":0}}");
        open(50, 10001, null, 2);
        assertEquals("50", StandInServer.request("/user/homepage").form.get("friendUserId"));
        assertEquals("t2* t7 ", titles());
        // role 9 is the page user's, not stored here
        assertTrue(select(1).getArguments().getString("open_url").startsWith("https://pages.example/p?roleId=9"));

        // A reply flagged isBlack gives four black tabs even though it lists only one.
        StandInServer.setReply("/user/homepage", "{\"result\":0,\"returnCode\":0,\"returnMsg\":\"\",\"data\":{\"tabs\":["
                + tab(2, "{}") + "],\"isBlack\":1}}");
        open(51, 10001, null, 4);
        assertTrue(page(0) instanceof BlackFragment);
    }

    @Test
    public void contactTabsAreAppliedOnceAndTheStoredTabSelected() throws Exception {
        // The string entry "x" still takes a slot, with an empty title and an EmptyFragment. toTab
        // 3 selects the last tab, and the count stays at 4 after loading.
        contact(50, 0, "[" + tab(1, "{}") + "," + tab(2, "{}") + ",\"x\"," + tab(3, "{}") + "]", 3);
        open(50, 10001, null, 4);
        assertEquals("t1 t2  t3* ", titles());
        assertEquals(3, pager.getCurrentItem());
        assertTrue(page(2) instanceof EmptyFragment);
        assertEquals(4, pager.getAdapter().getCount());
    }

    @Test
    public void eachTabTypeCreatesItsFragmentWithArguments() throws Exception {
        contact(50, 0, "[" + tab(1, "{\"a\":1}") + "," + tab(2, "{\"essence\":1,\"title\":[[\"E\",\"e\"],[\"L\",\"l\"]]}") + ","
                + tab(3, "{\"p\":2}") + "," + tab(4, "{}") + "," + tab(5, "{}") + "," + tab(6, "{}") + ","
                + tab(7, "{\"uri\":\"https://pages.example/p\"}") + "," + tab(8, "{}") + "," + tab(0, "{}") + "]", 0);
        // Role 9 and its card are stored so the DNF tab can read the role job and the card JSON.
        Role role = new Role();
        role.f_roleId = 9;
        role.f_roleJob = "mage";
        RoleStorage.getInstance().addOrUpdate(role, false);
        RoleCard card = new RoleCard();
        card.f_roleId = 9;
        card.f_jsonData = "{\"level\":3}";
        RoleCardStorage.getInstance().addOrUpdate(card, false);
        open(50, 10014, null, 9);

        Fragment record = select(0);
        assertTrue(record instanceof NewRoleCardListFragment);
        assertEquals("{\"a\":1}", record.getArguments().getString("params"));
        assertEquals(1, record.getArguments().getInt("mode"));
        assertEquals("{\"a\":1}", record.getArguments().getString("TAB_PARAM"));
        ((ShellFragment) page(0)).showFragment(new EmptyFragment(), null);
        assertSame(record, select(0));

        assertTrue(select(1) instanceof ContactMomentFragment);
        Bundle photo = select(2).getArguments();
        assertEquals("{\"p\":2}", photo.getString("param_config"));
        assertEquals(50, photo.getLong("friendUserId"));
        assertEquals(9, photo.getLong("roleId"));
        assertTrue(select(2) instanceof GalleryMainFragment);
        Fragment column = select(3);
        assertTrue(column instanceof ColumnInfoFragment);
        assertEquals(1, column.getArguments().getInt(ColumnInfoFragment.KEY_TYPE));
        assertEquals(50, column.getArguments().getLong("homePageUserId"));
        Fragment works = select(4);
        assertTrue(works instanceof InformationFragment);
        Channel channel = (Channel) works.getArguments().getSerializable("channel");
        // The works channel is built from a fixed name, the page user id, the game id and the type
        // text.
        assertEquals("作品 50 10014 text", channel.channelName + " " + channel.channelId + " " + channel.gameId + " " + channel.type);
        assertTrue(select(5) instanceof BlackFragment);
        Fragment web = select(6);
        assertTrue(web.getArguments().getString("open_url").startsWith("https://pages.example/p?roleId=9"));
        Fragment dnf = select(7);
        assertTrue(dnf instanceof DNFPersonRoleInfoFragment);
        assertEquals(50, dnf.getArguments().getLong("dnf_user_id"));
        assertEquals(42, dnf.getArguments().getLong("dnf_my_user_id"));
        assertEquals("mage {\"level\":3} 9", dnf.getArguments().getString("dnf_role_job") + " "
                + dnf.getArguments().getString("dnf_role_data") + " " + dnf.getArguments().getLong("dnf_role_id"));
        // Type 0 matches no tab kind and falls back to EmptyFragment.
        assertTrue(select(8) instanceof EmptyFragment);
    }

    @Test
    public void recordTabFollowsTheGameAndOwnMomentTabTheMomentType() throws Exception {
        contact(42, 0, "[" + tab(1, "{}") + "," + tab(2, "{\"momentType\":1}") + "]", 0);
        // The record tab's fragment depends on the game: the first three ids give battle tab
        // fragments, and 20001 gives HomePageFragmentV2.
        Class<?>[] expected = {CommonBattleTabFragment.class, PgBattleTabFragment.class, CommonBattleTabFragment.class, HomePageFragmentV2.class};
        int[] games = {10034, 20004, 10035, 20001};
        for (int i = 0; i < games.length; i++) {
            open(42, games[i], null, 2);
            assertEquals(expected[i], select(0).getClass());
        }
        // The last record fragment keeps the page as its hostFragment.
        assertSame(page, ReflectionHelpers.getField(select(0), "hostFragment"));
        Fragment moment = select(1);
        // On the viewer's own page, a moment tab with momentType 1 shows FriendMomentFragment for
        // user 42 with _st 5; without params it shows MineMomentFragment with _st 1.
        assertTrue(moment instanceof FriendMomentFragment);
        assertEquals(42, moment.getArguments().getLong("_fid"));
        assertEquals(5, moment.getArguments().getInt("_st"));

        contact(42, 0, "[{\"title\":\"t2\",\"type\":2}]", 0);
        open(42, 10001, null, 1);
        assertTrue(select(0) instanceof MineMomentFragment);
        assertEquals(1, select(0).getArguments().getInt("_st"));
    }

    @Test
    public void worksRedPointMomentStatisticsAndTabBar() throws Exception {
        // The stored remind time of 100 is older than the works tab's lastUpdateTime of 150, so
        // that tab starts with a red point.
        GlobalConfig.getInstance().putLong("HOMEPAGE_WORK_REMIND_", 100);
        contact(42, 0, "[" + tab(1, "{}") + "," + tab(2, "{}") + "," + tab(5, "{\"lastUpdateTime\":150}") + "]", 0);
        open(42, 10001, null, 3);
        BaseTabHomeView.InternalAdapter adapter = (BaseTabHomeView.InternalAdapter) pager.getAdapter();
        View submit = activity.findViewById(R.id.home_submit);
        assertEquals(R.drawable.homepage_indicator_red_point, adapter.getTabIconRes(2));
        assertEquals(0, adapter.getTabIconRes(1));
        assertEquals(View.GONE, submit.getVisibility());

        // Selecting the works tab stores 150 as the new remind time and clears its icon.
        select(2);
        assertEquals(150, GlobalConfig.getInstance().getLong("HOMEPAGE_WORK_REMIND_"));
        assertEquals(0, adapter.getTabIconRes(2));

        ShadowLog.clear();
        // On the viewer's own page, the moment tab logs a statistics event and shows the submit
        // button; another user's page logs a different event id.
        select(1);
        assertEquals("event|560|22722", ShadowLog.getLogsForTag("StatisticsReporter").get(0).msg);
        assertEquals(View.VISIBLE, submit.getVisibility());

        contact(50, 0, "[" + tab(1, "{}") + "," + tab(2, "{}") + "]", 0);
        open(50, 10001, null, 2);
        ShadowLog.clear();
        select(1);
        assertEquals("event|560|22821", ShadowLog.getLogsForTag("StatisticsReporter").get(0).msg);
    }

    @Test
    public void currentPageContentGoesToThePanel() throws Exception {
        contact(50, 0, "[" + tab(1, "{}") + "," + tab(7, "{\"uri\":\"https://pages.example/w\"}") + "]", 0);
        open(50, 10001, null, 2);
        View panel = activity.findViewById(R.id.sliding_panel);
        // The sliding panel has no scrollable view until a tab provides one; selecting the web tab
        // hands over that tab's content view, which is made non-focusable.
        assertNull(ReflectionHelpers.getField(panel, "scrollableView"));
        WebViewFragment web = (WebViewFragment) select(1);
        assertSame(web.getContentView(), ReflectionHelpers.getField(panel, "scrollableView"));
        assertTrue(!web.getContentView().isFocusable());
    }

    @Test
    public void submitMomentWaitsForABoundRole() throws Exception {
        GameItem game = new GameItem();
        game.f_gameId = 10001;
        GameStorage.getInstance().addOrUpdate(game, false);
        GlobalConfig.getInstance().putInt("current_game_id", 10001);
        contact(42, 0, "[" + tab(2, "{}") + "]", 0);
        open(42, 10001, null, 1);
        View submit = activity.findViewById(R.id.home_submit);
        // With the current game stored but no current role, submitting opens role binding first.
        submit.performClick();
        assertEquals(RoleBindAlertActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Role role = new Role();
        role.f_roleId = 7;
        RoleStorage.getInstance().addOrUpdate(role, false);
        // Once role 7 is stored and current, the same click opens the moment editor.
        GlobalConfig.getInstance().putLong("current_role_id", 7);
        submit.performClick();
        assertEquals(SubmitMomentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
