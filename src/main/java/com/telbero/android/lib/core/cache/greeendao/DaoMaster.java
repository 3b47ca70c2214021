/*
 * Registers seven DAO classes with greenDAO under schema version 1, hands sessions the shared
 * per-class configuration built at registration, and supplies the helper that creates or rebuilds
 * the tables. A fresh database gets the variable table plus six cache tables, while an upgrade
 * drops and recreates only the six cache tables, so variable rows survive any version change. The
 * platform database is wrapped in greenDAO's Database abstraction before any DAO is registered.
 */
package com.telbero.android.lib.core.cache.greeendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telbero.android.lib.core.cache.greeendao.gendao.BootAppDao;
import com.telbero.android.lib.core.cache.greeendao.gendao.DaoSession;
import com.telbero.android.lib.core.cache.greeendao.gendao.DataResponseDao;
import com.telbero.android.lib.core.cache.greeendao.gendao.PageDao;
import com.telbero.android.lib.core.cache.greeendao.gendao.ResourceDao;
import com.telbero.android.lib.core.cache.greeendao.gendao.StringResourceDao;
import com.telbero.android.lib.core.cache.greeendao.gendao.VariableDao;
import com.telbero.android.lib.core.cache.greeendao.gendao.WebStorageDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO: knows all DAOs.
 */
public final class DaoMaster extends AbstractDaoMaster {

	private static String TAG = "SGDaoMaster";

    /**
     * Schema version of the cache database; the upgrade helper rebuilds the tables on any change.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Wraps the platform SQLiteDatabase in StandardDatabase so registration and sessions work
     * against greenDAO's Database interface.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    private DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // register all DAO classes
        registerDaoClass(ResourceDao.class);
        // Each registration adds a DaoConfig to daoConfigMap, which every session built by
        // newSession receives, so a DAO left out here gets no configuration in any session.
        registerDaoClass(PageDao.class);
        registerDaoClass(DataResponseDao.class);
        registerDaoClass(WebStorageDao.class);
        registerDaoClass(VariableDao.class);
        registerDaoClass(StringResourceDao.class);
        registerDaoClass(BootAppDao.class);
    }

    /**
     * Differs from createTables only by first creating the variable table; onCreate uses it so a
     * new database gets all seven tables.
     */
    public static void createAllTables(Database db) {
        VariableDao.createTable(db);
        Log.w("SG", "db1");
        createTables(db);
    }

    /**
     * Leaves out the variable table and matches dropTables table for table, so an upgrade
     * recreates exactly what it dropped.
     */
    public static void createTables(Database db) {
        ResourceDao.createTable(db);
        PageDao.createTable(db);
        DataResponseDao.createTable(db);
        WebStorageDao.createTable(db);
        StringResourceDao.createTable(db);
        BootAppDao.createTable(db);
    }

    /**
     * Removes the six cache tables and their rows; the variable table is not touched.
     */
    public static void dropTables(Database db) {
        ResourceDao.dropTable(db);
        PageDao.dropTable(db);
        DataResponseDao.dropTable(db);
        WebStorageDao.dropTable(db);
        StringResourceDao.dropTable(db);
        BootAppDao.dropTable(db);
    }

    /**
     * Session identity scope caches loaded entities by key inside the session;
     * GreenDaoCache.reload clears these caches after bulk deletes.
     */
    public final DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public final DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Fixes the version passed to DatabaseOpenHelper, which compares it with the stored version to
     * choose onCreate or onUpgrade.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
    }

    public static final class UpgradeOpenHelper extends OpenHelper {
        public UpgradeOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public final void onCreate(Database db) {
        	String tag = DaoMaster.TAG;
            DaoMaster.createAllTables(db);
        }

        @Override
        public final void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.w("SG", "db2");
        	String tag = DaoMaster.TAG;
        	new StringBuilder("Upgrading schema from version ").append(oldVersion).append(" to ").append(newVersion).append(" by dropping all tables");
            // Drop runs before create so the cache tables start empty, discarding all cached rows
            // whatever the old and new versions are.
            DaoMaster.dropTables(db);
            DaoMaster.createTables(db);
        }
    }

}
