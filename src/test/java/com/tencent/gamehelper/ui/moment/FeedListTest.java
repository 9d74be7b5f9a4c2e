/*
 * Robolectric tests of the moment feed lists that MomentMainActivity and the main page show. Each
 * test first sets a StandInServer reply for a path, then opens the screen and waits with until()
 * for the adapter count or a request count, so the reply must be set before the screen loads. It
 * then checks the form fields of the recorded request, the view states, and what reaches
 * EventCenter. Screens open the way the app opens them: MomentMainActivity.start is called from a
 * starter activity, and the intent that the starter recorded is replayed. StandInServer's recorded
 * requests and GlobalConfig values carry over within a test, so request counts are taken as
 * differences from a value read earlier.
 */
package com.tencent.gamehelper.ui.moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.global.GlobalConfig;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.ui.main.MainActivity;
import com.tencent.gamehelper.ui.moment.feed.FeedPageListView;
import com.tencent.gamehelper.ui.moment.message.MessageMomentActivity;
import com.tencent.gamehelper.ui.role.RoleBindAlertActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The request counts and list counts checked below assume the shared setup in MomentTestCase: a
 * current role, game 10034 and the user id 42 seen in the assertions.
 */
public class FeedListTest extends MomentTestCase {

    /**
     * Builds a plain MomentMainActivity only so that something can call start() and have its
     * started intent recorded; its own content is never checked.
     */
    private MomentMainActivity starter() {
        return Robolectric.buildActivity(MomentMainActivity.class).setup().get();
    }

    /**
     * Sends friend user 42 and the given source type through start(), then builds and sets up a
     * second activity from the intent the starter recorded, so the extras are exactly those
     * start() puts in.
     */
    private ActivityController<MomentMainActivity> open(int sourceType) {
        Activity starter = starter();
        MomentMainActivity.start(starter, 42, sourceType, 0);
        return Robolectric.buildActivity(MomentMainActivity.class, shadowOf(starter).getNextStartedActivity()).setup();
    }

    /**
     * When a list has header or footer views, ListView wraps the FeedAdapter in a
     * HeaderViewListAdapter, and counts and items must be read from the inner adapter; without
     * headers the adapter is cast directly. Package-private so GalleryTest can read its gallery
     * list the same way.
     */
    static FeedAdapter adapter(View list) {
        ListAdapter adapter = ((FeedPageListView) list).getAdapter();
        return (FeedAdapter) (adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
    }

    /**
     * Counts every recorded request whose path matches exactly, across the whole test, so callers
     * compare against a count taken earlier.
     */
    private static int requests(String path) {
        int n = 0;
        for (StandInServer.Request request : StandInServer.requests()) {
            n += request.path.equals(path) ? 1 : 0;
        }
        return n;
    }

    private static FeedItem item(String json) throws Exception {
        return FeedItem.parse(new JSONObject(json));
    }

    /**
     * Sends four events at the same point: DOWN at t, UP at t+50, DOWN at t+100 and UP at t+150,
     * which makes two taps 100 ms apart. Every event passes t as its down time.
     */
    private static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        for (long at : new long[]{t, t + 50, t + 100, t + 150}) {
            int action = at == t || at == t + 100 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP;
            view.dispatchTouchEvent(MotionEvent.obtain(t, at, action, 10, 10, 0));
        }
    }

    @Test
    public void theFriendListShowsTheRepliedFeedsAndReloadsOnDoubleTap() throws Exception {
        // Two feeds give a count of 3, so the adapter holds one more row than the replied feeds;
        // the counts in the later tests follow the same rule.
        StandInServer.setReply("/moment/list", list(feed(2, 4, 5, "second"), feed(1, 1, 6, "first")));
        MomentMainActivity activity = open(5).get();
        View list = activity.findViewById(R.id.moment_listview);
        until(() -> adapter(list).getCount() == 3);
        StandInServer.Request request = StandInServer.request("/moment/list");
        // Source type 5 and friend 42 come straight from open(5); page 0 and essence 0 mark a
        // first, non-essence load.
        assertEquals("5", request.form.get("sourceType"));
        assertEquals("42", request.form.get("friendUserId"));
        assertEquals("0", request.form.get("page"));
        assertEquals("0", request.form.get("essence"));
        assertEquals("10034", request.form.get("gameId"));
        assertEquals("好友动态", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.moment_create_float).getVisibility());

        // The count is read after the first load, so exactly one more request shows that the title
        // double tap reloaded the list.
        int before = requests("/moment/list");
        doubleTap(activity.findViewById(R.id.title));
        until(() -> requests("/moment/list") == before + 1);

        final int[] refreshes = {0};
        EventCenter.getInstance().register(EventId.ON_FEED_PAGE_REFRESH, (id, o) -> refreshes[0]++);
        // SwipeRefreshLayout keeps its refresh listener in a private field, so reflection reads it
        // and calls onRefresh as a pull would. A rename of that field in the support library makes
        // getDeclaredField throw.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipe_container))).onRefresh();
        // The pull must both send a second reload and post ON_FEED_PAGE_REFRESH exactly once.
        until(() -> requests("/moment/list") == before + 2 && refreshes[0] == 1);
        // A pull refresh starts again from page 0; it does not continue from the current page.
        assertEquals("0", StandInServer.request("/moment/list").form.get("page"));
    }

    @Test
    public void theNextPageIsAppendedWhenTheListsEndShows() throws Exception {
        // Twenty feeds with ids 100 down to 81; isEnd 0 in the reply says more pages exist.
        String[] feeds = new String[20];
        for (int i = 0; i < feeds.length; i++) {
            feeds[i] = feed(100 - i, 4, 5, "b");
        }
        StandInServer.setReply("/moment/list", reply("{\"isEnd\":0,\"list\":[" + String.join(",", feeds) + "]}"));
        MomentMainActivity activity = open(5).get();
        FeedPageListView list = activity.findViewById(R.id.moment_listview);
        until(() -> adapter(list).getCount() == 21);
        // settle() lets pending work run, so the check below proves that the first page alone
        // caused no second request.
        settle();
        assertEquals(1, requests("/moment/list"));
        StandInServer.setReply("/moment/list", list(feed(1, 4, 6, "a")));
        // Selecting the last position brings the end of the list into view, which is what triggers
        // the next page load.
        list.setSelection(list.getCount() - 1);
        until(() -> adapter(list).getCount() == 22);
        StandInServer.Request request = StandInServer.request("/moment/list");
        // The second page is page 1, and fromId carries the id of the last loaded feed: i = 19
        // gives 100 - 19 = 81.
        assertEquals("1", request.form.get("page"));
        assertEquals("81", request.form.get("fromId"));
        // The appended feed goes after the first page: index 19 holds the last "b" feed and index
        // 20 the new "a" feed.
        assertEquals("b a", adapter(list).getItem(19).f_text + " " + adapter(list).getItem(20).f_text);
    }

    @Test
    public void theHubsFriendTabWithHeadType1HasTheOwnHeader() throws Exception {
        // MENU puts a friend tab with headType 1 first, and that tab gets the list's own header
        // row.
        StandInServer.setReply("/moment/menus", MomentHubTest.MENU);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> main.findViewById(R.id.moment_listview) != null);
        FeedPageListView list = main.findViewById(R.id.moment_listview);
        // The header row sits at adapter position 0 and is a ViewGroup whose first child is the
        // "mine" label.
        TextView mine = (TextView) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
        assertEquals("我的动态", mine.getText().toString());
        mine.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Clicking the header opens the user's own list: source type 1 for user 42.
        assertEquals(1, intent.getIntExtra("sourceType", 0));
        assertEquals(42, intent.getLongExtra("friendUserId", 0));

        int before = requests("/moment/list");
        // A single DOWN on the tab indicator is enough to make the shown list send a new request.
        main.findViewById(R.id.tgt_information_indicator).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        until(() -> requests("/moment/list") > before);
    }

    @Test
    public void anEmptyOrFailedReplyShowsTheEmptyViewAndHidesTheCreateButton() throws Exception {
        // An empty list reply on the user's own list (source type 1) shows the empty text and
        // hides the loading view.
        StandInServer.setReply("/moment/list", list());
        MomentMainActivity mine = open(1).get();
        until(() -> mine.findViewById(R.id.nothing).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.loading).getVisibility());
        assertEquals("这里还什么都没有", ((TextView) mine.findViewById(R.id.nothing)).getText().toString());

        MomentMainActivity friends = open(5).get();
        // On the friend list an empty reply shows the empty button and hides the create button.
        until(() -> friends.findViewById(R.id.empty_btn).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, friends.findViewById(R.id.moment_create_float).getVisibility());

        // A reply with returnCode -1 shows its returnMsg as a toast, and the contact list (source
        // type 2) falls back to its empty text.
        StandInServer.setReply("/moment/list", "{\"result\":0,\"returnCode\":-1,\"returnMsg\":\"list down\",\"data\":{}}");
        MomentMainActivity contact = open(2).get();
        until(() -> "list down".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, contact.findViewById(R.id.nothing).getVisibility());
    }

    @Test
    public void feedEventsChangeTheFriendList() throws Exception {
        StandInServer.setReply("/moment/list", list(feed(2, 4, 5, "second"), feed(1, 4, 6, "first")));
        MomentMainActivity activity = open(5).get();
        View list = activity.findViewById(R.id.moment_listview);
        until(() -> adapter(list).getCount() == 3);
        EventCenter events = EventCenter.getInstance();

        // A like change replaces feed 2's text in place, an added feed goes to the top, and a
        // comment event finds feed 1 through the "feed" key of its map.
        events.post(EventId.ON_STG_FEED_LIKE_MOD, item(feed(2, 4, 5, "liked")));
        events.post(EventId.ON_STG_FEED_ITEM_ADD, item(feed(3, 4, 9, "new")));
        HashMap<String, Object> comment = new HashMap<>();
        comment.put("feed", item(feed(1, 4, 6, "commented")));
        events.post(EventId.ON_STG_FEED_COMMENT_ADD, comment);
        settle();
        FeedAdapter adapter = adapter(list);
        assertEquals("new liked commented", adapter.getItem(0).f_text + " " + adapter.getItem(1).f_text + " " + adapter.getItem(2).f_text);

        // A state event carrying a ContextWrapper from another list (init 7, 0, 5) must not hide
        // this list's create button, even though it reports scrolling.
        ContextWrapper other = new ContextWrapper();
        other.init(7, 0, 5);
        other.listScroll = true;
        events.post(EventId.ON_MOMENT_LIST_STATE, other);
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.moment_create_float).getVisibility());
        // Only the adapter's own wrapper counts: listScroll true hides the create button and false
        // shows it again.
        ContextWrapper scrolling = adapter.getContextWrapper();
        scrolling.listScroll = true;
        events.post(EventId.ON_MOMENT_LIST_STATE, scrolling);
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.moment_create_float).getVisibility());
        scrolling.listScroll = false;
        events.post(EventId.ON_MOMENT_LIST_STATE, scrolling);
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.moment_create_float).getVisibility());

        // Deleting ids 1 to 3 removes every feed; the count of 1 left is the extra row. An emptied
        // list hides the create button, as an empty reply does.
        for (long id = 1; id <= 3; id++) {
            events.post(EventId.ON_STG_FEED_ITEM_DEL, id);
        }
        settle();
        assertEquals(1, adapter.getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.moment_create_float).getVisibility());
    }

    @Test
    public void myListTakesOnlyMyNewFeeds() throws Exception {
        StandInServer.setReply("/moment/list", list(feed(1, 4, 42, "mine")));
        ActivityController<MomentMainActivity> controller = open(1);
        View list = controller.get().findViewById(R.id.moment_listview);
        until(() -> adapter(list).getCount() == 2);
        // The user's own list (source type 1, user 42) ignores an added feed whose third feed
        // argument is 7, takes the one whose third argument is 42, and still handles the delete of
        // feed 1.
        EventCenter.getInstance().post(EventId.ON_STG_FEED_ITEM_ADD, item(feed(5, 4, 7, "someone else")));
        EventCenter.getInstance().post(EventId.ON_STG_FEED_ITEM_ADD, item(feed(6, 4, 42, "mine too")));
        EventCenter.getInstance().post(EventId.ON_STG_FEED_ITEM_DEL, 1L);
        settle();
        // Two rows are left, the new feed 6 and the extra row, and the new feed is at index 0.
        assertEquals(2, adapter(list).getCount());
        assertEquals(6, adapter(list).getItem(0).f_feedId);
    }

    @Test
    public void theFriendListPostsItsNewestMomentIdWhenItsViewGoes() throws Exception {
        StandInServer.setReply("/moment/list", list(feed(9, 4, 5, "newest"), feed(8, 4, 5, "older")));
        ActivityController<MomentMainActivity> controller = open(5);
        View list = controller.get().findViewById(R.id.moment_listview);
        until(() -> adapter(list).getCount() == 3);
        final Object[] posted = {null};
        EventCenter.getInstance().register(EventId.ON_STG_FRIEND_MOMENT_LAST_MOMENTID, (id, o) -> posted[0] = o);
        // Tearing the friend list down posts ON_STG_FRIEND_MOMENT_LAST_MOMENTID with the id of the
        // first feed, 9, not with 8.
        controller.pause().stop().destroy();
        settle();
        assertEquals(9L, posted[0]);
    }

    @Test
    public void createAndMessageButtonsNeedABoundRole() throws Exception {
        MomentMainActivity friends = open(5).get();
        friends.findViewById(R.id.moment_create_float).performClick();
        // With the role from setup, the create button opens SubmitMomentActivity and the own
        // list's more menu opens MessageMomentActivity.
        assertEquals(SubmitMomentActivity.class.getName(), shadowOf(friends).getNextStartedActivity().getComponent().getClassName());
        MomentMainActivity mine = open(1).get();
        mine.findViewById(R.id.more_menu).performClick();
        assertEquals(MessageMomentActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

        // A current role id of 0 sends both buttons to RoleBindAlertActivity instead.
        GlobalConfig.getInstance().putLong("current_role_id", 0);
        friends.findViewById(R.id.moment_create_float).performClick();
        assertEquals(RoleBindAlertActivity.class.getName(), shadowOf(friends).getNextStartedActivity().getComponent().getClassName());
        mine.findViewById(R.id.more_menu).performClick();
        assertEquals(RoleBindAlertActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        // Each click starts exactly one activity, so nothing is left in the queue.
        assertEquals(null, shadowOf(mine).getNextStartedActivity());
    }

    @Test
    public void theEssenceToggleReloadsWithTheFlagAndTheOptionsApply() throws Exception {
        // MOMENT_UI_TYPE 1 is set before the fragment is created, so the layout options below
        // apply to it; the 8 dp divider asserted later is the value that goes with this setting.
        GlobalConfig.getInstance().putInt("MOMENT_UI_TYPE", 1);
        MomentMainActivity host = starter();
        ContactMomentFragment fragment = new ContactMomentFragment();
        ContextWrapper wrapper = new ContextWrapper();
        wrapper.init(5, 0, 2);
        fragment.setContextWrapper(wrapper);
        fragment.setHideHeader(true);
        // The empty current and switch texts leave the defaults in place, which the first text
        // assertion shows, while the essence texts "精华" and "全部" are used once essence is on.
        fragment.setStateFrameOptions(true, "精华", "", "", "全部");
        host.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitNow();
        StandInServer.request("/moment/list");
        assertEquals(View.GONE, host.findViewById(R.id.moment_title_bar).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.more_menu).getVisibility());
        FeedPageListView list = host.findViewById(R.id.moment_listview);
        // The divider is 8 dp in pixels, for example 12 at density 1.5.
        assertEquals(Math.round(8 * host.getResources().getDisplayMetrics().density), list.getDividerHeight());
        TextView current = host.findViewById(R.id.current_state);
        TextView button = host.findViewById(R.id.switch_state);
        assertEquals("最新动态 查看精品", current.getText() + " " + button.getText());

        int before = requests("/moment/list");
        // Each toggle sends one new list request: essence 1 after the first click and 0 after the
        // second, with the texts switching along.
        button.performClick();
        until(() -> requests("/moment/list") == before + 1);
        assertEquals("1", StandInServer.request("/moment/list").form.get("essence"));
        assertEquals("精华 全部", current.getText() + " " + button.getText());
        button.performClick();
        until(() -> requests("/moment/list") == before + 2);
        assertEquals("0", StandInServer.request("/moment/list").form.get("essence"));
        assertEquals("最新动态 查看精品", current.getText() + " " + button.getText());
    }

    @Test
    public void theStateFrameShowsTheGivenTextsAndKeepsTheEssenceStateOverARestart() throws Exception {
        // The state frame texts, and the essence state a click selects, must survive a pause,
        // stop, restart cycle of the host.
        ActivityController<MomentMainActivity> host = Robolectric.buildActivity(MomentMainActivity.class).setup();
        ContactMomentFragment fragment = new ContactMomentFragment();
        fragment.setHideHeader(true);
        fragment.setStateFrameOptions(true, "精华", "最新", "看精华", "全部");
        host.get().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitNow();
        TextView current = host.get().findViewById(R.id.current_state);
        TextView button = host.get().findViewById(R.id.switch_state);
        assertEquals("最新 看精华", current.getText() + " " + button.getText());
        button.performClick();
        host.pause().stop().restart().start().resume();
        assertEquals("精华 全部", current.getText() + " " + button.getText());
        button.performClick();
        assertEquals("最新 看精华", current.getText() + " " + button.getText());
        settle();
    }

    @Test
    public void myListComesBackFromTheSavedStateWithoutAsking() throws Exception {
        // Two of the user's own feeds are loaded; the instance state is saved, and the reply is
        // then set to empty, so only saved data can bring back a count of 3.
        StandInServer.setReply("/moment/list", list(feed(2, 4, 42, "b"), feed(1, 4, 42, "a")));
        ActivityController<MomentMainActivity> controller = open(1);
        until(() -> adapter(controller.get().findViewById(R.id.moment_listview)).getCount() == 3);
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        StandInServer.setReply("/moment/list", list());

        // The activity is rebuilt from the same intent with the saved bundle, and the last
        // fragment is the restored MineMomentFragment.
        MomentMainActivity restored = Robolectric.buildActivity(MomentMainActivity.class, controller.getIntent()).setup(state).get();
        settle();
        MineMomentFragment fragment = (MineMomentFragment) restored.getSupportFragmentManager().getFragments()
                .get(restored.getSupportFragmentManager().getFragments().size() - 1);
        assertEquals(3, adapter(fragment.getContentView()).getCount());
        // The saved moment JSON still asks for page 0.
        assertTrue(fragment.getMomentJson().toString().contains("\"page\":0"));
        // Restoring must not add a second fragment next to the restored one.
        assertEquals(1, restored.getSupportFragmentManager().getFragments().size());

        // Detaching and attaching rebuilds the fragment's view, and the header count must not
        // grow, which would happen if headers were added again on each view creation.
        int headers = ((FeedPageListView) fragment.getContentView()).getHeaderViewsCount();
        restored.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        restored.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertEquals(headers, ((FeedPageListView) fragment.getContentView()).getHeaderViewsCount());
        settle();
    }
}
