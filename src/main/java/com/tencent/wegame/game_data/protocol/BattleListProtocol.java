/*
 * Fetches one page of a player's battle list for a user id, a role id and an opaque byte offset.
 * checkParam rejects requests without a user or role id, and encodeRequest builds the request
 * message. parseResponse hands decoding to ResponseParser with a filler that copies the battle
 * details, the finish flag and the returned offset into BattleListResult. The untyped base hooks
 * all cast to BattleListParam before delegating.
 */
package com.tencent.wegame.game_data.protocol;

import android.text.TextUtils;

import com.tencent.gamehelper.base.utils.StringUtils;
import com.tencent.wegame.common.protocol.BaseProtocol;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.ResponseParser;
import com.tencent.wegame.common.util.ByteStringUtils;
import com.tencent.wegame.game_data.pb.BattleDetail;
import com.tencent.wegame.game_data.pb.GetPlayerBattleListReq;
import com.tencent.wegame.game_data.pb.GetPlayerBattleListRsp;
import com.tencent.wegame.game_data.pb.pubg_battle_proxy_cmd_types;
import com.tencent.wegame.game_data.pb.pubg_battle_proxy_subcmd_types;

import java.util.List;

import okio.ByteString;

public class BattleListProtocol extends BaseProtocol {
    @Override
    protected byte[] encodeRequest(Object param) {
        BattleListParam p = (BattleListParam) param;
        return buildRequest(p);
    }

    @Override
    protected ProtocolResult decodeResponse(byte[] payload) {
        return parseResponse(payload);
    }

    @Override
    public String getCacheKey(Object param) {
        BattleListParam p = (BattleListParam) param;
        return buildCacheKey(p);
    }

    @Override
    protected boolean checkParam(Object param) {
        // Casting before the null test is harmless: a null parameter casts fine and isValidParam
        // then rejects it.
        BattleListParam p = (BattleListParam) param;
        return isValidParam(p);
    }

    /**
     * TextUtils.isEmpty treats null as empty, so a null parameter, or a null or empty user or role
     * id, fails validation.
     */
    protected boolean isValidParam(BattleListParam param) {
        if (param == null
                || TextUtils.isEmpty(param.userId)
                || TextUtils.isEmpty(param.roleId)) {
            return false;
        }

        return true;
    }

    public String buildCacheKey(BattleListParam param) {
        // The key leaves out offset, so every page requested for one user and role maps to the
        // same key.
        return getCmd() + "_" + getSubCmd() + "_" + param.userId + "_" + param.roleId;
    }

    @Override
    protected int getCmd() {
        return pubg_battle_proxy_cmd_types.CMD_PUBG_BATTLE_PROXY.getValue();
    }

    @Override
    protected int getSubCmd() {
        return pubg_battle_proxy_subcmd_types.SUBCMD_GET_PALYER_BATTLE_LIST.getValue();
    }

    protected byte[] buildRequest(BattleListParam param) {
        // The offset bytes are sent as given; the response's own offset comes back on the result
        // next to the finished flag.
        GetPlayerBattleListReq req = new GetPlayerBattleListReq.Builder()
                .user_id(ByteStringUtils.asByteString(param.userId))
                .role_id(param.roleId)
                .offset(param.offset)
                .build();

        return req.toByteArray();
    }

    protected BattleListResult parseResponse(byte[] payload) {
        return ResponseParser.parse(payload, GetPlayerBattleListRsp.class, BattleListResult.class, new ResponseParser.ResultFiller<GetPlayerBattleListRsp, BattleListProtocol.BattleListResult>() {
            @Override
            public void fill(GetPlayerBattleListRsp rsp, BattleListResult result) {
                result.battleDetails = rsp.battle_detail_list;
                // The boxed is_finish is stored as an int through StringUtils.toInt.
                result.finished = StringUtils.toInt(rsp.is_finish);
                result.offset = rsp.offset;
            }
        });
    }

    public static class BattleListParam {
        public String userId;
        public String roleId;
        /**
         * Opaque bytes copied into the request's offset field; only the server gives them meaning.
         */
        public ByteString offset;

        public BattleListParam(String userId, String roleId, ByteString offset) {
            this.userId = userId;
            this.roleId = roleId;
            this.offset = offset;
        }
    }

    public static class BattleListResult extends ProtocolResult {
        public List<BattleDetail> battleDetails;
        public int finished;
        public ByteString offset;
    }
}
