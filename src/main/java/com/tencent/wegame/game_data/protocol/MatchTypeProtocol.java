/*
 * Asks for the match types a player has played in one season and zone. The untyped base hooks cast
 * to MatchTypeParam and delegate to typed helpers. isValidParam gates the request, and
 * buildRequest encodes the user, role, season and zone. buildCacheKey names the cache entry, and
 * parseResponse lets ResponseParser decode the reply while a filler copies the match type list
 * into MatchTypeResult.
 */
package com.tencent.wegame.game_data.protocol;

import android.text.TextUtils;

import com.tencent.wegame.common.protocol.BaseProtocol;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.ResponseParser;
import com.tencent.wegame.common.util.ByteStringUtils;
import com.tencent.wegame.game_data.pb.GetPlayerMatchTypeBySeasonZoneReq;
import com.tencent.wegame.game_data.pb.GetPlayerMatchTypeBySeasonZoneRsp;
import com.tencent.wegame.game_data.pb.MatchTypeInfo;
import com.tencent.wegame.game_data.pb.pubg_battle_proxy_cmd_types;
import com.tencent.wegame.game_data.pb.pubg_battle_proxy_subcmd_types;

import java.util.List;

public class MatchTypeProtocol extends BaseProtocol {
    @Override
    protected byte[] encodeRequest(Object param) {
        MatchTypeParam p = (MatchTypeParam) param;
        return buildRequest(p);
    }

    @Override
    protected ProtocolResult decodeResponse(byte[] payload) {
        return parseResponse(payload);
    }

    @Override
    public String getCacheKey(Object param) {
        MatchTypeParam p = (MatchTypeParam) param;
        return buildCacheKey(p);
    }

    @Override
    protected boolean checkParam(Object param) {
        // A parameter of the wrong type throws here, while a null one casts fine and is rejected
        // by isValidParam.
        MatchTypeParam p = (MatchTypeParam) param;
        return isValidParam(p);
    }

    protected boolean isValidParam(MatchTypeParam param) {
        // Only the two string ids are checked; season and zone are ints, so 0 passes.
        if (param == null
                || TextUtils.isEmpty(param.userId)
                || TextUtils.isEmpty(param.roleId)) {
            return false;
        }

        return true;
    }

    public String buildCacheKey(MatchTypeParam param) {
        // Example: user "u1", role "r1", season 3 and zone 2 give cmd_subcmd_u1_r1_3_2, so all
        // four inputs keep cache entries apart.
        return getCmd() + "_" + getSubCmd() + "_"
                + param.userId + "_"
                + param.roleId + "_"
                + param.seasonId + "_"
                + param.zoneId;
    }

    @Override
    protected int getCmd() {
        return pubg_battle_proxy_cmd_types.CMD_PUBG_BATTLE_PROXY.getValue();
    }

    @Override
    protected int getSubCmd() {
        return pubg_battle_proxy_subcmd_types.SUBCMD_GET_PLAYER_MATCH_TYPE_BY_SEASONZONE.getValue();
    }

    protected byte[] buildRequest(MatchTypeParam param) {
        // Only the user id is converted to bytes; the role id, season and zone are passed as they
        // are.
        GetPlayerMatchTypeBySeasonZoneReq req = new GetPlayerMatchTypeBySeasonZoneReq.Builder()
                .user_id(ByteStringUtils.asByteString(param.userId))
                .role_id(param.roleId)
                .season_id(param.seasonId)
                .zone_id(param.zoneId)
                .build();

        return req.toByteArray();
    }

    protected MatchTypeResult parseResponse(byte[] payload) {
        return ResponseParser.parse(payload, GetPlayerMatchTypeBySeasonZoneRsp.class, MatchTypeResult.class, new ResponseParser.ResultFiller<GetPlayerMatchTypeBySeasonZoneRsp, MatchTypeProtocol.MatchTypeResult>() {
            @Override
            public void fill(GetPlayerMatchTypeBySeasonZoneRsp rsp, MatchTypeResult result) {
                // Only the match type list is copied; the result exposes no other response field.
                result.matchTypes = rsp.match_type_list;
            }
        });
    }

    public static class MatchTypeParam {
        public String userId;
        public String roleId;
        public int seasonId;
        public int zoneId;

        public MatchTypeParam(String userId, String roleId, int seasonId, int zoneId) {
            this.userId = userId;
            this.roleId = roleId;
            this.seasonId = seasonId;
            this.zoneId = zoneId;
        }
    }

    public static class MatchTypeResult extends ProtocolResult {
        public List<MatchTypeInfo> matchTypes;
    }
}
