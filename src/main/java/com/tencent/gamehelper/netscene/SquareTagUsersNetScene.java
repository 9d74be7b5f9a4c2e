/*
 * Requests the user count for one square tag. It is cacheable, and getCacheKey separates cache
 * entries by path, game and tag.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 说明：广场标签用户数接口
 */
public class SquareTagUsersNetScene extends CacheableNetScene {
    private Map<String, Object> params = new HashMap<>();

    public SquareTagUsersNetScene(int gameId, long tagsId){
        params.put("gameId", gameId);
        params.put("tagId", tagsId);
        //固定写1
        params.put("page", 1);
    }

    @Override
    protected String getSceneCmd() {
        return  "/moment/squaretagusers";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    public String getCacheKey() {
        // Example: gameId 10 and tagId 5 give "/moment/squaretagusers_10_5". page is not part of
        // the key because it is always 1.
        return getSceneCmd() + "_" + params.get("gameId") + "_" + params.get("tagId");
    }

    @Override
    protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject data) {
        return 0;
    }
}
