/*
 * Requests recommended moments for one game's square feed, paging by the flag, last id, id list
 * and time passed in. The parameters are fixed at construction and returned unchanged, and
 * onNetEnd leaves the result to the caller.
 */
package com.tencent.gamehelper.netscene;

import android.text.TextUtils;

import com.tencent.gamehelper.global.GlobalConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 说明：广场推荐动态接口
 */
public class SquareRecommendMomentsNetScene extends BaseNetScene {
    private Map<String, Object> params = new HashMap<>();

    public SquareRecommendMomentsNetScene(int gameId, long flag, long fromId, long fromTime, String moments, String page, String lastflag) {
        params.put("gameId", gameId);
        params.put("flag", flag);
        params.put("fromId", fromId);
        params.put("fromIds", moments);
        params.put("fromTime", fromTime);
        // page and lastflag are sent only when non-empty; null or "" leaves the key out.
        if (!TextUtils.isEmpty(page)) {
            params.put("page", page);
        }
        if (!TextUtils.isEmpty(lastflag)) {
            params.put("lastflag", lastflag);
        }
        // apiVersion is 1 only when the MOMENT_UI_TYPE setting equals 1, and 0 otherwise. It is
        // read once, at construction.
        params.put("apiVersion", GlobalConfig.getInstance().getInt("MOMENT_UI_TYPE") == 1 ? 1 : 0);
    }

    @Override
    protected String getSceneCmd() {
        return "/moment/squarerecomoments";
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
