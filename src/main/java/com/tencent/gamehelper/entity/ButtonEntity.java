/*
 * Built from a JSONObject or from JSON text.
 */
package com.tencent.gamehelper.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A button of a server page or notification: its name and the url it opens.
 */
public class ButtonEntity {

    public String name;
    public String url;

    public ButtonEntity(JSONObject json) {
        // optString gives "" for a missing key, so a button without a url makes
        // ButtonActionHandler do nothing.
        name = json.optString("name");
        url = json.optString("url");
    }

    public ButtonEntity(String json) throws JSONException {
        this(new JSONObject(json));
    }
}
