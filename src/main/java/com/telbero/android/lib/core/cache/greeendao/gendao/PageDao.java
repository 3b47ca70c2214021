/*
 * Maps PageEntry objects to rows of the PAGE_ENTRY table for greenDAO. The Properties constants
 * give each field's column index and name, createTable and dropTable manage the schema, bindValues
 * writes an entity's fields into a prepared statement, and readEntity reads a cursor row back into
 * an entity. The Properties ordinals, the CREATE TABLE column order, the 1-based bind indexes and
 * the cursor offsets all use the same order: KEY, URL, TITLE, FILE, EXPIRES_ON, SHADOWED. A column
 * change must therefore be made in all four places. Rows are keyed by the caller's text key, not
 * by a row id.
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
 * DAO for table "PAGE_ENTRY" (PageEntry), keyed by its text key.
 */
public class PageDao extends AbstractDao<PageEntry, String> {

    public static final String TABLENAME = "PAGE_ENTRY";

    /**
     * Properties of entity PageEntry; can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key, and each ordinal equals the cursor offset that
         * readEntity adds to its base offset.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property File = new Property(3, String.class, "file", false, "FILE");
        /**
         * Primitive long, so it maps to the NOT NULL EXPIRES_ON column and has no null case in
         * either direction.
         */
        public final static Property ExpiresOn = new Property(4, long.class, "expiresOn", false, "EXPIRES_ON");
        /**
         * A boxed Boolean, so null is a third value: bindValues leaves it unbound, which stores
         * SQL NULL, and readEntity reads NULL back as null.
         */
        public final static Property Shadowed = new Property(5, Boolean.class, "shadowed", false, "SHADOWED");
    }

    public PageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db) {
        // IF NOT EXISTS makes a repeated call harmless when the table is already there.
        db.execSQL("CREATE TABLE IF NOT EXISTS \"PAGE_ENTRY\" (\"KEY\" TEXT PRIMARY KEY NOT NULL,\"URL\" TEXT,\"TITLE\" TEXT,\"FILE\" TEXT,\"EXPIRES_ON\" INTEGER NOT NULL,\"SHADOWED\" INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        db.execSQL("DROP TABLE IF EXISTS \"PAGE_ENTRY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PageEntry entity) {
        // The statement is reused across entities, and a null field skips its bind below. Without
        // this clear, that column would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        String key = entity.key;
        if (key != null) {
            stmt.bindString(1, key);
        }
        String url = entity.url;
        if (url != null) {
            stmt.bindString(2, url);
        }
        String title = entity.title;
        if (title != null) {
            stmt.bindString(3, title);
        }
        String file = entity.file;
        if (file != null) {
            stmt.bindString(4, file);
        }
        // Bind indexes are 1-based, one above the Properties ordinal, so index 5 is EXPIRES_ON
        // (ordinal 4).
        stmt.bindLong(5, entity.expiresOn);
        Boolean shadowed = entity.shadowed;
        if (shadowed != null) {
            // Example: true binds 1 and false binds 0; readEntity turns any non-zero value back
            // into true.
            stmt.bindLong(6, shadowed ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PageEntry entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public PageEntry readEntity(Cursor cursor, int offset) {
        PageEntry entity = new PageEntry();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PageEntry entity, int offset) {
        entity.key = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.url = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.title = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.file = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.expiresOn = cursor.getLong(offset + 4);
        // A NULL SHADOWED column comes back as null, not false, even though a new PageEntry starts
        // at false.
        entity.shadowed = cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0;
    }

    @Override
    protected final String updateKeyAfterInsert(PageEntry entity, long rowId) {
        // The key is the caller's text, so the SQLite row id from the insert is ignored and the
        // entity is left unchanged.
        return entity.key;
    }

    @Override
    public String getKey(PageEntry entity) {
        return entity != null ? entity.key : null;
    }

    @Override
    public boolean hasKey(PageEntry entity) {
        // Unlike getKey, this dereferences the entity, so a null entity throws
        // NullPointerException.
        return entity.key != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
