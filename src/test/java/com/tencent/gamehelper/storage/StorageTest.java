/*
 * Checks the account-scoped storage classes: rows saved for one signed-in user come back only for
 * that user, and a write with the same key replaces the old row instead of adding another. Each
 * test switches accounts by writing the user id into GlobalConfig, then reads through
 * AppFriendShipManager or the storage query. The last test also records the add, modify and delete
 * announcements that CircleStorage raises.
 */
package com.tencent.gamehelper.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.tencent.gamehelper.event.EventCenter2;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventListener;
import com.tencent.gamehelper.global.GlobalConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppFriendShipManager;
import com.tencent.gamehelper.model.AppFriendShip;
import com.tencent.gamehelper.model.Circle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Before
    public void setUp() {
        // Every test starts signed in as user 1001, so rows written before any call to signIn
        // belong to that account.
        signIn("1001");
    }

    private static void signIn(String userId) {
        GlobalConfig.getInstance().putString(AccountMgr.KEY_USER_ID, userId);
    }

    private static AppFriendShip ship(long userId, long self, int type) {
        AppFriendShip ship = new AppFriendShip();
        ship.f_userId = userId;
        ship.f_belongToUserId = self;
        ship.f_type = type;
        return ship;
    }

    @Test
    public void rowIsReadBackAfterTheAccountsDatabaseIsOpenedAgain() {
        // Both writes use the same user pair and differ only in type, so the second (type 1)
        // should overwrite the first (type 2).
        AppFriendShipStorage.getInstance().addOrUpdate(ship(2002, 1001, 2));
        AppFriendShipStorage.getInstance().addOrUpdate(ship(2002, 1001, 1));

        // While 3003 is signed in, the row stored for 1001 is not visible.
        signIn("3003");
        assertNull(AppFriendShipManager.getInstance().getShip(2002, 1001));

        signIn("1001");
        AppFriendShip read = AppFriendShipManager.getInstance().getShip(2002, 1001);
        assertEquals(1, read.f_type);
        // A single row after two writes shows that addOrUpdate replaced the row rather than
        // inserting a duplicate.
        assertEquals(1, AppFriendShipStorage.getInstance().query(null).size());
    }

    @Test
    public void deleteRemovesOnlyThatRow() {
        AppFriendShipStorage.getInstance().addOrUpdate(ship(2002, 1001, 2));
        AppFriendShipStorage.getInstance().addOrUpdate(ship(2003, 1001, 2));

        // The row is read back through the manager before it is deleted, so del gets the stored
        // object rather than a freshly built one.
        AppFriendShipStorage.getInstance().del(AppFriendShipManager.getInstance().getShip(2002, 1001), true);

        assertNull(AppFriendShipManager.getInstance().getShip(2002, 1001));
        // The other row with the same owner survives the delete.
        assertEquals(2003, AppFriendShipManager.getInstance().getShip(2003, 1001).f_userId);
    }

    @Test
    public void changesAreAnnouncedAsAddModOrDelOnlyWhenAsked() {
        final List<Object[]> seen = new ArrayList<>();
        EventCenter2 events = new EventCenter2();
        EventListener listener = new EventListener() {
            @Override
            public void eventProc(EventId id, Object param) {
                seen.add(new Object[]{id, param});
            }
        };
        for (EventId id : new EventId[]{EventId.ON_STG_CIRCLE_ADD, EventId.ON_STG_CIRCLE_MOD, EventId.ON_STG_CIRCLE_DEL}) {
            events.register(id, listener);
        }
        Circle circle = new Circle();
        circle.f_circleId = 7;
        circle.f_gameId = 20001;
        // Expected announcements: the first write is an ADD, the changed name makes the second a
        // MOD, the write passed false raises nothing, and del with true raises a DEL. That gives 3
        // events, not 4.
        CircleStorage.getInstance().addOrUpdate(circle);
        circle.f_name = "guild";
        CircleStorage.getInstance().addOrUpdate(circle);
        CircleStorage.getInstance().addOrUpdate(circle, false);
        CircleStorage.getInstance().del(circle, true);
        // Idling the main looper runs anything queued on it, so queued announcements reach the
        // listener before it is unregistered.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        events.unregisterAll();

        assertEquals(3, seen.size());
        assertSame(EventId.ON_STG_CIRCLE_ADD, seen.get(0)[0]);
        assertSame(EventId.ON_STG_CIRCLE_MOD, seen.get(1)[0]);
        assertSame(EventId.ON_STG_CIRCLE_DEL, seen.get(2)[0]);
        // The DEL event carries the same Circle instance that was passed to del.
        assertSame(circle, seen.get(2)[1]);
        assertTrue(CircleStorage.getInstance().getCirclesByGame(20001).isEmpty());
    }
}
