/*
 * Looks up players by a list of role names on behalf of one user. encodeRequest casts the untyped
 * parameter, and buildRequest converts the user id and each name to bytes. parseResponse lets
 * ResponseParser decode the reply and copies the returned player list into
 * SearchPlayerByNameResult. The cache key and parameter checks are left to the base class.
 */
package com.tencent.wegame.game_data.protocol;

import com.tencent.wegame.common.protocol.BaseProtocol;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.ResponseParser;
import com.tencent.wegame.common.util.ByteStringUtils;
import com.tencent.wegame.game_data.pb.BtSearchPlayerByNameReq;
import com.tencent.wegame.game_data.pb.BtSearchPlayerByNameRsp;
import com.tencent.wegame.game_data.pb.PlayerProfileInfo;
import com.tencent.wegame.game_data.pb.pubg_battle_proxy_cmd_types;
import com.tencent.wegame.game_data.pb.pubg_battle_proxy_subcmd_types;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

public class SearchPlayerByNameProtocol extends BaseProtocol {
    @Override
    protected byte[] encodeRequest(Object param) {
        // A parameter of any other type throws ClassCastException here.
        SearchPlayerByNameParam p = (SearchPlayerByNameParam) param;
        return buildRequest(p);
    }

    @Override
    protected ProtocolResult decodeResponse(byte[] payload) {
        return parseResponse(payload);
    }

    @Override
    protected int getCmd() {
        return pubg_battle_proxy_cmd_types.CMD_PUBG_BATTLE_PROXY.getValue();
    }

    @Override
    protected int getSubCmd() {
        return pubg_battle_proxy_subcmd_types.SUBCMD_BT_SEARCH_PLAYER_BYNAME.getValue();
    }

    public static class SearchPlayerByNameParam {
        /**
         * Private, yet buildRequest reads both fields directly because a nested class shares
         * private access with its enclosing class.
         */
        private String userId;
        private List<String> nameList;

        public SearchPlayerByNameParam(String userId, List<String> nameList) {
            this.userId = userId;
            this.nameList = nameList;
        }

        @Override
        public String toString() {
            // The name list appears under the label rolenamelist in this text.
            return "Param{" +
                    "userId='" + userId + '\'' +
                    ", rolenamelist=" + nameList +
                    '}';
        }
    }

    protected byte[] buildRequest(SearchPlayerByNameParam param) {
        BtSearchPlayerByNameReq.Builder builder = new BtSearchPlayerByNameReq.Builder();
        builder.user_id(ByteStringUtils.asByteString(param.userId));

        // Names are converted one at a time in list order, so the request keeps the caller's
        // order; an empty list sends no names.
        List<ByteString> nameList = new ArrayList<>();
        for (String roleName : param.nameList) {
            nameList.add(ByteStringUtils.asByteString(roleName));
        }
        builder.search_role_name_list(nameList);

        BtSearchPlayerByNameReq req = builder.build();
        return req.toByteArray();
    }

    public static class SearchPlayerByNameResult extends ProtocolResult {
        public List<PlayerProfileInfo> infos;

        @Override
        public String toString() {
            return "Result{" +
                    "infos=" + infos +
                    '}';
        }
    }

    protected SearchPlayerByNameResult parseResponse(byte[] payload) {
        return ResponseParser.parse(payload, BtSearchPlayerByNameRsp.class, SearchPlayerByNameResult.class, new ResponseParser.ResultFiller<BtSearchPlayerByNameRsp, SearchPlayerByNameProtocol.SearchPlayerByNameResult>() {
            @Override
            public void fill(BtSearchPlayerByNameRsp rsp, SearchPlayerByNameResult result) {
                // The player list is copied as received, in the server's order.
                result.infos = rsp.player_list;
            }
        });
    }
}
