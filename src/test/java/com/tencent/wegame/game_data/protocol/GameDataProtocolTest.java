/*
 * Tests five protocol classes, each pairing a parameter object with a Wire-encoded request and a
 * decoded result, plus a cache key and a parameter check. Each test encodes a param and parses the
 * bytes back with Wire to check the request fields. It then builds a reply with the message
 * builders, decodes it, and checks the key and the param checks. The last two tests cover failure.
 * Bytes that do not decode give result code -4. A nonzero server result leaves the lists null and
 * uses the reply's err_msg, or a fixed text naming the reply message.
 */
package com.tencent.wegame.game_data.protocol;

import com.squareup.wire.Wire;
import com.tencent.wegame.game_data.pb.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import okio.ByteString;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class GameDataProtocolTest {
    /**
     * Used only to parse encoded requests back into their message classes.
     */
    private final Wire wire = new Wire();
    private final ZoneIdInfo zone = new ZoneIdInfo.Builder().zone_id(7).zone_name(ByteString.encodeUtf8("亚服")).build();
    private final MatchTypeInfo match = new MatchTypeInfo.Builder().match_type(2).match_name(ByteString.encodeUtf8("双排")).build();
    /**
     * Bytes that every decodeResponse below fails to parse.
     */
    private final byte[] truncated = {0x1A, 0x05, 0x01};

    @Test
    public void areaListEncodesDecodesAndKeysByFilter() throws Exception {
        AreaListProtocol protocol = new AreaListProtocol();
        AreaListProtocol.AreaListParam param = new AreaListProtocol.AreaListParam("u1", "r1", 2);
        GetPlayerAreaListReq req = wire.parseFrom(protocol.encodeRequest(param), GetPlayerAreaListReq.class);
        // user_id goes out as bytes and role_id as a string, so each is compared in its own type.
        assertEquals(ByteString.encodeUtf8("u1"), req.user_id);
        assertEquals("r1", req.role_id);
        assertEquals(2, (int) req.filter_type);

        byte[] reply = new GetPlayerAreaListRsp.Builder().result(0)
                .zone_list(Arrays.asList(zone)).match_type_list(Arrays.asList(match)).build().toByteArray();
        AreaListProtocol.AreaListResult result = (AreaListProtocol.AreaListResult) protocol.decodeResponse(reply);
        assertEquals(0, result.resultCode);
        assertEquals(Arrays.asList(zone), result.zones);
        assertEquals(Arrays.asList(match), result.matchTypes);

        // Key is 1, then the protocol's number (1 here), then user id, role id and filter type.
        assertEquals("1_1_u1_r1_2", protocol.getCacheKey(param));
    }

    @Test
    public void battleListPagesByOffsetAndRefusesEmptyIds() throws Exception {
        BattleListProtocol protocol = new BattleListProtocol();
        BattleListProtocol.BattleListParam param = new BattleListProtocol.BattleListParam("u1", "r1", ByteString.encodeUtf8("p2"));
        GetPlayerBattleListReq req = wire.parseFrom(protocol.encodeRequest(param), GetPlayerBattleListReq.class);
        assertEquals(ByteString.encodeUtf8("u1"), req.user_id);
        assertEquals("r1", req.role_id);
        // The offset token passes through unchanged. The reply carries its own offset p3 together
        // with is_finish 1.
        assertEquals(ByteString.encodeUtf8("p2"), req.offset);

        BattleDetail battle = new BattleDetail.Builder().match_type(match).zone_id(zone).battle_num(12).build();
        byte[] reply = new GetPlayerBattleListRsp.Builder().result(0).battle_detail_list(Arrays.asList(battle))
                .is_finish(1).offset(ByteString.encodeUtf8("p3")).build().toByteArray();
        BattleListProtocol.BattleListResult result = (BattleListProtocol.BattleListResult) protocol.decodeResponse(reply);
        assertEquals(0, result.resultCode);
        assertEquals(Arrays.asList(battle), result.battleDetails);
        assertEquals(1, result.finished);
        assertEquals(ByteString.encodeUtf8("p3"), result.offset);

        // The key leaves out the offset, so every page for one role shares 1_2_u1_r1.
        assertEquals("1_2_u1_r1", protocol.getCacheKey(param));
        // checkParam accepts the full param and refuses null, an empty user id and an empty role
        // id.
        assertTrue(protocol.checkParam(param));
        assertFalse(protocol.checkParam(null));
        assertFalse(protocol.checkParam(new BattleListProtocol.BattleListParam("", "r1", null)));
        assertFalse(protocol.checkParam(new BattleListProtocol.BattleListParam("u1", "", null)));
    }

    @Test
    public void matchTypeAsksOneSeasonInOneZone() throws Exception {
        MatchTypeProtocol protocol = new MatchTypeProtocol();
        // Argument order is user, role, season, zone, as the decoded request shows.
        MatchTypeProtocol.MatchTypeParam param = new MatchTypeProtocol.MatchTypeParam("u1", "r1", 5, 1);
        GetPlayerMatchTypeBySeasonZoneReq req = wire.parseFrom(protocol.encodeRequest(param), GetPlayerMatchTypeBySeasonZoneReq.class);
        assertEquals(ByteString.encodeUtf8("u1"), req.user_id);
        assertEquals("r1", req.role_id);
        assertEquals(5, (int) req.season_id);
        assertEquals(1, (int) req.zone_id);

        byte[] reply = new GetPlayerMatchTypeBySeasonZoneRsp.Builder().result(0).match_type_list(Arrays.asList(match)).build().toByteArray();
        MatchTypeProtocol.MatchTypeResult result = (MatchTypeProtocol.MatchTypeResult) protocol.decodeResponse(reply);
        assertEquals(0, result.resultCode);
        assertEquals(Arrays.asList(match), result.matchTypes);

        // Season 5 then zone 1 follow protocol number 3. A null role id is refused.
        assertEquals("1_3_u1_r1_5_1", protocol.getCacheKey(param));
        assertFalse(protocol.checkParam(new MatchTypeProtocol.MatchTypeParam("u1", null, 5, 1)));
    }

    @Test
    public void overviewAsksOneZoneAndMatchType() throws Exception {
        OverviewBattleDetailProtocol protocol = new OverviewBattleDetailProtocol();
        // Argument order is user, role, zone, match type.
        OverviewBattleDetailProtocol.OverviewBattleDetailParam param = new OverviewBattleDetailProtocol.OverviewBattleDetailParam("u1", "r1", 7, 2);
        GetPlayerOverviewBattleDetailReq req = wire.parseFrom(protocol.encodeRequest(param), GetPlayerOverviewBattleDetailReq.class);
        assertEquals(ByteString.encodeUtf8("u1"), req.user_id);
        assertEquals("r1", req.role_id);
        assertEquals(7, (int) req.zone_id);
        assertEquals(2, (int) req.match_type);

        OverviewBattleByMatchType overview = new OverviewBattleByMatchType.Builder().match_type(match).zone_id(zone).kd(250).build();
        byte[] reply = new GetPlayerOverviewBattleDetailRsp.Builder().result(0).over_battle(overview).build().toByteArray();
        OverviewBattleDetailProtocol.OverviewBattleDetailResult result = (OverviewBattleDetailProtocol.OverviewBattleDetailResult) protocol.decodeResponse(reply);
        assertEquals(0, result.resultCode);
        assertEquals(overview, result.overview);

        assertEquals("1_4_u1_r1_7_2", protocol.getCacheKey(param));
        // Zone 0 and match type 0 still pass, but an empty user id does not.
        assertTrue(protocol.checkParam(new OverviewBattleDetailProtocol.OverviewBattleDetailParam("u1", "r1", 0, 0)));
        assertFalse(protocol.checkParam(new OverviewBattleDetailProtocol.OverviewBattleDetailParam("", "r1", 7, 2)));
    }

    @Test
    public void searchSendsEveryNameInOrder() throws Exception {
        SearchPlayerByNameProtocol protocol = new SearchPlayerByNameProtocol();
        // Duplicates are kept, and the names are sent in the given order.
        SearchPlayerByNameProtocol.SearchPlayerByNameParam param = new SearchPlayerByNameProtocol.SearchPlayerByNameParam("u1", Arrays.asList("甲", "b", "甲"));
        BtSearchPlayerByNameReq req = wire.parseFrom(protocol.encodeRequest(param), BtSearchPlayerByNameReq.class);
        assertEquals(ByteString.encodeUtf8("u1"), req.user_id);
        assertEquals(Arrays.asList(ByteString.encodeUtf8("甲"), ByteString.encodeUtf8("b"), ByteString.encodeUtf8("甲")), req.search_role_name_list);

        List<PlayerProfileInfo> players = Arrays.asList(new PlayerProfileInfo.Builder().build(), new PlayerProfileInfo.Builder().build());
        byte[] reply = new BtSearchPlayerByNameRsp.Builder().result(0).player_list(players).build().toByteArray();
        SearchPlayerByNameProtocol.SearchPlayerByNameResult result = (SearchPlayerByNameProtocol.SearchPlayerByNameResult) protocol.decodeResponse(reply);
        assertEquals(0, result.resultCode);
        assertEquals(2, result.infos.size());

        // This key embeds the param's string form rather than joining separate fields.
        assertEquals("1_5_Param{userId='u1', rolenamelist=[甲, b, 甲]}", protocol.getCacheKey(param));
    }

    @Test
    public void replyThatDoesNotDecodeIsMinusFour() {
        // Undecodable bytes give -4, the fixed message and a null list, with no exception thrown.
        AreaListProtocol.AreaListResult areas = (AreaListProtocol.AreaListResult) new AreaListProtocol().decodeResponse(truncated);
        assertEquals(-4, areas.resultCode);
        assertEquals("GetPlayerAreaListRsp Srv Failed", areas.errMsg);
        assertNull(areas.zones);

        BattleListProtocol.BattleListResult battles = (BattleListProtocol.BattleListResult) new BattleListProtocol().decodeResponse(truncated);
        assertEquals(-4, battles.resultCode);
        assertEquals("GetPlayerBattleListRsp Srv Failed", battles.errMsg);
        assertNull(battles.battleDetails);
    }

    @Test
    public void serverErrorKeepsListsEmptyWithItsOrTheFallbackMessage() {
        // A nonzero result overrides the zone list sent with it. Zones stay null, and with no
        // err_msg the fixed text is used.
        byte[] noMessage = new GetPlayerAreaListRsp.Builder().result(3).zone_list(Arrays.asList(zone)).build().toByteArray();
        AreaListProtocol.AreaListResult areas = (AreaListProtocol.AreaListResult) new AreaListProtocol().decodeResponse(noMessage);
        assertEquals(3, areas.resultCode);
        assertEquals("GetPlayerAreaListRsp Srv Failed", areas.errMsg);
        assertNull(areas.zones);

        // err_msg is decoded from bytes into errMsg. Without one, the fixed text names the reply
        // message.
        byte[] withMessage = new GetPlayerMatchTypeBySeasonZoneRsp.Builder().result(5).err_msg(ByteString.encodeUtf8("忙")).build().toByteArray();
        MatchTypeProtocol.MatchTypeResult types = (MatchTypeProtocol.MatchTypeResult) new MatchTypeProtocol().decodeResponse(withMessage);
        assertEquals(5, types.resultCode);
        assertEquals("忙", types.errMsg);
        assertNull(types.matchTypes);
        byte[] bare = new GetPlayerMatchTypeBySeasonZoneRsp.Builder().result(5).build().toByteArray();
        assertEquals("GetPlayerMatchTypeBySeasonZoneRsp Srv Failed", ((MatchTypeProtocol.MatchTypeResult) new MatchTypeProtocol().decodeResponse(bare)).errMsg);
    }
}
