/*
 * Holds a role id, its job and the raw role card text.
 */
package com.tencent.gamehelper.model;

/**
 * The role shown on a home page, with its role card reply.
 */
public class RoleModel {
    public long f_roleId;
    public String f_roleJob;
    public String roleCardJSon;
}
