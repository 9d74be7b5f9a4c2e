/*
 * Fetches one user's home page settings and, on success, writes them into that user's AppContact
 * row, which AppContactStorage matches by f_userId. The contact is built fresh from the reply each
 * time and not read from storage first.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.storage.AppContactStorage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A user's home page: the reply's tabs, isBlack and toTab are stored as that user's AppContact row,
 * which the home page reads its tabs from.
 */
public class HomePageScene extends BaseNetScene {
    private Map<String, Object> params = new HashMap<>();
    private long friendUserId;

    public HomePageScene(long friendUserId) {
        this.friendUserId = friendUserId;
        params.put("friendUserId", friendUserId);
    }

    @Override
    protected String getSceneCmd() {
        return "/user/homepage";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject retJson) {
        JSONObject data = retJson == null ? null : retJson.optJSONObject("data");
        // An empty data object still writes a row, with isBlack and toTab set to 0 by optInt.
        if (errCode == 0 && errSubCode == 0 && data != null) {
            AppContact contact = new AppContact();
            contact.f_userId = friendUserId;
            JSONArray tabs = data.optJSONArray("tabs");
            // Tabs are kept as their JSON text, or null when the reply has none.
            contact.f_tabs = tabs == null ? null : tabs.toString();
            contact.f_isBlack = data.optInt("isBlack");
            contact.f_toTab = data.optInt("toTab");
            // addOrUpdate asks to notify, but AppContactStorage sets no events, so nothing is
            // posted.
            AppContactStorage.getInstance().addOrUpdate(contact);
        }
        return 0;
    }
}
