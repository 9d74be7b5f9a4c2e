// replacement of a bible library class: whether an entity table may be migrated in place
package com.tencent.bible.db.util;

public class MigrationUtils {
    /**
     * Adding columns (DatabaseUtils.addMissingColumns(table, clazz, db)) migrates any class that has columns.
     */
    public static boolean canMigrate(Class<?> clazz) {
        return !DatabaseUtils.columns(clazz).isEmpty();
    }
}
