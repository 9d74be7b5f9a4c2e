// replacement of com.tencent.bible.db.i: a handle on an open SQLite database
package com.tencent.bible.db;

import android.database.sqlite.SQLiteDatabase;

public class i {
    private final SQLiteDatabase db;

    i(SQLiteDatabase db) {
        this.db = db;
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }

    public void a() {
        db.beginTransaction();
    }

    public void a(String sql) {
        db.execSQL(sql);
    }

    public void c() {
        db.setTransactionSuccessful();
    }

    public void b() {
        db.endTransaction();
    }

    public String f() {
        return db.getPath();
    }
}
