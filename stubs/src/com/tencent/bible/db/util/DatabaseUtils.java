// replacement of com.tencent.bible.db.util.DatabaseUtils: upgrade helpers and the field-to-column mapping of entity tables
package com.tencent.bible.db.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.bible.db.DatabaseHandle;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DatabaseUtils {

    /**
     * Drops every table, so that the entity tables are created anew when next opened.
     */
    public static void dropAllTables(DatabaseHandle db) {
        SQLiteDatabase database = db.getDatabase();
        for (String table : names(database.rawQuery("SELECT name FROM sqlite_master WHERE type='table'"
                + " AND name NOT IN ('android_metadata', 'sqlite_sequence')", null), 0)) {
            database.execSQL("DROP TABLE IF EXISTS " + table);
        }
    }

    /**
     * Adds the class's missing columns to an existing table, keeping its rows; a missing table is left to be created.
     */
    public static void addMissingColumns(String tableName, Class<?> clazz, DatabaseHandle db) {
        SQLiteDatabase database = db.getDatabase();
        Set<String> existing = new HashSet<>(names(database.rawQuery("PRAGMA table_info(" + tableName + ")", null), 1));
        if (existing.isEmpty()) {
            return;
        }
        for (Field field : columns(clazz)) {
            if (!existing.contains(field.getName())) {
                database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + field.getName() + " " + sqlType(field.getType()));
            }
        }
    }

    /**
     * The public instance fields of a type SQLite can hold.
     */
    public static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field field : clazz.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && sqlType(field.getType()) != null) {
                fields.add(field);
            }
        }
        return fields;
    }

    public static String sqlType(Class<?> type) {
        if (type == int.class || type == long.class || type == boolean.class) {
            return "INTEGER";
        } else if (type == float.class || type == double.class) {
            return "REAL";
        } else if (type == String.class) {
            return "TEXT";
        } else if (type == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    private static List<String> names(Cursor cursor, int column) {
        List<String> names = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(column));
            }
        } finally {
            cursor.close();
        }
        return names;
    }
}
