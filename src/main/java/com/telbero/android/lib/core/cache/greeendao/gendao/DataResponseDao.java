/*
 * Maps DataResponseEntry objects to the DATA_RESPONSE_ENTRY table through greenDAO. It has a text
 * primary KEY taken from the entity, a FILE text column and an EXPIRES_ON integer declared NOT
 * NULL. bindValues writes the fields in column order and readEntity reads them back from a cursor
 * offset in the same order. The Properties ordinals match that order too, so a column change must
 * touch the properties, createTable and both methods. Unlike the text columns, the expiry is bound
 * and read with no null check.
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
 * DAO for table "DATA_RESPONSE_ENTRY" (DataResponseEntry), keyed by its text key.
 */
public class DataResponseDao extends AbstractDao<DataResponseEntry, String> {

    public static final String TABLENAME = "DATA_RESPONSE_ENTRY";

    /**
     * Properties of entity DataResponseEntry; can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property File = new Property(1, String.class, "file", false, "FILE");
        /**
         * Declared as long.class, in line with the NOT NULL column and with bindLong and getLong
         * being used with no null handling.
         */
        public final static Property ExpiresOn = new Property(2, long.class, "expiresOn", false, "EXPIRES_ON");
    }

    public DataResponseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db) {
        // FILE may be NULL, but EXPIRES_ON may not, which matches the unconditional bindLong
        // below.
        db.execSQL("CREATE TABLE IF NOT EXISTS \"DATA_RESPONSE_ENTRY\" (\"KEY\" TEXT PRIMARY KEY NOT NULL,\"FILE\" TEXT,\"EXPIRES_ON\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        db.execSQL("DROP TABLE IF EXISTS \"DATA_RESPONSE_ENTRY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DataResponseEntry entity) {
        // Clearing first keeps a FILE value from an earlier use of the statement from carrying
        // over when this entity's file is null.
        stmt.clearBindings();
        String key = entity.key;
        if (key != null) {
            stmt.bindString(1, key);
        }
        String file = entity.file;
        if (file != null) {
            stmt.bindString(2, file);
        }
        // Bound on every write with no null check, in keeping with the NOT NULL column.
        stmt.bindLong(3, entity.expiresOn);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DataResponseEntry entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public DataResponseEntry readEntity(Cursor cursor, int offset) {
        DataResponseEntry entity = new DataResponseEntry();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DataResponseEntry entity, int offset) {
        entity.key = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.file = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        // No isNull check here: the column is NOT NULL, so every row that was stored has a value
        // to read.
        entity.expiresOn = cursor.getLong(offset + 2);
    }

    @Override
    protected final String updateKeyAfterInsert(DataResponseEntry entity, long rowId) {
        // The entity's text key stays the key; the SQLite rowId from the insert is not used.
        return entity.key;
    }

    @Override
    public String getKey(DataResponseEntry entity) {
        return entity != null ? entity.key : null;
    }

    @Override
    public boolean hasKey(DataResponseEntry entity) {
        // Reads entity.key directly, unlike getKey, so the entity must not be null.
        return entity.key != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
