/*
 * Maps BootAppEntry objects to and from the BOOT_APP_ENTRY table through greenDAO, with three text
 * columns and KEY as a primary key that comes from the entity, not from the row id. bindValues
 * fills a statement in column order KEY, REQUEST_URL, TITLE, and readEntity reads a row back in
 * the same order from a given offset. The Properties ordinals, the CREATE TABLE columns and both
 * methods therefore have to change together. DaoSession builds it with its own scoped config.
 */
package com.telbero.android.lib.core.cache.greeendao.gendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOT_APP_ENTRY" (BootAppEntry), keyed by its text key.
 */
public class BootAppDao extends AbstractDao<BootAppEntry, String> {

    public static final String TABLENAME = "BOOT_APP_ENTRY";

    /**
     * Properties of entity BootAppEntry; can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set, so readKey reads it at the row's offset itself.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property RequestUrl = new Property(1, String.class, "requestUrl", false, "REQUEST_URL");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
    }

    public BootAppDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db) {
        // IF NOT EXISTS lets this run on a database that already has the table; REQUEST_URL and
        // TITLE may be NULL, KEY may not.
        db.execSQL("CREATE TABLE IF NOT EXISTS \"BOOT_APP_ENTRY\" (\"KEY\" TEXT PRIMARY KEY NOT NULL,\"REQUEST_URL\" TEXT,\"TITLE\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        db.execSQL("DROP TABLE IF EXISTS \"BOOT_APP_ENTRY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BootAppEntry entity) {
        // Clears first because statements can be reused, so a value from an earlier entity cannot
        // stay behind; a null field is then left unbound, which SQLite treats as NULL.
        stmt.clearBindings();
        String key = entity.key;
        if (key != null) {
            // A null key leaves parameter 1 unbound, and the NOT NULL primary key rejects that
            // row.
            stmt.bindString(1, key);
        }
        String requestUrl = entity.requestUrl;
        if (requestUrl != null) {
            stmt.bindString(2, requestUrl);
        }
        String title = entity.title;
        if (title != null) {
            stmt.bindString(3, title);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BootAppEntry entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public BootAppEntry readEntity(Cursor cursor, int offset) {
        BootAppEntry entity = new BootAppEntry();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BootAppEntry entity, int offset) {
        // Each offset + n follows the column order; a NULL column gives null rather than whatever
        // getString would return.
        entity.key = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.requestUrl = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.title = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    @Override
    protected final String updateKeyAfterInsert(BootAppEntry entity, long rowId) {
        // The key is the entity's own text, so the rowId from the insert is not used.
        return entity.key;
    }

    @Override
    public String getKey(BootAppEntry entity) {
        return entity != null ? entity.key : null;
    }

    @Override
    public boolean hasKey(BootAppEntry entity) {
        // Unlike getKey, this reads entity.key directly and so needs a non-null entity.
        return entity.key != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
