package com.tencent.gamehelper.bibledb;

import android.text.TextUtils;

import com.tencent.bible.db.f_2;
import com.tencent.bible.utils.i;

public class DatabaseConfig {
	
	private String name;
	private boolean sdcard;
	private String suffix;
	private int version;
    private f_2.a_2 upgradeListener;
    private f_2.c_2 tableListener;
	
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

	public f_2.a_2 getUpgradeListener() {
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

	public void setUpgradeListener(f_2.a_2 upgradeListener) {
		this.upgradeListener = upgradeListener;
	}

	public void setTableListener(f_2.c_2 tableListener) {
		this.tableListener = tableListener;
	}

	/**
	 * The version is always 1 and the listeners always null here, since the Builder has no setters
	 * for them.
	 */
	public static final class Builder {
		private String name;
		private boolean sdcard;
		private String suffix;
		private int version = 1;
		private f_2.a_2 upgradeListener;
		private f_2.c_2 tableListener;
		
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
		 * non-empty suffix adds "_" plus i.a(suffix). build() writes the result back into the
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
				name = name + "_" + i.a(suffix);
			}
			DatabaseConfig config = new DatabaseConfig();
			config.setName(name);
			config.setUpgradeListener(upgradeListener);
			config.setTableListener(tableListener);
			config.setSuffix(suffix);
			config.setVersion(version);
			config.setSdcard(sdcard);
			return config;
		}
	}

}
