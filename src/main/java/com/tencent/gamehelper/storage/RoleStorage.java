/*
 * Keeps one shared storage for Role records, built once with the column f_roleId passed to
 * BaseStorage and reached through getInstance.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.model.Role;

public class RoleStorage extends BaseStorage<Role> {

    private static final RoleStorage sInstance = new RoleStorage();

    private RoleStorage() {
        super(Role.class, "f_roleId");
    }

    public static RoleStorage getInstance() {
        return sInstance;
    }
}
