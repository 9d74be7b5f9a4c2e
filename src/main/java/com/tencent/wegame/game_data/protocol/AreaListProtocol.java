/*
 * Requests the zones and match types in which a player has battles, for one user, role and filter
 * type. The base protocol's untyped hooks cast the parameter to AreaListParam and delegate to
 * buildRequest, parseResponse and buildCacheKey. The command and sub-command pair selects the
 * area-list call inside the battle proxy and also begins the cache key. parseResponse reports a
 * missing reply as -4 and copies a non-zero server code with its message. It fills the two lists
 * only on success.
 */
package com.tencent.wegame.game_data.protocol;

import com.tencent.common.log.TLog;
import com.tencent.wegame.common.protocol.BaseProtocol;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireHelper;
import com.tencent.wegame.common.util.ByteStringUtils;
import com.tencent.wegame.game_data.pb.GetPlayerAreaListReq;
import com.tencent.wegame.game_data.pb.GetPlayerAreaListRsp;
import com.tencent.wegame.game_data.pb.MatchTypeInfo;
import com.tencent.wegame.game_data.pb.ZoneIdInfo;
import com.tencent.wegame.game_data.pb.pubg_battle_proxy_cmd_types;
import com.tencent.wegame.game_data.pb.pubg_battle_proxy_subcmd_types;

import java.util.List;

public class AreaListProtocol extends BaseProtocol {
    @Override
    protected byte[] encodeRequest(Object param) {
        // A parameter of any other type throws ClassCastException here.
        AreaListParam p = (AreaListParam) param;
        return buildRequest(p);
    }

    @Override
    protected ProtocolResult decodeResponse(byte[] payload) {
        return parseResponse(payload);
    }

    @Override
    public String getCacheKey(Object param) {
        AreaListParam p = (AreaListParam) param;
        return buildCacheKey(p);
    }

    @Override
    protected int getCmd() {
        return pubg_battle_proxy_cmd_types.CMD_PUBG_BATTLE_PROXY.getValue();
    }

    @Override
    protected int getSubCmd() {
        return pubg_battle_proxy_subcmd_types.SUBCMD_GET_PLAYER_AREA_LIST.getValue();
    }

    public String buildCacheKey(AreaListParam param) {
        // Example: userId "u1", roleId "r1" and filterType 0 give cmd_subcmd_u1_r1_0, so each
        // filter type gets its own cache entry.
        return getCmd() + "_" + getSubCmd() + "_" + param.userId + "_" + param.roleId + "_" + param.filterType;
    }

    public static class AreaListParam {
        public String userId;
        public String roleId;
        public int filterType;

        public AreaListParam(String userId, String roleId, int filterType) {
            this.userId = userId;
            this.roleId = roleId;
            this.filterType = filterType;
        }

        @Override
        public String toString() {
            return "Param{" +
                    "userId='" + userId + '\'' +
                    ", roleId='" + roleId + '\'' +
                    ", filterType=" + filterType +
                    '}';
        }
    }

    protected byte[] buildRequest(AreaListParam param) {
        // Logged through AreaListParam.toString, which prints all three fields.
        TLog.d("kim|GetPlayerAreaListProtocol", "Param:" + param);
        GetPlayerAreaListReq.Builder builder = new GetPlayerAreaListReq.Builder();
        // The user id travels as bytes while the role id stays a string, matching the request
        // message's field types.
        builder.user_id(ByteStringUtils.asByteString(param.userId));
        builder.role_id(param.roleId);
        builder.filter_type(param.filterType);

        return builder.build().toByteArray();
    }

    public static class AreaListResult extends ProtocolResult {
        public List<ZoneIdInfo> zones;
        public List<MatchTypeInfo> matchTypes;

        @Override
        public String toString() {
            return "Result{" +
                    "zoneList=" + zones +
                    '}';
        }
    }

    protected AreaListResult parseResponse(byte[] payload) {
        AreaListResult result = new AreaListResult();

        try {
            GetPlayerAreaListRsp rsp = WireHelper.get().parseFrom(payload, GetPlayerAreaListRsp.class);
            // A reply that decodes to nothing, or one without a result field, gets code -4 and a
            // fixed message.
            if (rsp == null || rsp.result == null) {
                result.resultCode = -4;
                result.errMsg = "GetPlayerAreaListRsp Srv Failed";
                TLog.e("kim|GetPlayerAreaListProtocol", result.errMsg);
                return result;
            }

            // 协议处理结果：0-成功
            result.resultCode = rsp.result;
            if (result.resultCode != 0) {
                // On server failure the server's code is kept, and the message falls back to fixed
                // text when err_msg is absent.
                result.errMsg = rsp.err_msg != null ? ByteStringUtils.asString(rsp.err_msg) : "GetPlayerAreaListRsp Srv Failed";
                return result;
            }

            // Both lists are taken straight from the response message.
            result.zones = rsp.zone_list;
            result.matchTypes = rsp.match_type_list;
            TLog.d("kim|GetPlayerAreaListProtocol", "result: zoneList=" + result.zones + " matchTypeList=" + result.matchTypes);
        } catch (Exception e) {
            // A decoding exception is only logged; the returned result carries whatever fields
            // were set before the throw.
            TLog.printStackTrace(e);
        }

        return result;
    }
}
