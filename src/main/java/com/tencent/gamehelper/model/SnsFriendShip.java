/*
 * Plain storage record linking an openId to a role, with a display name and an order.
 */
package com.tencent.gamehelper.model;

/**
 * Links a QQ/WeChat friend (by the user's openId) to a game role, with the friend's name and order.
 */
public class SnsFriendShip {
    public String f_openId;
    public long f_roleId;
    public String f_snsName;
    public int f_order;
}
