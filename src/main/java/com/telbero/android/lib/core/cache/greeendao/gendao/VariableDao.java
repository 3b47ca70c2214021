/*
 * Maps VariableEntry objects to rows of the VARIABLE_ENTRY table for greenDAO. Unlike the
 * text-keyed DAOs here, the key is an SQLite AUTOINCREMENT _id that is written back into the
 * entity after an insert. A unique index over URL and REFERER lets at most one row exist per pair.
 * The Properties ordinals, the CREATE TABLE order, the 1-based bind indexes and the cursor offsets
 * share one order: _id, URL, REFERER, HEADER.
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
 * DAO for table "VARIABLE_ENTRY" (VariableEntry). Url and referer are unique together, so an
 * insertOrReplace of the same pair replaces the stored value.
 */
public class VariableDao extends AbstractDao<VariableEntry, Long> {

    public static final String TABLENAME = "VARIABLE_ENTRY";

    /**
     * Properties of entity VariableEntry; can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The column is named _id, not ID; ordinal 0 is the primary key and the first cursor
         * offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Referer = new Property(2, String.class, "referer", false, "REFERER");
        public final static Property Header = new Property(3, String.class, "header", false, "HEADER");
    }

    public VariableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db) {
        // AUTOINCREMENT makes SQLite give new rows ids above any id the table has used before.
        // Such ids are assigned only when the entity's id is null, because bindValues then leaves
        // _id unbound.
        db.execSQL("CREATE TABLE IF NOT EXISTS \"VARIABLE_ENTRY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"URL\" TEXT,\"REFERER\" TEXT,\"HEADER\" TEXT);");
        // Example: a second row with the same URL and REFERER violates this index. A plain insert
        // then fails, while an insert-or-replace removes the old row, so the new row gets a new
        // id. SQL treats NULLs as distinct here, so pairs containing a null are not blocked.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS IDX_VARIABLE_ENTRY_URL_REFERER ON \"VARIABLE_ENTRY\" (\"URL\" ASC,\"REFERER\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        db.execSQL("DROP TABLE IF EXISTS \"VARIABLE_ENTRY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VariableEntry entity) {
        // The statement is reused, and null fields skip their binds. Clearing first makes a null
        // id or field bind as NULL instead of the previous entity's value.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            // A non-null id is written explicitly, so an existing row keeps its id on
            // insert-or-replace.
            stmt.bindLong(1, id);
        }
        String url = entity.url;
        if (url != null) {
            stmt.bindString(2, url);
        }
        String referer = entity.referer;
        if (referer != null) {
            stmt.bindString(3, referer);
        }
        String header = entity.header;
        if (header != null) {
            stmt.bindString(4, header);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VariableEntry entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id as a Long, so a NULL _id gives null rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public VariableEntry readEntity(Cursor cursor, int offset) {
        VariableEntry entity = new VariableEntry();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VariableEntry entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.url = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.referer = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.header = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }

    @Override
    protected final Long updateKeyAfterInsert(VariableEntry entity, long rowId) {
        // Example: when SQLite assigns row id 42, the entity's id becomes 42. Later updates and
        // deletes then find the row by that id.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(VariableEntry entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(VariableEntry entity) {
        // An entity whose id is still null counts as not yet stored. A null entity throws
        // NullPointerException here, unlike in getKey.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
