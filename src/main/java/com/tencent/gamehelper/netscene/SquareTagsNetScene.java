/*
 * Requests the list of square tags for one game and is cacheable, with a separate cache key for
 * each game.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 说明：广场标签接口
 */
public class SquareTagsNetScene extends CacheableNetScene {
    private Map<String, Object> params = new HashMap<>();

    public SquareTagsNetScene(int gameId){
        params.put("gameId", gameId);
    }

    @Override
    protected String getSceneCmd() {
        return  "/moment/squaretags";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    public String getCacheKey() {
        // Example: gameId 7 gives "/moment/squaretags_7".
        return getSceneCmd() + "_" + params.get("gameId");
    }

    @Override
    protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject data) {
        return 0;
    }
}
