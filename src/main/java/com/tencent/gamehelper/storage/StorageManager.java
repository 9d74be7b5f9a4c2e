/*
 * Opens entity tables in the current account's database and caches them by table name, one factory
 * per context and account pair. Each openTable call compares the current application context and
 * account user id with the remembered pair. On any difference it drops every cached table and
 * builds a new factory before looking the table up.
 */
package com.tencent.gamehelper.storage;

import android.content.Context;

import com.tencent.bible.db.EntityTable;
import com.tencent.gamehelper.bibledb.BibleEntityManagerFactory;
import com.tencent.gamehelper.global.AppContext;
import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the database of the signed-in account (its user id is the database suffix) and the
 * entity tables opened in it. The database is opened again when the account or the application
 * changes.
 */
public class StorageManager {

    private static final StorageManager sInstance = new StorageManager();
    /**
     * Keyed by table name only, so a second call with the same name and another class gets the
     * cached table under an unchecked cast.
     */
    private final Map<String, EntityTable<?>> tables = new HashMap<>();
    private BibleEntityManagerFactory factory;
    private Context context;
    private String userId;

    public static StorageManager getInstance() {
        return sInstance;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> EntityTable<T> openTable(Class<T> clazz, String tableName) {
        Context current = AppContext.getInstance().getContext();
        // The account user id must be non-null, because it is compared with equals.
        String account = AccountMgr.getInstance().getPlatformAccountInfo().userId;
        // The first call always builds the factory. Switching from account A to account B discards
        // A's tables, so later lookups open B's database.
        if (factory == null || current != context || !account.equals(userId)) {
            context = current;
            userId = account;
            tables.clear();
            // The cache is cleared first, so no table from the old database is returned through
            // the new factory.
            factory = BibleEntityManagerFactory.createWithOptions(current, false, account);
        }
        EntityTable<T> table = (EntityTable<T>) tables.get(tableName);
        if (table == null) {
            table = factory.openEntityTable(clazz, tableName);
            tables.put(tableName, table);
        }
        return table;
    }
}
