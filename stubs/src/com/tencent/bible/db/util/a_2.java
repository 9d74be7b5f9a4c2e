// replacement of com.tencent.bible.db.util.a_2: whether an entity table may be migrated in place
package com.tencent.bible.db.util;

public class a_2 {
    /**
     * Adding columns (DatabaseUtils.a(table, clazz, db)) migrates any class that has columns.
     */
    public static boolean c(Class<?> clazz) {
        return !DatabaseUtils.columns(clazz).isEmpty();
    }
}
