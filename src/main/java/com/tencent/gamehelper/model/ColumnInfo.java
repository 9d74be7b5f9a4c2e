/*
 * Record of one information column, built from a server JSON object by parseColumnInfo; the game
 * id and list position come from the caller.
 */
package com.tencent.gamehelper.model;

import org.json.JSONObject;

/**
 * An information column of a game (ColumnInfoStorage).
 */
public class ColumnInfo {
    public long f_columnId;
    public int f_gameId;
    public String f_name;
    public long f_lastUpdate;
    public int f_order;

    /**
     * Null for a null object or one without a positive id. The stored columns are the subscribed
     * ones, so subscribed is not kept.
     */
    public static ColumnInfo parseColumnInfo(JSONObject json, int gameId, boolean subscribed, int order) {
        // Example: {"id":0} or a missing id gives null; {"id":12,"name":"News"} with order 3 gives
        // column 12 at position 3 with lastUpdate 0.
        if (json == null || json.optLong("id") <= 0) {
            return null;
        }
        ColumnInfo info = new ColumnInfo();
        info.f_columnId = json.optLong("id");
        info.f_gameId = gameId;
        info.f_name = json.optString("name");
        info.f_lastUpdate = json.optLong("lastUpdate");
        info.f_order = order;
        return info;
    }
}
