/*
 * Tests friend, visit and group scenes: each goes through NetTestCase.sent, which checks the form
 * fields StandInServer received on the scene's path. Events and toasts are handed to the main
 * looper, so each check idles it first. setReply swaps a path's reply to FAILED to show what
 * happens only on success.
 */
package com.tencent.gamehelper.netscene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventListener;
import com.tencent.gamehelper.model.RoleFriendShip;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

public class FriendGroupScenesTest extends NetTestCase {
    /**
     * A reply with nonzero result and returnCode 3; its returnMsg is the text a failure toast
     * shows.
     */
    static final String FAILED = "{\"result\":1,\"returnCode\":3,\"returnMsg\":\"操作失败\"}";

    @Test
    public void friendRequestsPostTheFolderChangeOnlyOnSuccess() throws Exception {
        final List<Object> events = new ArrayList<>();
        EventCenter.getInstance().register(EventId.ON_SESSION_FOLDER_DATA_CHANGE, new EventListener() {
            @Override
            public void eventProc(EventId id, Object param) {
                // Only event ids are recorded; the listener stays registered on the EventCenter
                // singleton for the rest of this test.
                events.add(id);
            }
        });
        sent(new DelFriendScene(20, 7, 8), "/game/senddelfriend", "gameId=20", "roleId=7", "friendRoleId=8");
        sent(new SendProposeFriendScene(20, 7, 8, 2), "/game/sendproposefriend", "proposerRoleId=7", "respondentRoleId=8", "apiVersion=2");
        sent(new SendResponseFriendScene(20, 7, 8, 9, 1), "/game/sendresponsefriend", "requestId=9", "result=1");
        shadowOf(Looper.getMainLooper()).idle();
        // Three successful sends yield two folder-change events.
        assertEquals(2, events.size());

        StandInServer.setReply("/game/senddelfriend", FAILED);
        send(new DelFriendScene(20, 7, 8));
        shadowOf(Looper.getMainLooper()).idle();
        // The failed delete posts nothing, so the count stays at 2.
        assertEquals(2, events.size());
    }

    @Test
    public void accountAndVisitCommandsSendTheirParams() throws Exception {
        sent(new OptPush("20"), "/user/optpush", "userId=42", "token=tk", "gameId=20");
        sent(new AddLikeScene(5, 1), "/user/addlike", "iInfoId=5", "like=1");
        sent(new GetGeoMap("42", "k", 7, 1.5, 2.5), "/user/getgeomap", "key=k", "roleId=7", "longitude=1.5", "latitude=2.5");
        // A value with a space and "&" comes back intact in the decoded form, so the scene's
        // encoding keeps both.
        sent(new CircleJoinScene(20, 3, "42", "你好 & hi"), "/circle/join", "cleId=3", "message=你好 & hi");
        sent(new UserNewsScene(20, 9, 2), "/game/getusernews", "friendUserId=9", "page=2");
        // The fourth FriendVisitScene argument picks the path: 0 goes to getbefriends without
        // cleId, 1 to getbevisits, and 2 to circle/bevisit carrying the last argument as cleId;
        // the first argument is lastIndex.
        assertNull(sent(new FriendVisitScene(0, 9, 20, 0, 0), "/user/getbefriends", "lastIndex=0").form.get("cleId"));
        sent(new FriendVisitScene(4, 9, 20, 1, 0), "/user/getbevisits", "lastIndex=4");
        sent(new FriendVisitScene(0, 9, 20, 2, 3), "/circle/bevisit", "cleId=3");
    }

    @Test
    public void groupCommandsSendTheirParams() throws Exception {
        RoleFriendShip group = new RoleFriendShip();
        group.f_belongToRoleId = 7;
        group.f_roleId = 100;
        // The group's f_belongToRoleId is sent as roleId and its f_roleId as groupId.
        sent(new SpecialOnlineNetScene(group, 1, 2), "/game/specialonlines", "roleId=7", "groupId=100", "type=1", "page=2");
        sent(new GroupHostsScene(100), "/game/grouphosts", "groupId=100");
        sent(new SetGroupHostScene(7, 100, 8, 1), "/game/setgrouphost", "setRoleId=8", "hostType=1");
        sent(new SetGroupNoticeScene(20, 7, 100, "公告 a=b"), "/game/setgroupnotice", "notice=公告 a=b");
        // Built from a group id alone, the scene still sends lastVideo and nextTime as 0.
        sent(new VideoPlayUrlScene(100), "/game/getvideoplayurl", "lastVideo=0", "nextTime=0");
    }

    @Test
    public void failuresToastTheServerMessage() throws Exception {
        sent(new DelLocation(), "/user/dellocation", "userId=42");
        shadowOf(Looper.getMainLooper()).idle();
        // A successful reply shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        StandInServer.setReply("/user/dellocation", FAILED);
        send(new DelLocation());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());

        // A different returnCode and message show that the toast text comes from the reply's
        // returnMsg, not a fixed string.
        StandInServer.setReply("/game/sendunreadsysmsgs", "{\"result\":1,\"returnCode\":4,\"returnMsg\":\"稍后再试\"}");
        sent(new SendUnreadSysMsgsScene(7), "/game/sendunreadsysmsgs", "roleId=7");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("稍后再试", ShadowToast.getTextOfLatestToast());
    }
}
