/*
 * Hands the data object of a successful reply to the subclass's parseData and keeps what it
 * returns, so a callback can read it through getResult.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.common.log.TLog;

import org.json.JSONObject;

/**
 * 成功时把回包的 data 对象交给 parseData，结果在回调前可由 getResult() 取得
 */
public abstract class BizScene extends BaseNetScene {
    private Object result;

    protected abstract Object parseData(JSONObject data);

    public Object getResult() {
        return result;
    }

    @Override
    protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject retJson) {
        JSONObject data = retJson == null ? null : retJson.optJSONObject("data");
        // Any error code, a missing data object or an empty one such as {} skips parsing, so
        // result keeps its earlier value, which is null on a fresh scene.
        if (errCode == 0 && errSubCode == 0 && data != null && data.length() > 0) {
            try {
                result = parseData(data);
            } catch (RuntimeException e) {
                TLog.printStackTrace(e);
            }
        }
        return 0;
    }
}
