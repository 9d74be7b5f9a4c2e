/*
 * Requests one page of the information list and reports statistics about it. The constructor maps
 * its arguments onto the server keys and starts the timer. onNetEnd reports an error for non-zero
 * codes and always reports the time since construction.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.statistics.StatisticsReporter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InformationListScene extends BaseNetScene {

    private Map<String, Object> params = new HashMap<>();
    private int statBase;
    private long startTime;
    private long infoType;

    public InformationListScene(int gameId, long serviceId, int typeId, int pos, int pos2, int statBase) {
        params.put("gameId", gameId);
        // Arguments are sent under other names: serviceId as type, typeId as page and pos as pos1;
        // pos2 is sent only when positive.
        params.put("type", serviceId);
        params.put("page", typeId);
        params.put("pos1", pos);
        if(pos2>0) {
            params.put("pos2", pos2);
        }
        infoType = serviceId;
        this.statBase = statBase;
        startTime = System.currentTimeMillis();
    }

    @Override
    protected String getSceneCmd() {
        return "/game/listinfov2";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject retJson) {
        // Errors use report id statBase + 24 and timing uses statBase + 23, with serviceId given
        // as the reported item.
        if(errCode != 0 || errSubCode != 0){
            StatisticsReporter.reportNetError(statBase + 24, errCode, errSubCode, errMsg, retJson);
        }
        StatisticsReporter.reportNetTime(statBase + 23, "资讯列表拉取次数", getUrl(),
                "InformationFragment",  infoType + "", (int)(System.currentTimeMillis()-startTime));
        return 0;
    }
}
