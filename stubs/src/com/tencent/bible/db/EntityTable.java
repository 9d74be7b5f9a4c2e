// replacement of a bible library class: an entity table whose columns are the public fields of T
package com.tencent.bible.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class EntityTable<T> {

    /** Database version change. */
    public interface UpgradeListener {
        void onDatabaseUpgrade(DatabaseHandle db, int oldVersion, int newVersion);

        void onDatabaseDowngrade(DatabaseHandle db, int oldVersion, int newVersion);
    }

    /** Table version change. */
    public interface TableListener {
        void onTableUpgrade(DatabaseHandle db, Class<?> clazz, String tableName, int oldVersion, int newVersion);

        void onTableDowngrade(DatabaseHandle db, Class<?> clazz, String tableName, int oldVersion, int newVersion);
    }

    private final DatabaseHandle db;
    private final Class<T> clazz;
    private final String table;
    private final List<Field> fields;

    EntityTable(DatabaseHandle db, Class<T> clazz, String table, List<Field> fields) {
        this.db = db;
        this.clazz = clazz;
        this.table = table;
        this.fields = fields;
    }

    /**
     * Replaces the row whose key columns hold the item's values, or inserts it (with no keys the
     * table holds one row). True when the row was inserted.
     */
    public boolean save(T item, String... keys) {
        db.beginTransaction();
        try {
            boolean added = put(item, keys);
            db.setTransactionSuccessful();
            return added;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Saves all items in one transaction.
     */
    public void saveAll(List<T> items, String... keys) {
        db.beginTransaction();
        try {
            for (T item : items) {
                put(item, keys);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes the rows whose key columns hold the values of one of the items, in one transaction.
     */
    public void removeAll(List<T> items, String... keys) {
        db.beginTransaction();
        try {
            for (T item : items) {
                Where where = new Where(item, keys);
                delete(where.clause, where.args);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public int delete(String where, String... args) {
        return db.getDatabase().delete(table, where, args);
    }

    public List<T> query(String where, String... args) {
        List<T> items = new ArrayList<>();
        Cursor cursor = db.getDatabase().query(table, null, where, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                T item = clazz.getConstructor().newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(item, read(cursor, index, field.getType()));
                    }
                }
                items.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return items;
    }

    private boolean put(T item, String... keys) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields) {
                Object value = field.get(item);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof byte[]) {
                    values.put(field.getName(), (byte[]) value);
                } else {
                    values.put(field.getName(), text(value));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        Where where = new Where(item, keys);
        if (db.getDatabase().update(table, values, where.clause, where.args) > 0) {
            return false;
        }
        db.getDatabase().insertOrThrow(table, null, values);
        return true;
    }

    /** A value as SQLite text; the column's type turns it back into a number. */
    private static String text(Object value) {
        return value instanceof Boolean ? ((Boolean) value ? "1" : "0") : value.toString();
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class) {
            return cursor.getInt(index);
        } else if (type == long.class) {
            return cursor.getLong(index);
        } else if (type == boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class) {
            return cursor.getDouble(index);
        } else if (type == byte[].class) {
            return cursor.getBlob(index);
        }
        return cursor.getString(index);
    }

    /** "k1=? AND k2 IS NULL ..." with the item's key values. */
    private class Where {
        String clause;
        String[] args;

        Where(T item, String... keys) {
            StringBuilder sql = new StringBuilder();
            List<String> values = new ArrayList<>();
            try {
                for (String key : keys) {
                    Object value = clazz.getField(key).get(item);
                    sql.append(sql.length() == 0 ? "" : " AND ").append(key);
                    if (value == null) {
                        sql.append(" IS NULL");
                    } else {
                        sql.append("=?");
                        values.add(text(value));
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            clause = sql.length() == 0 ? null : sql.toString();
            args = values.toArray(new String[0]);
        }
    }
}
