// replacement of a bible library class: where a database kept on external storage lives
package com.tencent.bible.db;

import android.os.Environment;

import java.io.File;

public class SdcardDatabasePath {
    /**
     * The name already carries the suffix, so the suffix does not change the path.
     */
    public static String get(String dbName, String suffix) {
        File dir = new File(Environment.getExternalStorageDirectory(), "gamehelper/databases");
        dir.mkdirs();
        return new File(dir, dbName).getAbsolutePath();
    }
}
