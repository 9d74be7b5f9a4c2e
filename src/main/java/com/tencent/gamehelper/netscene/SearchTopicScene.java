/*
 * Describes a topic search for a keyword within the current game, whose id is read at
 * construction. onNetEnd ignores the reply and returns 0.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Search topic
 */
public class SearchTopicScene extends BaseNetScene{

    /**
     * @param keyword 搜索关键字
     */
    public SearchTopicScene(String keyword) {

        params.put("gameId", AccountMgr.getInstance().getCurrentGameId());
        params.put("keyword",keyword);
        // The page is always 1; the constructor takes no page argument.
        params.put("page",1);
    }

    @Override
    protected int onNetEnd(int errType, int errCode, String errMsg, JSONObject reponse) {
        return 0;
    }

    @Override
    protected String getSceneCmd() {
        return "/moment/searchtopic";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    private Map<String, Object> params = new HashMap<>();
}
