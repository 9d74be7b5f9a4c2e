/*
 * Plain storage record of one user: id, blocked flag, tab list as JSON text, and f_toTab.
 */
package com.tencent.gamehelper.model;

/**
 * A user known to the app, with the home page tabs the server gave for him (AppContactStorage).
 */
public class AppContact {
    public long f_userId;
    /** 1: blocked */
    public int f_isBlack;
    /** JSON array of tab objects */
    public String f_tabs;
    public int f_toTab;
}
