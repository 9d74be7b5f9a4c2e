/*
 * Fetches the full battle overview for one player in one zone and match type. Its untyped base
 * hooks cast to OverviewBattleDetailParam. checkParam requires user and role ids, and buildRequest
 * encodes the four fields. buildCacheKey joins them after the command pair, and parseResponse has
 * ResponseParser decode the reply and copy over_battle into the result. The single
 * OverviewBattleByMatchType it yields is the same message type BattleOverviewItem displays.
 */
package com.tencent.wegame.game_data.protocol;

import android.text.TextUtils;

import com.tencent.wegame.common.protocol.BaseProtocol;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.ResponseParser;
import com.tencent.wegame.common.util.ByteStringUtils;
import com.tencent.wegame.game_data.pb.GetPlayerOverviewBattleDetailReq;
import com.tencent.wegame.game_data.pb.GetPlayerOverviewBattleDetailRsp;
import com.tencent.wegame.game_data.pb.OverviewBattleByMatchType;
import com.tencent.wegame.game_data.pb.pubg_battle_proxy_cmd_types;
import com.tencent.wegame.game_data.pb.pubg_battle_proxy_subcmd_types;

public class OverviewBattleDetailProtocol extends BaseProtocol {
    @Override
    protected byte[] encodeRequest(Object param) {
        OverviewBattleDetailParam p = (OverviewBattleDetailParam) param;
        return buildRequest(p);
    }

    @Override
    protected ProtocolResult decodeResponse(byte[] payload) {
        return parseResponse(payload);
    }

    @Override
    public String getCacheKey(Object param) {
        OverviewBattleDetailParam p = (OverviewBattleDetailParam) param;
        return buildCacheKey(p);
    }

    @Override
    protected boolean checkParam(Object param) {
        // A null parameter passes the cast and is rejected by isValidParam; a parameter of another
        // type throws ClassCastException.
        OverviewBattleDetailParam p = (OverviewBattleDetailParam) param;
        return isValidParam(p);
    }

    protected boolean isValidParam(OverviewBattleDetailParam param) {
        // Only the string ids are checked; zone id and match type are ints, so 0 is accepted.
        if (param == null
                || TextUtils.isEmpty(param.userId)
                || TextUtils.isEmpty(param.roleId)) {
            return false;
        }

        return true;
    }

    public String buildCacheKey(OverviewBattleDetailParam param) {
        // Example: user "u1", role "r1", zone 2 and match type 5 give cmd_subcmd_u1_r1_2_5, so
        // each zone and match type pair is cached separately.
        return getCmd() + "_" + getSubCmd() + "_"
                + param.userId + "_"
                + param.roleId + "_"
                + param.zoneId + "_"
                + param.matchType;
    }

    @Override
    protected int getCmd() {
        return pubg_battle_proxy_cmd_types.CMD_PUBG_BATTLE_PROXY.getValue();
    }

    @Override
    protected int getSubCmd() {
        return pubg_battle_proxy_subcmd_types.SUBCMD_GET_PLAYER_OVERVIEW_BATTLE_DETAIL.getValue();
    }

    protected byte[] buildRequest(OverviewBattleDetailParam param) {
        // Only the user id is converted to bytes; zone id and match type go into the request as
        // plain ints.
        GetPlayerOverviewBattleDetailReq req = new GetPlayerOverviewBattleDetailReq.Builder()
                .user_id(ByteStringUtils.asByteString(param.userId))
                .role_id(param.roleId)
                .zone_id(param.zoneId)
                .match_type(param.matchType)
                .build();

        return req.toByteArray();
    }

    protected OverviewBattleDetailResult parseResponse(byte[] payload) {
        return ResponseParser.parse(payload, GetPlayerOverviewBattleDetailRsp.class, OverviewBattleDetailResult.class, new ResponseParser.ResultFiller<GetPlayerOverviewBattleDetailRsp, OverviewBattleDetailProtocol.OverviewBattleDetailResult>() {
            @Override
            public void fill(GetPlayerOverviewBattleDetailRsp rsp, OverviewBattleDetailResult result) {
                // over_battle is copied as is, so the result's overview is null when the reply
                // omits it.
                result.overview = rsp.over_battle;
            }
        });
    }

    public static class OverviewBattleDetailParam {
        public String userId;
        public String roleId;
        public int zoneId;
        /**
         * Sent as the request's match_type and also forms the last part of the cache key.
         */
        public int matchType;

        public OverviewBattleDetailParam(String userId, String roleId, int zoneId, int matchType) {
            this.userId = userId;
            this.roleId = roleId;
            this.zoneId = zoneId;
            this.matchType = matchType;
        }
    }

    public static class OverviewBattleDetailResult extends ProtocolResult {
        public OverviewBattleByMatchType overview;
    }
}
