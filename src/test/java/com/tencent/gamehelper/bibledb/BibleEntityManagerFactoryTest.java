/*
 * Tests how entity tables follow a changed class. Old, Added and Renamed map plain public f_
 * fields onto one table "T", and each step opens it through a new factory so the stored schema
 * meets the new class. A table whose class only gained columns keeps its rows, while one whose
 * class lost a column loses its rows. Raising the DatabaseConfig version empties every table, and
 * the last test pins how DatabaseConfig.Builder forms names.
 */
package com.tencent.gamehelper.bibledb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tencent.bible.db.EntityTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BibleEntityManagerFactoryTest {

    public static class Old {
        public long f_id;
        public String f_name;
    }

    public static class Added {
        public long f_id;
        public String f_name;
        public int f_level;
    }

    public static class Renamed {
        public long f_id;
        public String f_title;
    }

    private final Context context = RuntimeEnvironment.getApplication();

    private static Old old(long id, String name) {
        Old row = new Old();
        row.f_id = id;
        row.f_name = name;
        return row;
    }

    @Test
    public void tableThatGainedColumnsKeepsItsRowsAndOneThatLostColumnsIsDropped() {
        BibleEntityManagerFactory factory = BibleEntityManagerFactory.createDefault(context);
        factory.openEntityTable(Old.class, "T").save(old(1, "a"), "f_id");

        EntityTable<Added> added = BibleEntityManagerFactory.createDefault(context).openEntityTable(Added.class, "T");
        List<Added> migrated = added.query(null);
        assertEquals(1, migrated.size());
        assertEquals("a", migrated.get(0).f_name);
        // The column that did not exist when the row was written reads as the int default 0.
        assertEquals(0, migrated.get(0).f_level);
        // Saving the migrated row back and reading 3 shows the added column is writable, not just
        // filled with a default.
        migrated.get(0).f_level = 3;
        added.save(migrated.get(0), "f_id");
        assertEquals(3, added.query(null).get(0).f_level);

        // Renamed swaps f_name for f_title, so against the stored columns it lacks f_name and
        // f_level, which counts as lost columns.
        EntityTable<Renamed> dropped = BibleEntityManagerFactory.createDefault(context).openEntityTable(Renamed.class, "T");
        assertTrue(dropped.query(null).isEmpty());
        // The default factory's database file, named "0" in the app database directory, is still
        // there after the table is dropped.
        assertTrue(context.getDatabasePath("0").exists());
    }

    @Test
    public void newDatabaseVersionDropsEveryTable() {
        DatabaseConfig config = new DatabaseConfig.Builder().setName("db").build();
        BibleEntityManagerFactory.create(context, config).openEntityTable(Old.class, "T").save(old(1, "a"), "f_id");

        config = new DatabaseConfig.Builder().setName("db").build();
        // Same name; only the version is raised from the builder's default 1 to 2, set on the
        // built config.
        config.setVersion(2);
        EntityTable<Old> table = BibleEntityManagerFactory.create(context, config).openEntityTable(Old.class, "T");

        assertTrue(table.query(null).isEmpty());
    }

    @Test
    public void builderNamesTheDatabase() {
        assertEquals("gamehelper_db", new DatabaseConfig.Builder().build().getName());
        // An empty name falls back to the same default as no name.
        assertEquals("gamehelper_db", new DatabaseConfig.Builder().setName("").build().getName());

        DatabaseConfig.Builder builder = new DatabaseConfig.Builder().setSdcard(true).setSuffix("1001");
        String md5 = "b8c37e33defde51cf91e1e03e51657da";
        assertEquals("sdcard_gamehelper_db_" + md5, builder.build().getName());
        // A second build() on the same builder adds the prefix and suffix again, so the builder
        // keeps its changed name; md5 is the fixed hex string appended for suffix "1001".
        assertEquals("sdcard_sdcard_gamehelper_db_" + md5 + "_" + md5, builder.build().getName());
        assertEquals(1, builder.build().getVersion());
    }
}
