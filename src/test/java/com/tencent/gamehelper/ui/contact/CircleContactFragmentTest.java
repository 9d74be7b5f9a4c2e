/*
 * Drives CircleContactFragment inside a Robolectric activity and reads its list back as a compact
 * text string, to check how stored circles and the user's ships with them are grouped into
 * description and category rows. Circles are written straight into storage, and pull-to-refresh
 * gets its data from StandInServer replies. Because loading finishes asynchronously, every check
 * polls through waitFor, which idles the main looper between tries.
 */
package com.tencent.gamehelper.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.global.AppContext;
import com.tencent.gamehelper.global.GlobalConfig;
import com.tencent.gamehelper.model.Circle;
import com.tencent.gamehelper.model.CircleDescItem;
import com.tencent.gamehelper.model.CircleShip;
import com.tencent.gamehelper.model.ContactCategory;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.storage.CircleShipStorage;
import com.tencent.gamehelper.storage.CircleStorage;
import com.tencent.gamehelper.storage.RoleStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The circle tab of user 42 whose current role is 7 in game 10001. */
@RunWith(RobolectricTestRunner.class)
public class CircleContactFragmentTest {
    /**
     * show() sets all three fields, so each test calls it before it reads them.
     */
    private CircleContactFragment fragment;
    private ListView listView;
    private SwipeRefreshLayout swipe;

    @Before
    public void logIn() {
        // AppContext is initialised first and the server is started before anything is stored.
        // Role 7 is stored and then made the current role, which circle() relies on when it writes
        // ships for role 7.
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        StandInServer.start();
        GlobalConfig.getInstance().putString("user_id", "42");
        Role role = new Role();
        role.f_roleId = 7;
        role.f_gameId = 10001;
        RoleStorage.getInstance().addOrUpdate(role);
        GlobalConfig.getInstance().putLong("current_role_id", 7);
    }

    private void show() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        fragment = CircleContactFragment.newInstance();
        // commitNow attaches the fragment synchronously, so the list and swipe views can be found
        // right after this line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        listView = activity.findViewById(R.id.chat_room_listview);
        swipe = activity.findViewById(R.id.swipe_container);
    }

    /** The rows as text: d3 for a type-3 description row, 11 for a type-11 category. */
    private String rows() {
        ListAdapter adapter = listView.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Category rows also carry their name after the type, so a type-11 category named "a"
            // reads "11a".
            rows.add(item instanceof CircleDescItem ? "d" + ((CircleDescItem) item).type : ((ContactCategory) item).type + ((ContactCategory) item).name);
        }
        return String.join(",", rows);
    }

    /**
     * Makes up to 200 tries about 25 ms apart, roughly five seconds, idling the main looper before
     * each sleep. The final assertTrue checks the condition once more, so a timeout fails the test
     * instead of passing quietly.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.call());
    }

    private void waitForRows(final String expected) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows().equals(expected);
            }
        });
    }

    /**
     * Circles and ships are stored with false, which by the event test in StorageTest raises no
     * storage announcement. A shipType of 0 leaves the circle without a ship for role 7.
     */
    private static void circle(long id, String name, int shipType) {
        Circle circle = new Circle();
        circle.f_circleId = id;
        circle.f_gameId = 10001;
        circle.f_name = name;
        CircleStorage.getInstance().addOrUpdate(circle, false);
        if (shipType > 0) {
            CircleShip ship = new CircleShip();
            ship.f_circleId = id;
            ship.f_roleId = 7;
            ship.f_type = shipType;
            CircleShipStorage.getInstance().addOrUpdate(ship, false);
        }
    }

    @Test
    public void showsStoredCirclesWithDescriptionRows() throws Exception {
        // Circles are stored in the order 5, 3, 1, 4, 2. The expected text still lists a before b
        // and v1 before v2. Circle 5, which has no ship, shows as a type-7 row under the d6
        // description.
        circle(5, "other", 0);
        circle(3, "v1", 12);
        circle(1, "a", 11);
        circle(4, "v2", 12);
        circle(2, "b", 11);
        show();
        waitForRows("d3,11a,11b,d6,7other,d4,12v1,12v2");
    }

    @Test
    public void showsOneRowWithoutCirclesAndOthersOnlyWithoutJoined() throws Exception {
        show();
        // With no circles at all, the list holds only the single d5 row.
        waitForRows("d5");
        circle(8, "v", 12);
        Circle other = new Circle();
        other.f_circleId = 9;
        other.f_gameId = 10001;
        other.f_name = "o";
        CircleStorage.getInstance().addOrUpdate(other);
        // Circle 8 is a type-12 ship and circle 9 has no ship. The d5 row stays first because no
        // type-11 circle exists, and circle 9 shows as "7o" under d6.
        waitForRows("d5,d6,7o,d4,12v");

        // Once the fragment is detached, storing circle 10 with an announcement must leave the
        // rows unchanged. The fixed 20 rounds of idling, about half a second, give a late update
        // time to appear before the check.
        fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
        other.f_circleId = 10;
        CircleStorage.getInstance().addOrUpdate(other);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("d5,d6,7o,d4,12v", rows());
    }

    @Test
    public void pullToRefreshStoresBothRepliesAndReloads() throws Exception {
        circle(1, "old", 11);
        show();
        waitForRows("d3,11old,d6");
        // The list reply holds circles 2 and 3. The ship reply makes only circle 2 a type-11 ship,
        // so circle 3 should land under d6 as an unjoined circle.
        StandInServer.setReply("/circle/list", "{\"result\":0,\"returnCode\":0,\"returnMsg\":\"\",\"data\":{\"list\":"
                + "[{\"circleId\":2,\"gameId\":10001,\"name\":\"new\"},{\"circleId\":3,\"gameId\":10001,\"name\":\"open\"}]}}");
        StandInServer.setReply("/circle/shiplist", "{\"result\":0,\"returnCode\":0,\"returnMsg\":\"\",\"data\":{\"list\":"
                + "[{\"circleId\":2,\"type\":11}]}}");
        // The spinner is turned on by hand, as a pull gesture would do, so the later check that it
        // stops means something.
        swipe.setRefreshing(true);
        fragment.onRefresh();
        // Both requests are expected to carry the current role 7, and the circle list also carries
        // its game 10001.
        assertEquals("7", StandInServer.request("/circle/list").form.get("roleId"));
        assertEquals("10001", StandInServer.request("/circle/list").form.get("gameId"));
        assertEquals("7", StandInServer.request("/circle/shiplist").form.get("roleId"));
        // Circle 1 ("old") no longer appears after the refresh, so the replies replace what the
        // list showed before.
        waitForRows("d3,11new,d6,7open");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !swipe.isRefreshing();
            }
        });
    }

    @Test
    public void failedRefreshKeepsTheListAndStopsTheSpinner() throws Exception {
        circle(1, "kept", 11);
        show();
        waitForRows("d3,11kept,d6");
        // One request fails at the HTTP level with a 500 status and the other returns a non-zero
        // result. In both cases the spinner must stop and the stored rows must stay.
        StandInServer.setReply("/circle/list", 500, "down");
        StandInServer.setReply("/circle/shiplist", "{\"result\":-1,\"returnCode\":3,\"returnMsg\":\"busy\"}");
        swipe.setRefreshing(true);
        fragment.onRefresh();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !swipe.isRefreshing();
            }
        });
        assertFalse(swipe.isRefreshing());
        assertEquals("d3,11kept,d6", rows());
    }
}
