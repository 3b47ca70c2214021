/*
 * Lazily opens one named SQLite database and brings its schema to version 18 using migrations that
 * table classes register beforehand. getDatabase runs under a lock: it reuses an open handle or
 * opens the file. When the stored version is 0 or less it runs every registered createTables; when
 * the version is lower but positive it runs every upgradeTables with the old version. It then
 * stamps the new version and turns on foreign keys. Migrations must be added before the first
 * getDatabase call, since schema work runs only while the version is behind.
 */
package com.calravik.retail.android.internal.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class DatabaseHelper {
    private final String name;
    private final Context context;
    private final List<TableMigration> migrations;
    private final Lock lock = new ReentrantLock();
    /**
     * Always false as constructed, so both thread checks in getDatabase are skipped.
     */
    private final boolean threadChecks;

    private int version = 18;
    private SQLiteDatabase database;

    public DatabaseHelper(final Context context, final String name) {
        this.name = name;
        this.context = context;
        this.migrations = new ArrayList<>();
        threadChecks = false;
    }

    public final SQLiteDatabase getDatabase() {
        if (threadChecks && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot use DB from main thread");
        }

        if (threadChecks && !Thread.currentThread().getName().equals("plot")) {
            throw new IllegalStateException("Cannot use DB from a different thread");
        }

        lock.lock();
        try {
            // The handle is reused until closed; after close, the next call reopens the file and
            // checks the version again.
            if (database != null && database.isOpen()) {
                return database;
            }

            database = context.openOrCreateDatabase(name, SQLiteDatabase.CREATE_IF_NECESSARY, null);
            final int version = database.getVersion();
            if (version < this.version) {
                final SQLiteDatabase db = database;
                // A brand-new database reports version 0, so every migration creates its table,
                // each createTables dropping any existing copy first.
                if (version <= 0) {
                    runCreateMigrations(db);
                } else {
                    // Each migration decides from oldVersion whether to act. Example: from version
                    // 10 the cooldown migration does nothing, while the BaseTable (below 17) and
                    // contextual_page (below 18) migrations recreate their tables.
                    runUpgradeMigrations(db, version);
                }
                db.setVersion(this.version);

            }

            // Set on every open so that the ON DELETE Cascade clauses in child tables take effect.
            database.execSQL("PRAGMA foreign_keys = ON;");

            return database;
        } finally {
            lock.unlock();
        }
    }

    public final void close() {
        if (database != null && database.isOpen()) {
            database.close();
        }
    }

    /**
     * Works on the handle from an earlier getDatabase call; it does not open the database itself.
     */
    public final void beginTransaction() {
        // Skipped when a transaction is already open, so a nested begin/end pair becomes part of
        // one transaction that the first endTransaction ends.
        if (!database.inTransaction()) {
            database.beginTransaction();
        }
    }

    public final void endTransaction() {
        if (database.inTransaction()) {
            // The transaction is always marked successful before ending, so it commits; these
            // methods offer no rollback.
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    public final void addMigration(final TableMigration migration) {
        migrations.add(migration);
    }

    /**
     * Runs migrations in registration order.
     */
    private void runCreateMigrations(final SQLiteDatabase database) {
        for (final TableMigration migration : migrations) {
            migration.createTables(database);
        }
    }

    private void runUpgradeMigrations(final SQLiteDatabase database, final int oldVersion) {
        for (final TableMigration migration : migrations) {
            migration.upgradeTables(database, oldVersion);
        }
    }
}
