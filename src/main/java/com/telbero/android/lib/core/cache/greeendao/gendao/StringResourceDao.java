/*
 * Maps StringResourceEntry objects to rows of the STRING_RESOURCE_ENTRY table for greenDAO. All
 * three columns are TEXT, and only KEY is NOT NULL. The Properties ordinals, CREATE TABLE order,
 * 1-based bind indexes and cursor offsets follow the same order: KEY, LOCALIZATION, VALUE. Because
 * the key is the caller's text, an insert of an entity never changes its key.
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
 * DAO for table "STRING_RESOURCE_ENTRY" (StringResourceEntry), keyed by its text key.
 */
public class StringResourceDao extends AbstractDao<StringResourceEntry, String> {

    public static final String TABLENAME = "STRING_RESOURCE_ENTRY";

    /**
     * Properties of entity StringResourceEntry; can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key and also the cursor offset of the key column.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Localization = new Property(1, String.class, "localization", false, "LOCALIZATION");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
    }

    public StringResourceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db) {
        // Unlike the cache tables, this one has no expiry or file column, so rows stay until they
        // are deleted or replaced.
        db.execSQL("CREATE TABLE IF NOT EXISTS \"STRING_RESOURCE_ENTRY\" (\"KEY\" TEXT PRIMARY KEY NOT NULL,\"LOCALIZATION\" TEXT,\"VALUE\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        db.execSQL("DROP TABLE IF EXISTS \"STRING_RESOURCE_ENTRY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StringResourceEntry entity) {
        // Each of the three fields skips its bind when null. Clearing the reused statement first
        // makes those columns NULL instead of keeping the previous entity's values.
        stmt.clearBindings();
        String key = entity.key;
        if (key != null) {
            stmt.bindString(1, key);
        }
        String localization = entity.localization;
        if (localization != null) {
            stmt.bindString(2, localization);
        }
        String value = entity.value;
        if (value != null) {
            stmt.bindString(3, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StringResourceEntry entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset points at KEY inside the cursor row, so the same method works when the row
        // starts at a later column.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public StringResourceEntry readEntity(Cursor cursor, int offset) {
        StringResourceEntry entity = new StringResourceEntry();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StringResourceEntry entity, int offset) {
        entity.key = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.localization = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        // A NULL LOCALIZATION or VALUE column becomes null on the entity; no empty-string default
        // is substituted.
        entity.value = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    @Override
    protected final String updateKeyAfterInsert(StringResourceEntry entity, long rowId) {
        // The SQLite row id is ignored because the table is keyed by the caller-supplied key.
        return entity.key;
    }

    @Override
    public String getKey(StringResourceEntry entity) {
        return entity != null ? entity.key : null;
    }

    @Override
    public boolean hasKey(StringResourceEntry entity) {
        // Throws NullPointerException on a null entity, where getKey returns null.
        return entity.key != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
