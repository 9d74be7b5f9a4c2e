// Replacement of the wegame report config: reports fill their extra info through the app's listener.
package com.tencent.wegame.common.report;

import org.json.JSONObject;

public class ReportConfig {

    public interface ExtraInfoListener {
        void fillExtraInfo(JSONObject extraInfo);
    }

    private static ExtraInfoListener sListener;

    public static void setDebug(boolean debug) {
    }

    public static void setListener(ExtraInfoListener listener) {
        sListener = listener;
    }

    public static ExtraInfoListener getListener() {
        return sListener;
    }
}
