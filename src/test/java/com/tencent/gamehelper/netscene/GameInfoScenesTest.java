/*
 * Tests game-info scenes: record and rank commands, the information list and detail fetches, and
 * moment, square and topic commands. Besides form fields, stats() reads the pipe-separated lines
 * logged under tag "StatisticsReporter". These lines show that requests report their timing and,
 * on failure, an error line.
 */
package com.tencent.gamehelper.netscene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.gamehelper.global.GlobalConfig;
import com.tencent.gamehelper.manager.AccountMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

public class GameInfoScenesTest extends NetTestCase {

    static List<String> stats() {
        // Collects messages in logged order, so the last element is the most recent report.
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatisticsReporter")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void roleRecordCommandsSendTheirParams() throws Exception {
        // The current game id set here is what DnfSimpleAttrs sends as gameId=1006 below.
        AccountMgr.getInstance().setCurrentGameId(1006);
        sent(new DnfHonorPic(42, 7), "/play/getdnfhonpic", "roleId=7", "token=tk");
        sent(new DnfRoleAchieve(42, 7), "/play/dnfroleachieve", "userId=42", "roleId=7");
        sent(new DnfRoleCoreAttrs(42, 7), "/play/dnfrolecoreattrs", "roleId=7");
        sent(new DnfRoleHonor(7), "/play/dnfrolehonor", "roleId=7");
        sent(new DnfRoleMoneyInfo(42, 7), "/play/dnfrolemoneyinfo", "roleId=7");
        sent(new DnfRoleWearEquipList(42, 7), "/play/dnfrolewearequiplist", "apiVersion=2");
        sent(new DnfSimpleAttrs(42, 7, 3), "/play/getdnfsimpleattrs", "areaId=3", "gameId=1006");
        sent(new ExchangeMoney(20, 7, 1), "/game/exchangemoney", "gameId=20", "confirm=1");
        FriendsRank friends = new FriendsRank("42", "7", "tk", 1);
        // setRankingFilter fills zone_id, match_type and ranking_type in that order; the last
        // constructor argument becomes client_type.
        friends.setRankingFilter(5, 6, 7);
        sent(friends, "/steam/getfriendsrank", "client_type=1", "zone_id=5", "match_type=6", "ranking_type=7");
        GlobalRankScene global = new GlobalRankScene("42", "7", "tk", 2);
        // setRankFilter(1, 2, 3) gives zone_id 1 and ranking_type 3; the middle value is not
        // checked.
        global.setRankFilter(1, 2, 3);
        sent(global, "/steam/getglobalrank", "client_type=2", "zone_id=1", "ranking_type=3");
    }

    @Test
    public void informationListReportsErrorsAndAlwaysItsTime() throws Exception {
        sent(new InformationListScene(20, 5, 1, 0, 3, 200), "/game/listinfov2", "type=5", "page=1", "pos1=0", "pos2=3");
        // A successful list fetch still logs a netTime line with id 223, the full request URL and
        // the page name, and no netError line.
        assertTrue(stats().get(stats().size() - 1).startsWith("netTime|223|资讯列表拉取次数|" + StandInServer.url() + "/game/listinfov2|InformationFragment|"));
        assertFalse(stats().toString().contains("netError"));

        // The reply is status 500 with an empty body; this request passes 0 where pos2 took 3
        // above, and then no pos2 field is sent at all.
        StandInServer.setReply("/game/listinfov2", 500, "");
        assertNull(sent(new InformationListScene(20, 5, 1, 0, 0, 200), "/game/listinfov2").form.get("pos2"));
        // The failure logs netError with id 224, code -1, the HTTP status 500 and a message.
        assertTrue(stats().contains("netError|224|-1|500|网络请求失败"));
    }

    @Test
    public void informationDetailPostsItsOwnRequestOnTheAppLooper() throws Exception {
        InformationDetailScene scene = new InformationDetailScene(9, 20, 1, 100);
        // The extra apiVersion 3 arrives in the form as the string "3".
        scene.addParams(Collections.<String, Object>singletonMap("apiVersion", 3));
        Heard heard = new Heard(1);
        scene.setCallback(heard);
        // The scene posts itself instead of going through SceneCenter; await() idles the main
        // looper, where its reply is handed over.
        scene.send();
        assertEquals("0,0", heard.await().codes(0));
        StandInServer.Request request = StandInServer.request("/game/detailinfov2");
        assertEquals("9", request.form.get("iInfoId"));
        assertEquals("1", request.form.get("pos"));
        assertEquals("3", request.form.get("apiVersion"));
        assertEquals("tk", request.form.get("token"));
        assertNull(request.header("Gh-Header"));
        // The detail fetch reports netTime with id 125.
        assertTrue(stats().get(stats().size() - 1).startsWith("netTime|125|资讯详情信息拉取次数|"));
    }

    @Test
    public void momentSquareAndTopicCommandsSendTheirParams() throws Exception {
        AccountMgr.getInstance().setCurrentGameId(20);
        // With no ids, an empty fromIds is still sent, as "fromIds=".
        sent(new HotTopicListScene(), "/moment/hottopiclist", "gameId=20", "tagId=0", "fromIds=");
        sent(new SearchTopicScene("王者"), "/moment/searchtopic", "gameId=20", "keyword=王者", "page=1");
        StandInServer.Request request = sent(new SquareRecommendMomentsNetScene(20, 1, 2, 3, "4,5", "", "x"),
                "/moment/squarerecomoments", "flag=1", "fromIds=4,5", "fromTime=3", "lastflag=x", "apiVersion=0");
        assertNull(request.form.get("page"));
        // Before this, apiVersion was 0; with MOMENT_UI_TYPE set to 1 the tag-moments scene sends
        // apiVersion=1.
        GlobalConfig.getInstance().putInt("MOMENT_UI_TYPE", 1);
        sent(new SquareTagMomentsNetScene(20, 8, 2, 3, ""), "/moment/squaretagmoments", "tagId=8", "apiVersion=1");
        sent(new SquareTagUsersNetScene(20, 8), "/moment/squaretagusers", "tagId=8", "page=1");
        // After the tag-8 fetch, a new tag-8 scene finds cached data while tag 9 finds none, so
        // the cache is kept per tag id.
        assertNotNull(new SquareTagUsersNetScene(20, 8).getDataFromCache());
        assertNull(new SquareTagUsersNetScene(20, 9).getDataFromCache());
    }
}
