/*
 * Thin typed wrapper over one private SharedPreferences file named global_config, reached through
 * the Context that AppContext.init stored, so AppContext must be initialised first. Getters fall
 * back to an empty string, 0 or false. Every put and remove uses apply, so the write reaches disk
 * in the background while later reads in the process already see it. Login data is kept per
 * account by adding the uin to the end of the key.
 */
package com.tencent.gamehelper.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import oicq.wlogin_sdk.request.Ticket;

/**
 * The app's key/value settings on SharedPreferences (account, current game, switches, pending payloads).
 */
public class GlobalConfig {

    public static final String FRONT_COVER_KEY = "front_cover";
    private static final String PREFS_NAME = "global_config";
    private static final GlobalConfig sInstance = new GlobalConfig();

    public static GlobalConfig getInstance() {
        return sInstance;
    }

    private SharedPreferences prefs() {
        // Looked up on every call rather than held in a field, so nothing is read before
        // AppContext has a Context.
        return AppContext.getInstance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    /**
     * The WeChat access token saved for the account uin at login.
     */
    public String getAccessToken(String uin) {
        return getString("access_token_" + uin);
    }

    public String getOpenId(String uin) {
        return getString("openid_" + uin);
    }

    /**
     * The sign-in ticket of type sigType (4096: skey) saved for uin at login; null when there is none.
     */
    public Ticket getTicket(String uin, int sigType) {
        // Key example: sigType 4096 and uin 12345 read ticket_4096_12345; a missing key gives an
        // empty string and so null.
        String sig = getString("ticket_" + sigType + "_" + uin);
        if (TextUtils.isEmpty(sig)) {
            return null;
        }
        Ticket ticket = new Ticket();
        // The stored text becomes bytes in the platform default charset.
        ticket._sig = sig.getBytes();
        return ticket;
    }
}
