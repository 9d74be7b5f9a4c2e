/*
 * Record of one role, built from JSON by parseRole, holding its game, name, icon, area, server,
 * job and description.
 */
package com.tencent.gamehelper.model;

import org.json.JSONObject;

/**
 * A game role of the user or a known friend (RoleStorage).
 */
public class Role {
    public long f_roleId;
    public int f_gameId;
    public String f_roleName;
    public String f_roleIcon;
    public String f_areaName;
    public String f_serverName;
    public String f_roleJob;
    public String f_roleDesc;

    /**
     * Null for a null object or one without a positive roleId.
     */
    public static Role parseRole(JSONObject json) {
        // Only roleId is required: a null object or a roleId of 0 or less yields null, while any
        // other missing key becomes 0 or an empty string.
        if (json == null || json.optLong("roleId") <= 0) {
            return null;
        }
        Role role = new Role();
        role.f_roleId = json.optLong("roleId");
        role.f_gameId = json.optInt("gameId");
        role.f_roleName = json.optString("roleName");
        role.f_roleIcon = json.optString("roleIcon");
        role.f_areaName = json.optString("areaName");
        role.f_serverName = json.optString("serverName");
        role.f_roleJob = json.optString("roleJob");
        role.f_roleDesc = json.optString("roleDesc");
        return role;
    }
}
