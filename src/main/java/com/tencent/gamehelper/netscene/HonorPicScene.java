/*
 * Requests display info for a set of battles and parses the reply into nested maps. The
 * constructor flattens each key's battle ids into "battleId|key" strings and sends them as one
 * JSON array string under "battles". parseData hands the reply to parseBattles, which splits every
 * reply key at its last bar and stores one HonorPicInfo per battle, grouped by the part after the
 * bar.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.base.utils.JsonUtils;
import com.tencent.gamehelper.global.AppConstants;
import com.tencent.honor_img.HonorPicInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class HonorPicScene extends BizScene {

    private Map<String, Object> params = new HashMap<>();
    private List<String> battleList = new ArrayList<>();

    /**
     * For example, an entry "a" -> {"1", "2"} yields "1|a" and "2|a"; the set's iteration order
     * decides the list order.
     */
    public HonorPicScene(Map<String, Set<String>> battleIdMap) {
        for (Map.Entry<String, Set<String>> entry : battleIdMap.entrySet()) {
            for (String battleId : entry.getValue()) {
                battleList.add(battleId + "|" + entry.getKey());
            }
        }
        JSONArray jsonArray = new JSONArray(battleList);
        params.put("battles", jsonArray.toString());
        TLog.d("HonorPicScene", "battles:" + jsonArray.toString());
    }

    @Override
    protected Object parseData(JSONObject retJson) {
        return parseBattles(retJson);
    }

    @Override
    protected String getSceneCmd() {
        return "/play/getsmobainfo";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    protected Map<String, Map<String, HonorPicInfo>> parseBattles(JSONObject retJson) {

        JSONArray names = retJson.names();
        // The result is grouped by openId first, then by battle id. An empty object has no names
        // and gives an empty map.
        Map<String, Map<String, HonorPicInfo>> picInfoMap = new HashMap<>();
        for (int i = 0; names != null && i < names.length(); i++) {
            String battleAndOpenId = names.optString(i);
            // Splitting at the last bar lets the battle id contain bars itself: for "x|y|o1" the
            // openId is "o1" and the battle id is "x|y".
            int div = battleAndOpenId.lastIndexOf("|");
            String openId = battleAndOpenId.substring(div + 1);
            String battleId = battleAndOpenId.substring(0, div);
            Map<String, HonorPicInfo> battlePicInfoMap = picInfoMap.get(openId);
            if (battlePicInfoMap == null) {
                battlePicInfoMap = new HashMap<>();
                picInfoMap.put(openId, battlePicInfoMap);
            }
            JSONObject showInfo = retJson.optJSONObject(battleAndOpenId);

            HonorPicInfo info = new HonorPicInfo();
            info.f_openId = openId;
            // Any bars left in the battle id become underscores, so "x|y" is stored as "x_y",
            // which is also the inner map key.
            info.f_battleId = battleId.replace("|", "_");
            info.f_roleId = JsonUtils.getLong(showInfo, "roleId");
            // The opt getters return an empty string or 0 for a missing field instead of throwing.
            info.f_roleName = showInfo.optString("roleName");
            info.f_heroIcon = showInfo.optString("heroIcon");
            info.f_heroId = showInfo.optInt("heroId");
            info.f_heroName = showInfo.optString("heroName");

            // A later key with the same openId and battle id replaces the earlier entry.
            battlePicInfoMap.put(info.f_battleId, info);

            if (AppConstants.DEBUG) {
                TLog.d("HonorPicScene", battleAndOpenId + ", " + showInfo);
            }
        }
        return picInfoMap;
    }

}
