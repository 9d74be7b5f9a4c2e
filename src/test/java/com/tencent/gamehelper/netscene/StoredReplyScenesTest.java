/*
 * Checks that app scenes which act on their reply update local storage, events and toasts, and
 * leave them unchanged when the server refuses. Each test seeds storage with the helpers below and
 * sends scenes through send, or through sent, which is also given the expected path and form pairs
 * and returns the recorded request. It then reads storage back. Refusals use FAILED, and their
 * toast is read only after the main looper has been idled. Listeners registered by listen collect
 * events as "id:param" strings, so the order of events can be compared as one string.
 */
package com.tencent.gamehelper.netscene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventListener;
import com.tencent.gamehelper.global.GlobalConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppFriendShipManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.manager.SnsFriendShipManager;
import com.tencent.gamehelper.model.AppFriendShip;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.SnsFriendShip;
import com.tencent.gamehelper.storage.AppFriendShipStorage;
import com.tencent.gamehelper.storage.ContactStorage;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.storage.RoleCardStorage;
import com.tencent.gamehelper.storage.RoleStorage;
import com.tencent.gamehelper.storage.SnsFriendShipStorage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

public class StoredReplyScenesTest extends NetTestCase {
    /**
     * A refused reply: result 1, sub-code 3, and the message the scenes under test show as a
     * toast.
     */
    static final String FAILED = "{\"result\":1,\"returnCode\":3,\"returnMsg\":\"操作失败\"}";

    /**
     * Registers one listener per id, all appending to one copy-on-write list that accepts appends
     * from other threads; param prints as null when an event carries none.
     */
    static List<Object> listen(EventId... ids) {
        final List<Object> heard = new CopyOnWriteArrayList<>();
        for (EventId id : ids) {
            EventCenter.getInstance().register(id, new EventListener() {
                @Override
                public void eventProc(EventId id, Object param) {
                    heard.add(id + ":" + param);
                }
            });
        }
        return heard;
    }

    /**
     * Stores a type-1 ship from user 42 to the given friend, which is the state the delete scenes
     * remove.
     */
    static void storeShip(long friend) {
        AppFriendShip ship = new AppFriendShip();
        ship.f_userId = friend;
        ship.f_belongToUserId = 42;
        ship.f_type = 1;
        AppFriendShipStorage.getInstance().addOrUpdate(ship);
    }

    /**
     * Stores a game-20 role with the given icon, so role-card replies have a row to update.
     */
    static Role storeRole(long roleId, String icon) {
        Role role = new Role();
        role.f_roleId = roleId;
        role.f_gameId = 20;
        role.f_roleIcon = icon;
        RoleStorage.getInstance().addOrUpdate(role);
        return role;
    }

    /**
     * The chat flag decides whether building a group in that game also refreshes its members.
     */
    static void storeGame(int gameId, boolean chat) {
        GameItem game = new GameItem();
        game.f_gameId = gameId;
        game.f_chat = chat;
        GameStorage.getInstance().addOrUpdate(game);
    }

    @Test
    public void blacklistAndRemovalsKeepTheStoredShipsInStep() throws Exception {
        List<Object> events = listen(EventId.ON_SESSION_FOLDER_DATA_CHANGE, EventId.ON_DEL_FRIEND);
        // Blacklisting stores the ship with type 2; removing it from the blacklist, or as a
        // stranger, then deletes the row.
        sent(new AddBlacklist(9), "/user/addblacklist", "userId=42", "friendUserId=9");
        assertEquals(2, AppFriendShipManager.getInstance().getShip(9, 42).f_type);
        sent(new DelBlacklist(9), "/user/delblacklist", "friendUserId=9");
        assertNull(AppFriendShipManager.getInstance().getShip(9, 42));
        storeShip(9);
        sent(new DelStranger(9), "/user/delstranger", "friendUserId=9");
        assertNull(AppFriendShipManager.getInstance().getShip(9, 42));

        storeShip(9);
        sent(new DelFriend(9), "/user/delfriend", "friendUserId=9");
        assertNull(AppFriendShipManager.getInstance().getShip(9, 42));
        // A second DelFriend, with no ship left, still posts ON_DEL_FRIEND, while only one
        // folder-change event arrives over the whole sequence.
        send(new DelFriend(9));
        assertEquals("[ON_SESSION_FOLDER_DATA_CHANGE:null, ON_DEL_FRIEND:9, ON_DEL_FRIEND:9]", events.toString());
    }

    @Test
    public void refusedShipChangesLeaveStorageAndToast() throws Exception {
        List<Object> events = listen(EventId.ON_SESSION_FOLDER_DATA_CHANGE, EventId.ON_DEL_FRIEND);
        StandInServer.setReply("/user/addblacklist", FAILED);
        StandInServer.setReply("/user/delfriend", FAILED);
        // A refused AddBlacklist stores no ship, and a refused DelFriend keeps the stored type-1
        // ship and posts no event.
        send(new AddBlacklist(9));
        assertNull(AppFriendShipManager.getInstance().getShip(9, 42));
        storeShip(8);
        send(new DelFriend(8));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AppFriendShipManager.getInstance().getShip(8, 42).f_type);
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
    }

    @Test
    public void snsFriendListStoresContactsAndShipsAndDropsTheOldOnes() throws Exception {
        SnsFriendShip old = new SnsFriendShip();
        old.f_openId = "o1";
        old.f_roleId = 5;
        SnsFriendShipStorage.getInstance().addOrUpdate(old);
        // The entry with roleId 0 is skipped, yet it still takes its place in the ordering, so the
        // kept entries get orders 0 and 2. The old o1 ship for role 5 does not survive the new
        // list.
        StandInServer.setReply("/game/snsfriends", "{\"result\":0,\"returnCode\":0,\"returnMsg\":\"\",\"data\":{\"tip\":\"快邀请好友\",\"list\":["
                + "{\"roleId\":7,\"roleName\":\"甲\",\"snsName\":\"小甲\"},{\"roleId\":0},{\"roleId\":8,\"snsName\":\"乙\"}]}}");
        sent(new SnsFriendListNetScene(3, "o1", 1), "/game/snsfriends", "roleId=3", "sort=1", "apiVersion=2");

        List<SnsFriendShip> ships = SnsFriendShipManager.getInstance().getSnsFriendShipList("o1");
        assertEquals(2, ships.size());
        for (SnsFriendShip ship : ships) {
            assertEquals(ship.f_roleId == 7 ? "小甲" : "乙", ship.f_snsName);
            assertEquals(ship.f_roleId == 7 ? 0 : 2, ship.f_order);
        }
        assertEquals("甲", ContactStorage.getInstance().first("f_roleId=?", "7").f_roleName);
        // The reply's tip is stored per open id, under SNS_EMPTY_TIP_ followed by o1.
        assertEquals("快邀请好友", GlobalConfig.getInstance().getString("SNS_EMPTY_TIP_o1"));
    }

    @Test
    public void offlineMessageTakesTheServerFieldsOrIsMarkedFailed() throws Exception {
        MsgInfo msg = new MsgInfo();
        msg.f_msgId = 1;
        msg.f_toRoleId = 7;
        msg.f_content = "hi";
        msg.f_emojiLinks = "[]";
        msg.f_createTime = 1000;
        msg.f_status = 1;
        // Status 1 is the row before sending. The form takes accountId from f_toRoleId, and
        // message and links from the content and emoji links.
        MsgStorage.getInstance().addOrUpdate(msg);
        StandInServer.setReply("/user/sendoffmessage", "{\"result\":0,\"returnCode\":0,\"returnMsg\":\"\",\"data\":"
                + "{\"message\":\"hi!\",\"messageId\":555,\"style\":\"s\",\"time\":1010}}");
        sent(new SendOffMessageScene(msg), "/user/sendoffmessage", "accountId=7", "message=hi", "links=[]");
        // On success the reply's message, id, style and time overwrite the stored row and its
        // status becomes 0; the emoji links stay as sent because the reply has none.
        MsgInfo stored = MsgStorage.getInstance().first("f_msgId=?", "1");
        assertEquals(0, stored.f_status);
        assertEquals("hi!", stored.f_content);
        assertEquals(555, stored.f_svrId);
        assertEquals("[]", stored.f_emojiLinks);
        assertEquals("s", stored.f_style);
        assertEquals(1010, stored.f_createTime);

        StandInServer.setReply("/user/sendoffmessage", FAILED);
        // A refused send marks the same row with status 2 and shows the server's message.
        send(new SendOffMessageScene(msg));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, MsgStorage.getInstance().first("f_msgId=?", "1").f_status);
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void roleCardConstructorsLeaveOutUnsetIdsAndTheReplyIsStored() throws Exception {
        // Role 3 is stored and made current so that myRoleId can be filled from it.
        storeRole(3, "");
        GlobalConfig.getInstance().putLong(AccountMgr.KEY_CURRENT_ROLE, 3);
        // A roleId of 0 is left out of the form, and this constructor sends no apiVersion.
        StandInServer.Request request = sent(new RoleCardScene(20, 0, 1), "/game/rolecard", "gameId=20", "myRoleId=3", "roleAreaId=0");
        assertFalse(request.form.containsKey("roleId"));
        assertFalse(request.form.containsKey("apiVersion"));
        // After this friend-card send, no card row exists for role 7.
        sent(new RoleCardScene(20, 7, 5, 2, 9, false), "/game/rolecard", "friendUserId=9", "roleAreaId=0");
        assertNull(RoleCardStorage.getInstance().first("f_roleId=?", "7"));
        // This constructor sends every id it is given, plus apiVersion=2.
        sent(new RoleCardScene(20, 7, 5, 4, 2), "/game/rolecard", "roleId=7", "myRoleId=5", "roleAreaId=4", "apiVersion=2");

        storeRole(7, "old");
        List<Object> events = listen(EventId.ON_COMMON_ROLE_ICON_UPDATE);
        // With icon notification on, the reply is stored as the card row for role 7 and game 20.
        // The stored role's icon changes from old to new, and ON_COMMON_ROLE_ICON_UPDATE carries a
        // JSON object.
        StandInServer.setReply("/game/rolecard", "{\"result\":0,\"returnCode\":0,\"returnMsg\":\"\",\"data\":{\"roleId\":7,\"roleIcon\":\"new\"}}");
        RoleCardScene scene = new RoleCardScene(20, 0, 2);
        scene.setNotifyIconUpdate(true);
        send(scene);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, new JSONObject(RoleCardStorage.getInstance().first("f_roleId=? AND f_gameId=?", "7", "20").f_jsonData).getJSONObject("data").getLong("roleId"));
        assertEquals("new", RoleManager.getInstance().getRoleByRoleId(7).f_roleIcon);
        assertTrue(events.get(0).toString().startsWith("ON_COMMON_ROLE_ICON_UPDATE:{"));
    }

    @Test
    public void builtGroupRefreshesMembersOnlyForAChatGame() throws Exception {
        storeGame(20, true);
        storeGame(21, false);
        // Game 21 has chat off, so only the game-20 build triggers a getgroupmember request; the
        // count check proves there is exactly one.
        sent(new BuildSelfGroup(42, 21, 7, "[7, 8]", 100), "/game/buildselfgroup", "roleIds=[7, 8]", "groupId=100");
        sent(new BuildSelfGroup(42, 20, 7, "[7, 8]", 100), "/game/buildselfgroup", "gameId=20");
        StandInServer.Request refresh = StandInServer.request("/game/getgroupmember");
        assertEquals("20", refresh.form.get("gameId"));
        assertEquals(1, StandInServer.requests().stream().filter(r -> r.path.equals("/game/getgroupmember")).count());
    }

    @Test
    public void currentGameAndRoleParamsAreSentOnlyWhenKnown() throws Exception {
        // A current game id alone is not enough: gameId is sent only once game 20 is also stored,
        // and roleId only once role 3 is stored and current.
        AccountMgr.getInstance().setCurrentGameId(20);
        assertFalse(sent(new IncrScoreScene(), "/user/incrscorebyaux").form.containsKey("gameId"));
        assertFalse(sent(new SendInvitationScene(9, 10), "/near/sendinvitation", "toUserId=9", "toRoleId=10").form.containsKey("roleId"));
        storeGame(20, false);
        storeRole(3, "");
        GlobalConfig.getInstance().putLong(AccountMgr.KEY_CURRENT_ROLE, 3);
        sent(new IncrScoreScene(), "/user/incrscorebyaux", "gameId=20");
        sent(new SendInvitationScene(9, 10), "/near/sendinvitation", "roleId=3");
        // EnterBlackBox sends gameId 20001 even though the current game is 20.
        sent(new EnterBlackBox(3, 100, 1), "/game/enterblackbox", "gameId=20001", "groupId=100", "isRefresh=1");
    }
}
