/*
 * Receives a finished request's codes, message, JSON reply and the caller's tag.
 */
package com.tencent.gamehelper.netscene;

import org.json.JSONObject;

public interface NetSceneCallback {

    void onNetEnd(int errCode, int errSubCode, String reason, JSONObject retJson, Object callbackTag);
}
