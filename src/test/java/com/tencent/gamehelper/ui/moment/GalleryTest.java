/*
 * Robolectric tests of the photo and screenshot galleries that GalleryMainFragment shows inside a
 * MomentMainActivity. show() builds a fresh host, hands the fragment the user id, role id 7 and a
 * JSON config as arguments, and commits it at once. The tests then check the requests to
 * "/moment/gallery" and "/moment/gamepics", the rows the list adapter builds, the empty tips, the
 * one-shot DataHolder hand-off to SingleMomentActivity, and the reactions to feed and role events
 * posted on EventCenter. StandInServer replies must be set before show(), because loading starts
 * when the fragment is committed.
 */
package com.tencent.gamehelper.ui.moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.ui.moment2.SingleMomentActivity;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import standin.StandInServer;

/** The galleries as GalleryMainFragment shows them. */
public class GalleryTest extends MomentTestCase {

    /**
     * Replaced on every show(), so gallery(), row() and text() always look at the most recently
     * shown host.
     */
    private MomentMainActivity host;

    private void show(long userId, String config) {
        host = Robolectric.buildActivity(MomentMainActivity.class).setup().get();
        GalleryMainFragment fragment = new GalleryMainFragment();
        Bundle args = new Bundle();
        args.putLong("friendUserId", userId);
        args.putLong("roleId", 7);
        args.putString("param_config", config);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitNow();
    }

    private View gallery() {
        return host.findViewById(R.id.gallery_list);
    }

    /**
     * Builds the view for a position straight from the adapter with no convert view, so header
     * rows and photo rows can be checked without scrolling.
     */
    private View row(int position) {
        android.widget.ListView list = (android.widget.ListView) gallery();
        return list.getAdapter().getView(position, null, list);
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    private static int requests(String path) {
        int n = 0;
        for (StandInServer.Request request : StandInServer.requests()) {
            n += request.path.equals(path) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void myGalleryShowsThePhotosAndHandsThemToTheMomentPageOnce() throws Exception {
        StandInServer.setReply("/moment/gallery", list(feed(2, 1, 42, "b"), feed(1, 1, 42, "a")));
        show(42, "{\"tips\":\"我的相册\"}");
        until(() -> FeedListTest.adapter(gallery()).getCount() == 3);
        StandInServer.Request request = StandInServer.request("/moment/gallery");
        // User 42 is the test's own user and is asked for with userType 1; another user (5 below)
        // gets userType 2.
        assertEquals("1", request.form.get("userType"));
        assertEquals("42", request.form.get("friendUserId"));
        assertEquals("0", request.form.get("page"));
        // Row 0 shows the "tips" text from the config; row 1 groups both photos as ImageView
        // children.
        assertEquals("我的相册", ((TextView) row(0)).getText().toString());
        ViewGroup photos = (ViewGroup) row(1);
        assertEquals(2, photos.getChildCount());
        assertTrue(photos.getChildAt(0) instanceof ImageView);

        // Opening a photo hands the whole list over through DataHolder. getData returns it once
        // and clears it, so a second read returns null and hasData is false.
        photos.getChildAt(1).performClick();
        assertEquals(SingleMomentActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(GalleryFragment.DataHolder.hasData());
        List<FeedItem> handed = GalleryFragment.DataHolder.getData();
        assertEquals(2, handed.size());
        assertFalse(GalleryFragment.DataHolder.hasData());
        assertNull(GalleryFragment.DataHolder.getData());
    }

    @Test
    public void emptyRepliesShowTheConfiguredOrDefaultTips() throws Exception {
        StandInServer.setReply("/moment/gallery", list());
        StandInServer.setReply("/moment/gamepics", list());
        // An empty reply shows the "text" from the config's "empty" object.
        show(5, "{\"empty\":{\"text\":\"空空\"}}");
        until(() -> host.findViewById(R.id.nothing).getVisibility() == View.VISIBLE);
        assertEquals("2", StandInServer.request("/moment/gallery").form.get("userType"));
        assertEquals("空空", text(R.id.nothing));
        assertEquals(View.GONE, host.findViewById(R.id.loading).getVisibility());

        show(5, "{}");
        until(() -> host.findViewById(R.id.nothing).getVisibility() == View.VISIBLE);
        // With no empty config the photo tab falls back to its own default text, and the
        // screenshot tab, once clicked, shows its own text plus a notice row at position 0.
        assertEquals("分享下你有趣的游戏经历！", text(R.id.nothing));
        host.findViewById(R.id.gallery_tab_game_pic).performClick();
        until(() -> host.findViewById(R.id.nothing) != null && host.findViewById(R.id.nothing).getVisibility() == View.VISIBLE
                && text(R.id.nothing).startsWith("暂时"));
        assertEquals("暂时还没有精彩的游戏截图，加油！", text(R.id.nothing));
        assertEquals("游戏截图仅保留最近300张，快点分享到动态吧", ((TextView) row(0)).getText().toString());
    }

    @Test
    public void feedEventsChangeOnlyTheShownUsersGalleryAndTabChangesArePosted() throws Exception {
        final int[] tabChanges = {0};
        // Registered before show(), so the tab change posted during the first load is counted as
        // 1.
        EventCenter.getInstance().register(EventId.ON_GALLERY_TAB_CHANGE, (id, o) -> tabChanges[0]++);
        StandInServer.setReply("/moment/gallery", list(feed(1, 1, 42, "a")));
        show(42, "{}");
        until(() -> FeedListTest.adapter(gallery()).getCount() == 2);
        assertEquals(1, tabChanges[0]);
        EventCenter events = EventCenter.getInstance();
        // Only the added feed of the shown user 42 goes into the list; the add for user 5 and the
        // change for user 5 leave it alone, so the count goes from 2 to 3.
        events.post(EventId.ON_STG_FEED_ITEM_ADD, FeedItem.parse(new JSONObject(feed(2, 1, 42, "mine"))));
        events.post(EventId.ON_STG_FEED_ITEM_ADD, FeedItem.parse(new JSONObject(feed(3, 1, 5, "other"))));
        events.post(EventId.ON_STG_FEED_ITEM_MOD, FeedItem.parse(new JSONObject(feed(4, 1, 5, "other"))));
        settle();
        assertEquals(3, FeedListTest.adapter(gallery()).getCount());
        // Deleting feed 1 leaves the new feed 2 at the top.
        events.post(EventId.ON_STG_FEED_ITEM_DEL, 1L);
        settle();
        assertEquals(2, FeedListTest.adapter(gallery()).getCount());
        assertEquals(2, FeedListTest.adapter(gallery()).getItem(0).f_feedId);

        // Making the child gallery fragment visible posts a second tab change.
        host.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getChildFragmentManager()
                .findFragmentById(R.id.gallery_container).setUserVisibleHint(true);
        settle();
        assertEquals(2, tabChanges[0]);
    }

    @Test
    public void aRoleSwitchOfTheShownUserReloadsTheScreenshots() throws Exception {
        show(42, "{}");
        host.findViewById(R.id.gallery_tab_game_pic).performClick();
        settle();
        // The first screenshot request uses role 7 from the arguments.
        assertEquals("7", StandInServer.request("/moment/gamepics").form.get("roleId"));
        EventCenter events = EventCenter.getInstance();
        // A role change for the shown user 42 reloads the screenshots with the new role 8.
        events.post(EventId.ON_ROLE_AREA_CHANGED, new Object[]{8L, 1L, 42L, 0L});
        until(() -> requests("/moment/gamepics") == 2);
        assertEquals("8", StandInServer.request("/moment/gamepics").form.get("roleId"));
        // A change for user 99, and a switch to the role already in use (8), send no request, so
        // the count stays at 2.
        events.post(EventId.ON_ROLE_AREA_CHANGED, new Object[]{9L, 1L, 99L, 0L});
        events.post(EventId.ON_ROLE_LIST_CHANGE_ROLE, new Object[]{8L, 42L});
        settle();
        assertEquals(2, requests("/moment/gamepics"));
        // Switching user 42 to role 9 reloads once more with role 9.
        events.post(EventId.ON_ROLE_LIST_CHANGE_ROLE, new Object[]{9L, 42L});
        until(() -> requests("/moment/gamepics") == 3);
        assertEquals("9", StandInServer.request("/moment/gamepics").form.get("roleId"));

        android.support.v4.app.FragmentManager children = host.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        android.support.v4.app.Fragment pics = children.findFragmentById(R.id.gallery_container);
        // Detaching and attaching the screenshot fragment loads again and keeps role 9, not the 7
        // from the arguments.
        children.beginTransaction().detach(pics).commitNow();
        children.beginTransaction().attach(pics).commitNow();
        until(() -> requests("/moment/gamepics") == 4);
        assertEquals("9", StandInServer.request("/moment/gamepics").form.get("roleId"));
    }
}
