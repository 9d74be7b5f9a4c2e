/*
 * Tests battle record, search, honor picture, column list, game button and article comment scenes.
 * chooseGameAndRole stores game 20 and role 3 so scenes that read the current game and role send
 * them; several tests send before and after it to show the fallback. OK_DATA is a success reply
 * left open after "data":, so each use appends the data JSON plus one closing brace. The article
 * comment scene is exercised through its request builders and direct onSuccess/onFailure calls
 * rather than the network.
 */
package com.tencent.gamehelper.netscene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.tencent.gamehelper.global.AppConstants;
import com.tencent.gamehelper.global.AppContext;
import com.tencent.gamehelper.global.GlobalConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.ColumnInfo;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.net.CmdTracker;
import com.tencent.gamehelper.storage.ColumnInfoStorage;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.storage.RoleStorage;
import com.tencent.gamehelper.ui.information.comment.GtkUtil;
import com.tencent.gamehelper.utils.BitmapUtils;
import com.tencent.honor_img.HonorPicInfo;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

public class RecordsAndCommentsScenesTest extends NetTestCase {
    static final String OK_DATA = "{\"result\":0,\"returnCode\":0,\"returnMsg\":\"\",\"data\":";

    /**
     * The game goes into GameStorage as well as being made current, and the role goes into
     * RoleStorage with its id under KEY_CURRENT_ROLE; tests expect gameId=20 and roleId=3
     * afterwards.
     */
    static void chooseGameAndRole() {
        GameItem game = new GameItem();
        game.f_gameId = 20;
        GameStorage.getInstance().addOrUpdate(game);
        AccountMgr.getInstance().setCurrentGameId(20);
        Role role = new Role();
        role.f_roleId = 3;
        RoleStorage.getInstance().addOrUpdate(role);
        GlobalConfig.getInstance().putLong(AccountMgr.KEY_CURRENT_ROLE, 3);
    }

    @Test
    public void battleCommandsSendTheGameOnlyWhenChosenAndToastRefusals() throws Exception {
        // Before a game is chosen, PlayDetailNetScene leaves gameId out entirely instead of
        // sending 0.
        assertFalse(sent(new PlayDetailNetScene(7, 1, 2, 3, 4), "/play/getplaydetail", "roleId=7", "gameSeq=3", "pvpType=4").form.containsKey("gameId"));
        chooseGameAndRole();
        sent(new PlayDetailNetScene(7, 1, 2, 3, 4), "/play/getplaydetail", "gameId=20", "gameSvrId=1", "relaySvrId=2");
        // Even with a refusal reply the request carries gameId, and the toast shows the reply's
        // returnMsg once the looper idles.
        StandInServer.setReply("/play/throwegg", "{\"result\":1,\"returnCode\":9,\"returnMsg\":\"今天扔过了\"}");
        sent(new ThrowEggNetScene(7, 1, 2, 3, 8, 4), "/play/throwegg", "gameId=20", "throwEggRoleId=8");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("今天扔过了", ShadowToast.getTextOfLatestToast());
        sent(new SupportMatchTeamNetScene(20, "e1", "m1", "t1"), "/game/supportmatchteam", "userId=42", "eId=e1", "mId=m1", "teamId=t1");
    }

    @Test
    public void searchesFallBackToZeroWithoutGameOrRole() throws Exception {
        // Unlike the battle scenes, search sends 0 for roleId and cGameId while nothing is chosen.
        sent(new SearchTypesScene(), "/search/gettypes", "roleId=0", "cGameId=0", "token=tk");
        chooseGameAndRole();
        StandInServer.Request types = sent(new SearchTypesScene(), "/search/gettypes", "roleId=3", "cGameId=20");
        // SearchTypesScene sends no apiVersion, while SearchByTypeScene sends apiVersion=2.
        assertFalse(types.form.containsKey("apiVersion"));
        sent(new SearchResultsScene("王", "home"), "/search/getresults", "keyword=王", "source=home", "gameId=20", "cSystem=android");
        sent(new SearchByTypeScene(2, "role", "王"), "/search/getresultbytype", "page=2", "type=role", "roleId=3", "apiVersion=2");
    }

    @Test
    public void honorPicturesSplitKeysOnTheLastBarAndReachTheCallback() throws Exception {
        // Keys are the outer ids and values the battle ids under them; "x|y" holds a bar of its
        // own.
        Map<String, Set<String>> battles = new HashMap<>();
        battles.put("o1", new LinkedHashSet<>(Collections.singletonList("b1")));
        battles.put("o2", new LinkedHashSet<>(Collections.singletonList("x|y")));
        // Reply keys are "battle|outer" split on the last bar: "x|y|o2" gives outer "o2" and
        // battle "x|y", which appears as "x_y" in the result.
        StandInServer.setReply("/play/getsmobainfo", OK_DATA + "{\"b1|o1\":{\"roleId\":7,\"roleName\":\"甲\",\"heroIcon\":\"i\",\"heroId\":3,\"heroName\":\"h\"},"
                + "\"x|y|o2\":{\"roleId\":8}}}");
        HonorPicScene scene = new HonorPicScene(battles);
        assertEquals("0,0", send(scene).codes(0));
        // The request joins battle and outer id with "|" the same way, as "x|y|o2".
        assertTrue(StandInServer.request("/play/getsmobainfo").form.get("battles").contains("\"x|y|o2\""));
        @SuppressWarnings("unchecked")
        Map<String, Map<String, HonorPicInfo>> result = (Map<String, Map<String, HonorPicInfo>>) scene.getResult();
        HonorPicInfo first = result.get("o1").get("b1");
        assertEquals(7, first.f_roleId);
        assertEquals("h", first.f_heroName);
        assertEquals(3, first.f_heroId);
        assertEquals(8, result.get("o2").get("x_y").f_roleId);

        // With no battles the request sends "[]", and a reply key without any bar leaves getResult
        // null, while parseData on an empty object returns an empty map.
        StandInServer.setReply("/play/getsmobainfo", OK_DATA + "{\"nobar\":1}}");
        scene = new HonorPicScene(new HashMap<String, Set<String>>());
        assertEquals("0,0", send(scene).codes(0));
        assertEquals("[]", StandInServer.request("/play/getsmobainfo").form.get("battles"));
        assertNull(scene.getResult());
        assertTrue(((Map<?, ?>) scene.parseData(new JSONObject())).isEmpty());
    }

    @Test
    public void columnListStoresColumnsSeedsRemindersAndDropsTheRest() throws Exception {
        // Column 3 is stored for game 20 beforehand with a reminder of 5, and column 2 already has
        // a reminder of 50.
        chooseGameAndRole();
        ColumnInfo gone = new ColumnInfo();
        gone.f_columnId = 3;
        gone.f_gameId = 20;
        ColumnInfoStorage.getInstance().addOrUpdate(gone);
        GlobalConfig.getInstance().putLong("COLUMN_REMIND_3", 5);
        GlobalConfig.getInstance().putLong("COLUMN_REMIND_2", 50);
        StandInServer.setReply("/game/subinfocolumnlist", OK_DATA + "{\"list\":[{\"id\":1,\"lastUpdate\":100},{\"id\":2,\"lastUpdate\":200},{\"id\":0}]}}");
        sent(new SubInfoColumnListNetScene(6), "/game/subinfocolumnlist", "gameId=20", "channelId=6");

        // Only columns 1 and 2 remain: the id-0 entry is not stored, and column 3, absent from the
        // list, is dropped.
        assertEquals(2, ColumnInfoStorage.getInstance().getColumnListByGameId(20).size());
        // New column 1 is seeded from its lastUpdate 100, column 2 keeps its 50 rather than taking
        // 200, and column 3's reminder reads 0.
        assertEquals(100, GlobalConfig.getInstance().getLong("COLUMN_REMIND_1"));
        assertEquals(50, GlobalConfig.getInstance().getLong("COLUMN_REMIND_2"));
        assertEquals(0, GlobalConfig.getInstance().getLong("COLUMN_REMIND_3"));
    }

    @Test
    public void gameButtonsSavesTheFirstCoverThatHasAnIcon() throws Exception {
        AccountMgr.getInstance().setCurrentGameId(20);
        File png = new File(AppContext.getInstance().getContext().getFilesDir(), "cover.png");
        BitmapUtils.saveBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), png.getPath(), Bitmap.CompressFormat.PNG);
        String item = "{\"icon\":\"file://" + png.getPath() + "\",\"id\":2}";
        // The first button has an empty icon and is passed over, so the cover chosen is the one
        // with id 2.
        StandInServer.setReply("/game/buttons", OK_DATA + "[{\"icon\":\"\"}," + item + "]}");
        sent(new GameButtons(), "/game/buttons", "gameId=20", "category=2", "parentId=0", "token=tk");
        // The cover is saved after the reply, so this polls up to 100 times, idling the main
        // looper and sleeping 50 ms, about 5 seconds, until FRONT_COVER_KEY is non-empty.
        for (int i = 0; i < 100 && GlobalConfig.getInstance().getString(GlobalConfig.FRONT_COVER_KEY).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(2, new JSONObject(GlobalConfig.getInstance().getString(GlobalConfig.FRONT_COVER_KEY)).getInt("id"));
        // Besides the JSON in GlobalConfig, a non-empty cover file is written under the cache
        // directory.
        assertTrue(new File(AppContext.getInstance().getContext().getCacheDir() + AppConstants.FRONT_COVER_CACHE_FILE).length() > 0);
    }

    @Test
    public void commentTimelineReadsErrCodeFromTheCommentReply() throws Exception {
        // The timeline reads its error code from the body's errCode, so {"errCode":5} reaches the
        // callback as "5,0".
        StandInServer.setReply("/article/a1/comment/timeline", "{\"errCode\":5}");
        ArticleCommentTimeline timeline = new ArticleCommentTimeline("a1", 2, 3, StandInServer.url());
        Heard heard = new Heard(1);
        timeline.setCallback(heard);
        // This scene goes through sendGet with StandInServer's URL as its base; its page and
        // delflag are then read from request.form like the posted scenes' fields.
        SceneCenter.getInstance().sendGet(timeline);
        assertEquals("5,0", heard.await().codes(0));
        StandInServer.Request request = StandInServer.request("/article/a1/comment/timeline");
        assertEquals("2", request.form.get("page"));
        // delflag is 1 although no constructor argument supplies it.
        assertEquals("1", request.form.get("delflag"));
        // CmdTracker records the part of the path after the article id.
        assertEquals("comment/timeline", CmdTracker.getCurrentCmd());
    }
    /**
     * Its own https host can't be reached here: sendPost's DefaultHttpClient (httpclient 4.5.14) needs an SSL factory
     * that the Android classes Robolectric loads for org.apache.http.conn.ssl don't give, so the request and reply
     * handling are checked on the scene itself.
     */
    @Test
    public void articleCommentBuildsItsRequestAndReadsErrCode() throws Exception {
        chooseGameAndRole();
        GlobalConfig config = GlobalConfig.getInstance();
        // Login type 2 with uin 10001; the token, openid and ticket are stored under keys suffixed
        // with that uin.
        config.putInt(AccountMgr.KEY_LOGIN_TYPE, 2);
        config.putString(AccountMgr.KEY_UIN, "10001");
        config.putString("access_token_10001", "at");
        config.putString("openid_10001", "oid");
        config.putString("ticket_4096_10001", "sk");
        // Its arguments include the reply target "r1", which ends the URL, and the reply name,
        // which lands in the thrdes JSON.
        ArticleCommentNetScene scene = new ArticleCommentNetScene("t1", "好评", 3, "r1", "乙", 8, true);
        assertEquals("https://comments.example/article/comment/to/r1", scene.getUrl());
        // The cookie puts "o" before the uin and takes skey from the ticket stored for it.
        assertEquals("uin=o10001; skey=sk", scene.getCookies());
        Map<String, Object> params = scene.getRequestParams();
        // The HTTP method PUT travels as a _method parameter.
        assertEquals("PUT", params.get("_method"));
        // The stored login type 2 is sent as logintype 1.
        assertEquals(1, params.get("logintype"));
        assertEquals("at", params.get("access_token"));
        assertEquals("oid", params.get("openid"));
        assertEquals(GtkUtil.getGtk(), params.get("g_tk"));
        JSONObject thrdes = new JSONObject((String) params.get("thrdes"));
        assertEquals(20, thrdes.getInt("gameId"));
        assertEquals("乙", thrdes.getString("replyName"));
        // The body is URL-encoded UTF-8; the three-argument scene shows that "&", "=" and "%" in
        // the content become %26, %3D and %25, so comment text can't split the form.
        assertTrue(new String(scene.getBody()).contains("content=%E5%A5%BD%E8%AF%84&"));
        assertTrue(new String(new ArticleCommentNetScene("t1", "1&b=2%", 3).getBody()).contains("content=1%26b%3D2%25&"));

        // Three callbacks are expected because onSuccess and onFailure are called straight on the
        // scene below.
        Heard heard = new Heard(3);
        scene.setCallback(heard);
        // The object set here comes back as the callback's fifth argument.
        scene.setObject("tag");
        scene.onSuccess(200, null, "{\"errCode\":0,\"id\":\"c9\"}".getBytes());
        // A non-200 status reports -1,-1 with the body text as reason, and onFailure reports -1,-1
        // as well.
        scene.onSuccess(500, null, "busy".getBytes());
        scene.onFailure(-1, null, null, null);
        assertEquals("0,0", heard.await().codes(0));
        assertEquals("tag", heard.calls.get(0)[4]);
        assertEquals("-1,-1", heard.codes(1));
        assertEquals("busy", heard.calls.get(1)[2]);
        assertEquals("-1,-1", heard.codes(2));
    }
}
