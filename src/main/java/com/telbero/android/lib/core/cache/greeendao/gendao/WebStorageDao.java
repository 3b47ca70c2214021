/*
 * Maps WebStorageEntry objects to rows of the WEB_STORAGE_ENTRY table for greenDAO, keyed by the
 * caller's text key. TIMESTAMP and VALID_UNTIL are primitive longs, so they are always bound and
 * are NOT NULL in the schema; only KEY and DATA can be null. The Properties ordinals, the CREATE
 * TABLE order, the 1-based bind indexes and the cursor offsets share one order: KEY, DATA,
 * TIMESTAMP, VALID_UNTIL.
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
 * DAO for table "WEB_STORAGE_ENTRY" (WebStorageEntry), keyed by its text key.
 */
public class WebStorageDao extends AbstractDao<WebStorageEntry, String> {

    public static final String TABLENAME = "WEB_STORAGE_ENTRY";

    /**
     * Properties of entity WebStorageEntry; can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key and the cursor offset that readKey reads.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Data = new Property(1, String.class, "data", false, "DATA");
        public final static Property Timestamp = new Property(2, long.class, "timestamp", false, "TIMESTAMP");
        /**
         * A long with no null case; per the entity's comment, 0 means the entry never expires.
         */
        public final static Property ValidUntil = new Property(3, long.class, "validUntil", false, "VALID_UNTIL");
    }

    public WebStorageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db) {
        // The two NOT NULL INTEGER columns match the primitive long fields, which bindValues binds
        // every time.
        db.execSQL("CREATE TABLE IF NOT EXISTS \"WEB_STORAGE_ENTRY\" (\"KEY\" TEXT PRIMARY KEY NOT NULL,\"DATA\" TEXT,\"TIMESTAMP\" INTEGER NOT NULL,\"VALID_UNTIL\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        db.execSQL("DROP TABLE IF EXISTS \"WEB_STORAGE_ENTRY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WebStorageEntry entity) {
        // DATA skips its bind when null. Clearing the reused statement first stores NULL there
        // instead of the previous entity's data.
        stmt.clearBindings();
        String key = entity.key;
        if (key != null) {
            stmt.bindString(1, key);
        }
        String data = entity.data;
        if (data != null) {
            stmt.bindString(2, data);
        }
        stmt.bindLong(3, entity.timestamp);
        // Bind indexes are one above the ordinals: 3 is TIMESTAMP and 4 is VALID_UNTIL.
        stmt.bindLong(4, entity.validUntil);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WebStorageEntry entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public WebStorageEntry readEntity(Cursor cursor, int offset) {
        WebStorageEntry entity = new WebStorageEntry();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WebStorageEntry entity, int offset) {
        entity.key = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.data = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.timestamp = cursor.getLong(offset + 2);
        // Read without a null check, because the schema makes both long columns NOT NULL.
        entity.validUntil = cursor.getLong(offset + 3);
    }

    @Override
    protected final String updateKeyAfterInsert(WebStorageEntry entity, long rowId) {
        // The key comes from the caller, so the SQLite row id is ignored and the entity is left
        // unchanged.
        return entity.key;
    }

    @Override
    public String getKey(WebStorageEntry entity) {
        return entity != null ? entity.key : null;
    }

    @Override
    public boolean hasKey(WebStorageEntry entity) {
        // Throws NullPointerException on a null entity, whereas getKey returns null.
        return entity.key != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
