package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.utils.CopyrightUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SupportMatchTeamNetScene extends BaseNetScene {

    private Map<String,Object> params = new HashMap<String,Object>();

    public SupportMatchTeamNetScene(int gameId, String eventId, String matchId, String teamId){
        params.put("userId", CopyrightUtils.getUserId());
        params.put("gameId",gameId);
        // The event and match ids are sent under the short keys eId and mId.
        params.put("eId",eventId);
        params.put("mId", matchId);
        params.put("teamId", teamId);
    }

    @Override
    protected String getSceneCmd() {
        return  "/game/supportmatchteam";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject data) {

        return 0;
    }
}
