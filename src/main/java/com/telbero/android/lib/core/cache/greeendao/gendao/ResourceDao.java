/*
 * Maps ResourceEntry objects to rows of the RESOURCE_ENTRY table for greenDAO, in the same way as
 * the other DAOs here. The Properties ordinals, the CREATE TABLE column order, the 1-based bind
 * indexes and the cursor offsets share one order: KEY, FILE, EXPIRES_ON, SHADOWED. Rows are keyed
 * by the caller's text key, so an insert never assigns or changes the key.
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
 * DAO for table "RESOURCE_ENTRY" (ResourceEntry), keyed by its text key.
 */
public class ResourceDao extends AbstractDao<ResourceEntry, String> {

    public static final String TABLENAME = "RESOURCE_ENTRY";

    /**
     * Properties of entity ResourceEntry; can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; each ordinal is the cursor offset readEntity adds to its
         * base offset.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property File = new Property(1, String.class, "file", false, "FILE");
        public final static Property ExpiresOn = new Property(2, long.class, "expiresOn", false, "EXPIRES_ON");
        /**
         * Boxed Boolean: null is stored as SQL NULL and read back as null, while true and false
         * become 1 and 0.
         */
        public final static Property Shadowed = new Property(3, Boolean.class, "shadowed", false, "SHADOWED");
    }

    public ResourceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db) {
        // SHADOWED is a nullable INTEGER, while EXPIRES_ON is NOT NULL because its field is a
        // primitive long.
        db.execSQL("CREATE TABLE IF NOT EXISTS \"RESOURCE_ENTRY\" (\"KEY\" TEXT PRIMARY KEY NOT NULL,\"FILE\" TEXT,\"EXPIRES_ON\" INTEGER NOT NULL,\"SHADOWED\" INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        db.execSQL("DROP TABLE IF EXISTS \"RESOURCE_ENTRY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ResourceEntry entity) {
        // A null key, file or shadowed value skips its bind. Clearing first keeps the reused
        // statement from carrying the previous entity's values into those columns.
        stmt.clearBindings();
        String key = entity.key;
        if (key != null) {
            stmt.bindString(1, key);
        }
        String file = entity.file;
        if (file != null) {
            stmt.bindString(2, file);
        }
        // Bind index 3 is EXPIRES_ON (ordinal 2); bind indexes are one above the Properties
        // ordinals.
        stmt.bindLong(3, entity.expiresOn);
        Boolean shadowed = entity.shadowed;
        if (shadowed != null) {
            stmt.bindLong(4, shadowed ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ResourceEntry entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public ResourceEntry readEntity(Cursor cursor, int offset) {
        ResourceEntry entity = new ResourceEntry();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ResourceEntry entity, int offset) {
        entity.key = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.file = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.expiresOn = cursor.getLong(offset + 2);
        // Example: a stored 0 reads as false, 1 as true and NULL as null, so the default false is
        // overwritten even by NULL.
        entity.shadowed = cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0;
    }

    @Override
    protected final String updateKeyAfterInsert(ResourceEntry entity, long rowId) {
        // The key comes from the caller, so the SQLite row id is ignored.
        return entity.key;
    }

    @Override
    public String getKey(ResourceEntry entity) {
        return entity != null ? entity.key : null;
    }

    @Override
    public boolean hasKey(ResourceEntry entity) {
        // Throws NullPointerException on a null entity, while getKey returns null for one.
        return entity.key != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
