// replacement of a bible library class: a handle on an open SQLite database
package com.tencent.bible.db;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseHandle {
    private final SQLiteDatabase db;

    DatabaseHandle(SQLiteDatabase db) {
        this.db = db;
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public String getPath() {
        return db.getPath();
    }
}
