package com.tencent.gamehelper.bibledb;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bible.db.f_2;
import com.tencent.bible.db.g;
import com.tencent.bible.db.i;
import com.tencent.bible.db.n;
import com.tencent.bible.db.util.DatabaseUtils;

/**
 * Owns one database opened in the constructor; entity tables are opened through it.
 */
public class BibleEntityManagerFactory {
	
	private static VersionSource versionSource;
	private static VersionProvider versionProvider;
	private String databaseName;
	private g database;
	
	/**
	 * Upgrade and downgrade of the whole database both end in the same DatabaseUtils.a(db) call.
	 */
	private f_2.a_2 upgradeListener = new f_2.a_2() {
		@Override
		public void a(i db, int oldVersion, int newVersion) {
			com.tencent.bible.utils.a.b_2.b("BibleEntityManagerFactory", db.f() + " onDatabaseUpgrade(" + oldVersion+" --> " + newVersion + ")");
			DatabaseUtils.a(db);
		}
		@Override
		public void b(i db, int oldVersion, int newVersion) {
			com.tencent.bible.utils.a.b_2.b("BibleEntityManagerFactory", db.f() + " onDatabaseDowngrade(" + oldVersion+" --> " + newVersion + ")");
			DatabaseUtils.a(db);
		}
	};
	
	private f_2.c_2 tableListener = new f_2.c_2() {
		@Override
		public void a(i db, Class<?> clazz, String tableName,
				int oldVersion, int newVersion) {
			com.tencent.bible.utils.a.b_2.b("BibleEntityManagerFactory", "onTableUpgrade(" + oldVersion + " --> " + newVersion + ",tableName:" + tableName + ")");
			// On upgrade a table is either passed to DatabaseUtils.a or dropped, depending on
			// a_2.c(clazz). A downgrade always drops the table, so its rows are lost.
			if(com.tencent.bible.db.util.a_2.c(clazz)) {
				DatabaseUtils.a(tableName, clazz, db);
			} else {
				dropTable(db, tableName);
			}
		}
		@Override
		public void b(i db, Class<?> clazz, String tableName,
				int oldVersion, int newVersion) {
			com.tencent.bible.utils.a.b_2.b("BibleEntityManagerFactory", "onTableDowngrade(" + oldVersion + " --> " + newVersion + ",tableName:" + tableName + ")");
			dropTable(db, tableName);
		}
	};

	/**
	 * 私有化
	 */
	private BibleEntityManagerFactory(Context context, DatabaseConfig config) {
		this.databaseName = config.getName();
		init(context, config);
	}
	
	/**
	 * When b_2.a(context) holds and a provider is set, the file name gets "_<version>", e.g.
	 * "gamehelper_db" with version 5 becomes "gamehelper_db_5". databaseName keeps the name
	 * without that suffix.
	 */
	private void init(Context context, DatabaseConfig config) {
		String dbName = config.getName();
		if (com.tencent.bible.utils.b_2.a(context) && versionProvider != null) {
			dbName = String.format("%s_%d", dbName, versionProvider.getVersion());
		}
		// The default upgrade listener is used only when the config has none; it is written back
		// into the config.
		if (config.getUpgradeListener() == null) {
            config.setUpgradeListener(upgradeListener);
        }
		if (config.isSdcard()) {
			String absolutePath = n.a(dbName, config.getSuffix());
			database = g.a(context, config.getVersion(), dbName, absolutePath, config.getUpgradeListener());
		} else {
			database = g.a(context, config.getVersion(), dbName, null, config.getUpgradeListener());
		}
	}
	
	/**
	 * No-op for a null db or empty name. db.b() runs in finally even after a failure, and failures
	 * are logged, not thrown.
	 */
	private static void dropTable(i db, String tableName) {
		if (db != null && !TextUtils.isEmpty(tableName)) {
			try {
				db.a();
				db.a("DROP TABLE IF EXISTS " + tableName);
				db.c();
			} catch (Exception e) {
				com.tencent.bible.utils.a.b_2.a("BibleEntityManagerFactory", "drop table failed..", e);
			} finally {
				db.b();
			}
		}
	}

    public <T> f_2<T> openEntityTable(Class<T> clazz, String tableName) {
        return openEntityTableWith(clazz, tableName, tableListener);
    }

    public <T> f_2<T> openEntityTableWith(Class<T> clazz, String tableName,
            f_2.c_2 listener) {
        // A null listener falls back to the default table listener.
        return database.a(clazz, tableName, null, (listener == null ? tableListener : listener), false);
    }
	
	public static BibleEntityManagerFactory create(Context context, DatabaseConfig config) {
		return new BibleEntityManagerFactory(context, config);
	}
	
	public static BibleEntityManagerFactory createDefault(Context context) {
		return createWithOptions(context, false, null);
	}
	
	/**
	 * "0" when no version source is set, so that string becomes the configured database name.
	 */
	private static String currentVersion() {
		return versionSource != null ? versionSource.getVersion() : "0";
	}
	
	/**
	 * The name is the current version string. Example: version "3", sdcard true, suffix "x" gives
	 * "sdcard_3_" plus i.a("x").
	 */
	public static BibleEntityManagerFactory createWithOptions(Context context, boolean sdcard, String suffix) {
		String version = currentVersion();
		DatabaseConfig.Builder builder = new DatabaseConfig.Builder();
		builder.setSdcard(sdcard);
		builder.setSuffix(suffix);
		builder.setName(version);
		DatabaseConfig config = builder.build();
		return create(context, config);
	}

}
