// replacement of a bible library class: an SQLite database (SQLiteOpenHelper) that opens entity tables
package com.tencent.bible.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.tencent.bible.db.util.DatabaseUtils;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

public class EntityDatabase {

    private static final String TABLES = "bible_tables";
    private final DatabaseHandle handle;

    private EntityDatabase(DatabaseHandle handle) {
        this.handle = handle;
    }

    /**
     * Opens or creates the file dbName in the app's databases folder, or the file at path; a
     * version change goes to the listener's onDatabaseUpgrade or onDatabaseDowngrade.
     */
    public static EntityDatabase open(Context context, int version, String dbName, String path, final EntityTable.UpgradeListener listener) {
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, path != null ? path : dbName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (listener != null) {
                    listener.onDatabaseUpgrade(new DatabaseHandle(db), oldVersion, newVersion);
                }
            }

            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (listener != null) {
                    listener.onDatabaseDowngrade(new DatabaseHandle(db), oldVersion, newVersion);
                }
            }
        };
        return new EntityDatabase(new DatabaseHandle(helper.getWritableDatabase()));
    }

    /**
     * Creates the table for clazz when missing. A table's version is its number of columns: when
     * the stored columns differ from clazz's, the listener's onTableUpgrade is called if clazz only
     * added columns, else onTableDowngrade. The third and fifth arguments are not used.
     */
    public synchronized <T> EntityTable<T> openEntityTable(Class<T> clazz, String tableName, Object unused, EntityTable.TableListener listener, boolean unusedFlag) {
        SQLiteDatabase db = handle.getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLES + " (name TEXT PRIMARY KEY, columns TEXT)");
        List<Field> fields = DatabaseUtils.columns(clazz);
        TreeSet<String> columns = new TreeSet<>();
        StringBuilder create = new StringBuilder();
        for (Field field : fields) {
            columns.add(field.getName());
            create.append(create.length() == 0 ? "" : ", ").append(field.getName()).append(' ')
                    .append(DatabaseUtils.sqlType(field.getType()));
        }
        String now = TextUtils.join(",", columns);
        Cursor cursor = db.query(TABLES, new String[]{"columns"}, "name=?", new String[]{tableName}, null, null, null);
        String stored = null;
        try {
            if (cursor.moveToFirst()) {
                stored = cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        if (stored != null && !stored.equals(now) && listener != null) {
            List<String> old = Arrays.asList(stored.split(","));
            if (columns.containsAll(old)) {
                listener.onTableUpgrade(handle, clazz, tableName, old.size(), columns.size());
            } else {
                listener.onTableDowngrade(handle, clazz, tableName, old.size(), columns.size());
            }
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (" + create + ")");
        ContentValues values = new ContentValues();
        values.put("name", tableName);
        values.put("columns", now);
        db.insertWithOnConflict(TABLES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return new EntityTable<>(handle, clazz, tableName, fields);
    }
}
