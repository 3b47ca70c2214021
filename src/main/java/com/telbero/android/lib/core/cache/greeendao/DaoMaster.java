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

import org.greenrobot.a.a.d;

/**
 * Master of DAO: knows all DAOs.
 */
public final class DaoMaster extends org.greenrobot.a.b_2 {

	private static String TAG = "SGDaoMaster";

    /**
     * Wraps the platform database so the master and every session work through the same
     * connection.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new d(db));
    }

    private DaoMaster(org.greenrobot.a.a.a_2 db) {
        super(db);
        // register all DAO classes
        a(ResourceDao.class);
        a(PageDao.class);
        a(DataResponseDao.class);
        a(WebStorageDao.class);
        a(VariableDao.class);
        a(StringResourceDao.class);
        a(BootAppDao.class);
    }

    /**
     * Creates the variable table first, then the rest; only the fresh-install path creates it.
     */
    public static void createAllTables(org.greenrobot.a.a.a_2 db) {
        VariableDao.createTable(db);
        Log.w("SG", "db1");
        createTables(db);
    }

    /**
     * Leaves out the variable table, so stored headers survive a schema upgrade that rebuilds
     * everything else.
     */
    public static void createTables(org.greenrobot.a.a.a_2 db) {
        ResourceDao.createTable(db);
        PageDao.createTable(db);
        DataResponseDao.createTable(db);
        WebStorageDao.createTable(db);
        StringResourceDao.createTable(db);
        BootAppDao.createTable(db);
    }

    /**
     * Also skips the variable table, matching createTables; adding it here without adding it there
     * would lose the table on upgrade.
     */
    public static void dropTables(org.greenrobot.a.a.a_2 db) {
        ResourceDao.dropTable(db);
        PageDao.dropTable(db);
        DataResponseDao.dropTable(db);
        WebStorageDao.dropTable(db);
        StringResourceDao.dropTable(db);
        BootAppDao.dropTable(db);
    }

    /**
     * Every call returns a new session sharing this master's connection and registered DAO
     * configs.
     */
    public final DaoSession newSession() {
        return new DaoSession(a, org.greenrobot.a.b.d.Session, c);
    }

    public static abstract class OpenHelper extends org.greenrobot.a.a.b_2 {

        public OpenHelper(Context context, String name) {
            super(context, name);
        }
    }

    public static final class UpgradeOpenHelper extends OpenHelper {
        public UpgradeOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public final void a(org.greenrobot.a.a.a_2 db) {
        	String tag = DaoMaster.TAG;
            DaoMaster.createAllTables(db);
        }

        @Override
        public final void a(org.greenrobot.a.a.a_2 db, int oldVersion, int newVersion) {
            Log.w("SG", "db2");
        	String tag = DaoMaster.TAG;
        	new StringBuilder("Upgrading schema from version ").append(oldVersion).append(" to ").append(newVersion).append(" by dropping all tables");
            DaoMaster.dropTables(db);
            DaoMaster.createTables(db);
        }
    }

}
