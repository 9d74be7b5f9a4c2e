/*
 * Storage record pairing a role and a game with raw JSON text.
 */
package com.tencent.gamehelper.model;

/**
 * A cached role card reply (RoleCardStorage).
 */
public class RoleCard {
    public long f_roleId;
    public int f_gameId;
    public String f_jsonData;
}
