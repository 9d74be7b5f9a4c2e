/*
 * Plain storage record linking an owning role to another id.
 */
package com.tencent.gamehelper.model;

/**
 * A relation of a role to another role or to a group (f_roleId then holds the group id).
 */
public class RoleFriendShip {
    public long f_belongToRoleId;
    public long f_roleId;
}
