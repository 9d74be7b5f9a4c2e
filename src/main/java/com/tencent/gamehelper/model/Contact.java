/*
 * Record of one contact role, built from JSON by parseContact.
 */
package com.tencent.gamehelper.model;

import org.json.JSONObject;

/**
 * A game role in the user's contacts (ContactStorage).
 */
public class Contact {
    public long f_roleId;
    public String f_roleName;
    public String f_roleIcon;

    /**
     * Null for a null object or one without a positive roleId.
     */
    public static Contact parseContact(JSONObject json) {
        // The role id is the only required field: a missing, zero or negative roleId yields null,
        // while a missing name or icon becomes an empty string.
        if (json == null || json.optLong("roleId") <= 0) {
            return null;
        }
        Contact contact = new Contact();
        contact.f_roleId = json.optLong("roleId");
        contact.f_roleName = json.optString("roleName");
        contact.f_roleIcon = json.optString("roleIcon");
        return contact;
    }
}
