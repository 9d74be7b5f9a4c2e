/*
 * Turns one server tab object into a title, a TabType and a params object, and compares tabs by
 * all three.
 */
package com.tencent.gamehelper.ui.personhomepage.entity;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * One tab of a person home page: its title, type and the server's parameters for it.
 */
public class PageTab {
    public String title;
    public TabType type;
    public JSONObject params;

    /**
     * A tab built in code has empty params (the tab pages read them unchecked).
     */
    public PageTab(String title, TabType type) {
        this.title = title;
        this.type = type;
        this.params = new JSONObject();
    }

    /**
     * A missing object gives an empty NONE tab.
     */
    public static PageTab fromJson(JSONObject json) {
        if (json == null) {
            return new PageTab("", TabType.NONE);
        }
        PageTab tab = new PageTab(json.optString("title"), TabType.get(json.optInt("type")));
        // optJSONObject gives null when params is absent or not an object, so a parsed tab may end
        // up with null params, replacing the empty object the constructor set.
        tab.params = json.optJSONObject("params");
        return tab;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PageTab)) {
            return false;
        }
        PageTab tab = (PageTab) o;
        // Params compare by their JSON text, so the same keys in another order may count as
        // different, and two null params both read "null" and match.
        return type == tab.type && TextUtils.equals(title, tab.title)
                && TextUtils.equals(String.valueOf(params), String.valueOf(tab.params));
    }

    @Override
    public int hashCode() {
        // Built from the same strings that equals compares, so equal tabs always hash alike.
        return (title + type + params).hashCode();
    }

    public enum TabType {
        NONE, RECORD, MOMENT, PHOTO, COLUMN, WORKS, BLACK, WEB, ROLE;

        /**
         * The server's number is the position in this list; an unknown number is NONE.
         */
        public static TabType get(int value) {
            // Example: 2 gives MOMENT, while 9 (past ROLE at 8), 0 and a missing type all give
            // NONE; reordering the constants changes which server number maps to which type.
            return value > 0 && value < values().length ? values()[value] : NONE;
        }
    }
}
