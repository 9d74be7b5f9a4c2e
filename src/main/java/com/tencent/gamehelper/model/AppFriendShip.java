/*
 * Plain storage record joining two user ids with a relation type, f_type.
 */
package com.tencent.gamehelper.model;

/**
 * A relation of the user (f_belongToUserId) to another user (f_userId).
 */
public class AppFriendShip {
    public long f_userId;
    public long f_belongToUserId;
    public int f_type;
}
