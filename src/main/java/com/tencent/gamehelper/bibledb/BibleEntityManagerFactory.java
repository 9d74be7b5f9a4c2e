package com.tencent.gamehelper.bibledb;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bible.db.DatabaseHandle;
import com.tencent.bible.db.EntityDatabase;
import com.tencent.bible.db.EntityTable;
import com.tencent.bible.db.SdcardDatabasePath;
import com.tencent.bible.db.util.DatabaseUtils;

/**
 * Owns one database opened in the constructor; entity tables are opened through it.
 */
public class BibleEntityManagerFactory {
	
	private static VersionSource versionSource;
	private static VersionProvider versionProvider;
	private String databaseName;
	private EntityDatabase database;
	
	/**
	 * Upgrade and downgrade of the whole database both end in the same DatabaseUtils.dropAllTables(db) call.
	 */
	private EntityTable.UpgradeListener upgradeListener = new EntityTable.UpgradeListener() {
		@Override
		public void onDatabaseUpgrade(DatabaseHandle db, int oldVersion, int newVersion) {
			com.tencent.bible.utils.log.LogUtils.info("BibleEntityManagerFactory", db.getPath() + " onDatabaseUpgrade(" + oldVersion+" --> " + newVersion + ")");
			DatabaseUtils.dropAllTables(db);
		}
		@Override
		public void onDatabaseDowngrade(DatabaseHandle db, int oldVersion, int newVersion) {
			com.tencent.bible.utils.log.LogUtils.info("BibleEntityManagerFactory", db.getPath() + " onDatabaseDowngrade(" + oldVersion+" --> " + newVersion + ")");
			DatabaseUtils.dropAllTables(db);
		}
	};
	
	private EntityTable.TableListener tableListener = new EntityTable.TableListener() {
		@Override
		public void onTableUpgrade(DatabaseHandle db, Class<?> clazz, String tableName,
				int oldVersion, int newVersion) {
			com.tencent.bible.utils.log.LogUtils.info("BibleEntityManagerFactory", "onTableUpgrade(" + oldVersion + " --> " + newVersion + ",tableName:" + tableName + ")");
			// On upgrade a table is either passed to DatabaseUtils.addMissingColumns or dropped, depending on
			// MigrationUtils.canMigrate(clazz). A downgrade always drops the table, so its rows are lost.
			if(com.tencent.bible.db.util.MigrationUtils.canMigrate(clazz)) {
				DatabaseUtils.addMissingColumns(tableName, clazz, db);
			} else {
				dropTable(db, tableName);
			}
		}
		@Override
		public void onTableDowngrade(DatabaseHandle db, Class<?> clazz, String tableName,
				int oldVersion, int newVersion) {
			com.tencent.bible.utils.log.LogUtils.info("BibleEntityManagerFactory", "onTableDowngrade(" + oldVersion + " --> " + newVersion + ",tableName:" + tableName + ")");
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
	 * When DebugUtils.isDebuggable(context) holds and a provider is set, the file name gets "_<version>", e.g.
	 * "gamehelper_db" with version 5 becomes "gamehelper_db_5". databaseName keeps the name
	 * without that suffix.
	 */
	private void init(Context context, DatabaseConfig config) {
		String dbName = config.getName();
		if (com.tencent.bible.utils.DebugUtils.isDebuggable(context) && versionProvider != null) {
			dbName = String.format("%s_%d", dbName, versionProvider.getVersion());
		}
		// The default upgrade listener is used only when the config has none; it is written back
		// into the config.
		if (config.getUpgradeListener() == null) {
            config.setUpgradeListener(upgradeListener);
        }
		if (config.isSdcard()) {
			String absolutePath = SdcardDatabasePath.get(dbName, config.getSuffix());
			database = EntityDatabase.open(context, config.getVersion(), dbName, absolutePath, config.getUpgradeListener());
		} else {
			database = EntityDatabase.open(context, config.getVersion(), dbName, null, config.getUpgradeListener());
		}
	}
	
	/**
	 * No-op for a null db or empty name. db.endTransaction() runs in finally even after a failure, and failures
	 * are logged, not thrown.
	 */
	private static void dropTable(DatabaseHandle db, String tableName) {
		if (db != null && !TextUtils.isEmpty(tableName)) {
			try {
				db.beginTransaction();
				db.execSQL("DROP TABLE IF EXISTS " + tableName);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				com.tencent.bible.utils.log.LogUtils.error("BibleEntityManagerFactory", "drop table failed..", e);
			} finally {
				db.endTransaction();
			}
		}
	}

    public <T> EntityTable<T> openEntityTable(Class<T> clazz, String tableName) {
        return openEntityTableWith(clazz, tableName, tableListener);
    }

    public <T> EntityTable<T> openEntityTableWith(Class<T> clazz, String tableName,
            EntityTable.TableListener listener) {
        // A null listener falls back to the default table listener.
        return database.openEntityTable(clazz, tableName, null, (listener == null ? tableListener : listener), false);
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
	 * "sdcard_3_" plus Md5Utils.md5Hex("x").
	 */
	public static BibleEntityManagerFactory createWithOptions(Context context, boolean sdcard, String suffix) {
		String version = currentVersion();
		DatabaseConfig.Builder builder = new DatabaseConfig.Builder();
		builder.setSdcard(sdcard);
		builder.setSuffix(suffix);
		builder.setName(version);
		return create(context, builder.build());
	}

}
