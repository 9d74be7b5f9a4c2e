package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HotTopicListScene extends BaseNetScene {

    private Map<String, Object> params = new HashMap<>();

    public HotTopicListScene() {
        params.put("gameId", AccountMgr.getInstance().getCurrentGameId());
        params.put("tagId", 0);
        params.put("fromIds", "");
    }


    @Override
    protected String getSceneCmd() {
        return "/moment/hottopiclist";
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
