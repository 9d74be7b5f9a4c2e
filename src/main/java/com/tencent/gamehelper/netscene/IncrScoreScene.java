package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IncrScoreScene extends BaseNetScene {

    private Map<String, Object> params = new HashMap<>();

    public IncrScoreScene(){
        GameItem currentGameInfo=AccountMgr.getInstance().getCurrentGameInfo();
        // With no current game, the request goes out without gameId rather than failing.
        if(currentGameInfo!=null){
            params.put("gameId",currentGameInfo.f_gameId);
        }

    }
    @Override
    protected String getSceneCmd() {
        return "/user/incrscorebyaux";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject retJson) {

        return 0;
    }
}
