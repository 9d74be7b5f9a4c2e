/*
 * Builds a global ranking request. The constructor stores the role, client type, user and token,
 * and setRankFilter can add zone, match and ranking filters afterwards. getParams and
 * getRequestParams both return the same map.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GlobalRankScene extends BaseNetScene {

    private Map<String, Object> params = new HashMap<>();

    public GlobalRankScene(String userId, String roleId, String token,int type) {
        params.put("roleId", roleId);
        params.put("client_type", type);
        params.put("userId", userId);
        params.put("token", token);
    }

    //排位筛选项
    public void setRankFilter(int zoneId, int matchType, int rankingType) {
        // The keys are the same on each call, so calling this again replaces the three filter
        // values instead of adding more.
        params.put("zone_id", zoneId);
        params.put("match_type", matchType);
        params.put("ranking_type", rankingType);
    }

    /**
     * Returns the map itself, so a caller that changes it changes the request parameters too.
     */
    public Map<String, Object> getParams() {
        return params;
    }

    @Override
    protected String getSceneCmd() {
        return "/steam/getglobalrank";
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
