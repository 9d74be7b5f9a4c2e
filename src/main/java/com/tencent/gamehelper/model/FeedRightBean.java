/*
 * Keeps the whiteList array of a reply as JSON text for storage.
 */
package com.tencent.gamehelper.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The posting rights of the moment menu reply: its whiteList, kept as JSON text (FeedRightStorage).
 */
public class FeedRightBean {
    public String f_whiteList;

    public static FeedRightBean parse(JSONObject data) throws JSONException {
        FeedRightBean bean = new FeedRightBean();
        // getJSONArray throws JSONException when whiteList is missing or is not an array, and the
        // exception reaches the caller.
        bean.f_whiteList = data.getJSONArray("whiteList").toString();
        return bean;
    }
}
