/*
 * One shared storage of ColumnInfo rows keyed by f_columnId, with a lookup of every column for one
 * game id; it posts no events.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.model.ColumnInfo;

import java.util.List;

public class ColumnInfoStorage extends BaseStorage<ColumnInfo> {

    private static final ColumnInfoStorage sInstance = new ColumnInfoStorage();

    private ColumnInfoStorage() {
        super(ColumnInfo.class, "f_columnId");
    }

    public static ColumnInfoStorage getInstance() {
        return sInstance;
    }

    public List<ColumnInfo> getColumnListByGameId(int gameId) {
        return query("f_gameId=?", "" + gameId);
    }
}
