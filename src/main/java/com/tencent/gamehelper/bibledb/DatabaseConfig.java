/*
 * Holds what BibleEntityManagerFactory needs to open a database: the decorated name, the sdcard
 * flag and raw suffix for SdcardDatabasePath, the schema version and the upgrade listener.
 * Instances come only from Builder.build(), which derives the name. The public setters let the
 * factory put in its default upgrade listener afterwards.
 */
package com.tencent.gamehelper.bibledb;

import android.text.TextUtils;

import com.tencent.bible.db.EntityTable;
import com.tencent.bible.utils.Md5Utils;

public class DatabaseConfig {
	
	private String name;
	private boolean sdcard;
	private String suffix;
	/**
	 * Passed to EntityDatabase.open. Builder defaults it to 1.
	 */
	private int version;
    private EntityTable.UpgradeListener upgradeListener;
    private EntityTable.TableListener tableListener;
	
	/**
	 * Private, so only Builder creates instances.
	 */
	private DatabaseConfig() { }

	public String getName() {
		return name;
	}

	public boolean isSdcard() {
		return sdcard;
	}
	
	public String getSuffix() {
		return suffix;
	}

	public int getVersion() {
		return version;
	}

	public EntityTable.UpgradeListener getUpgradeListener() {
		return upgradeListener;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public void setSdcard(boolean sdcard) {
		this.sdcard = sdcard;
	}

	/**
	 * When this is left null, BibleEntityManagerFactory.init installs its own listener, which
	 * drops all tables on both upgrade and downgrade.
	 */
	public void setUpgradeListener(EntityTable.UpgradeListener upgradeListener) {
		this.upgradeListener = upgradeListener;
	}

	public void setTableListener(EntityTable.TableListener tableListener) {
		this.tableListener = tableListener;
	}

	public static final class Builder {
		private String name;
		private boolean sdcard;
		private String suffix;
		/**
		 * Used unless something else sets the version; Builder has no setter for it.
		 */
		private int version = 1;
		private EntityTable.UpgradeListener upgradeListener;
		private EntityTable.TableListener tableListener;
		
		public Builder() {
		}
		
		public Builder setName(String name) {
			this.name = name;
			return this;
		}
		
		public Builder setSuffix(String suffix) {
			this.suffix = suffix;
			return this;
		}
		
		public Builder setSdcard(boolean sdcard) {
			this.sdcard = sdcard;
			return this;
		}
		
		/**
		 * An empty name becomes "gamehelper_db", then "sdcard_" is prepended when sdcard is set. A
		 * non-empty suffix adds "_" plus Md5Utils.md5Hex(suffix). build() writes the result back into the
		 * builder's name, so a second build() applies the prefix and suffix again, e.g.
		 * "sdcard_sdcard_gamehelper_db".
		 */
		public DatabaseConfig build() {
			if (TextUtils.isEmpty(name)) {
				name = "gamehelper_db";
			}
			if (sdcard) {
				name = "sdcard_" + name;
			}
			if (!TextUtils.isEmpty(suffix)) {
				name = name + "_" + Md5Utils.md5Hex(suffix);
			}
			DatabaseConfig config = new DatabaseConfig();
			config.setName(name);
			config.setUpgradeListener(upgradeListener);
			config.setTableListener(tableListener);
			// The suffix is stored raw, not hashed, because the factory builds the sdcard path
			// from the decorated name plus this raw suffix.
			config.setSuffix(suffix);
			config.setVersion(version);
			config.setSdcard(sdcard);
			return config;
		}
	}

}
