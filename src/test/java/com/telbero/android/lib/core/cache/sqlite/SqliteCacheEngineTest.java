/*
 * Writes a legacy SQLite database by hand with one variable row, constructs SqliteCacheEngine, and
 * checks that the row can then be read from the app's cache manager under the same name and
 * context.
 */
package com.telbero.android.lib.core.cache.sqlite;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telbero.android.app.AppRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The legacy SQLite cache hands its stored variables over to the app's cache once. */
@RunWith(RobolectricTestRunner.class)
public class SqliteCacheEngineTest {

    @Test
    public void movesTheLegacyVariablesOver() {
        Context context = RuntimeEnvironment.getApplication();
        // The file name and table layout are the ones the engine reads; with any others there
        // would be nothing to move.
        SQLiteDatabase legacy = context.openOrCreateDatabase("telbero_sql_based_web_cache_engine.db", 0, null);
        legacy.execSQL("CREATE TABLE variable_entry_table (name TEXT, value TEXT,context TEXT, PRIMARY KEY (name, context))");
        legacy.execSQL("INSERT INTO variable_entry_table VALUES ('autologinKey', 'key-42', 'null')");
        // SQLite keeps this number in the file header, where the engine finds it on opening.
        legacy.setVersion(15);
        legacy.close();

        // Only the constructor runs; the moved value is then read through AppRegistry's cache
        // manager.
        new SqliteCacheEngine();

        // The context is the text null, exactly as written in the row.
        assertEquals("key-42", AppRegistry.instance.cacheManager.findPageByUrl("autologinKey", "null").key);
    }
}
