/*
 * Opens one greenDAO session over the cache database and gives each of its seven tables a DAO. For
 * each DAO class the constructor looks up the config in the map, takes a clone of it and sets an
 * identity scope of the requested type on that clone, then builds the DAO on it. Each DAO is then
 * registered under its entity class, which is how the session's generic calls find it. Every one
 * of the seven DAO classes needs an entry in the map, because scoped calls clone on whatever it is
 * given.
 */
package com.telbero.android.lib.core.cache.greeendao.gendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of the cache database: one DAO per table, each with its own identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    public final DaoConfig resourceDaoConfig;
    public final DaoConfig pageDaoConfig;
    public final DaoConfig dataResponseDaoConfig;
    public final DaoConfig webStorageDaoConfig;
    public final DaoConfig variableDaoConfig;
    public final DaoConfig stringResourceDaoConfig;
    public final DaoConfig bootAppDaoConfig;

    public final ResourceDao resourceDao;
    public final PageDao pageDao;
    public final DataResponseDao dataResponseDao;
    public final WebStorageDao webStorageDao;
    public final VariableDao variableDao;
    /**
     * The string resources (meta data) sent by the server.
     */
    public final StringResourceDao metaDao;
    public final BootAppDao bootAppDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // All seven lookups go through scoped, so each DAO gets its own config carrying this
        // session's identity scope type.
        resourceDaoConfig = scoped(daoConfigMap.get(ResourceDao.class), type);
        pageDaoConfig = scoped(daoConfigMap.get(PageDao.class), type);
        dataResponseDaoConfig = scoped(daoConfigMap.get(DataResponseDao.class), type);
        webStorageDaoConfig = scoped(daoConfigMap.get(WebStorageDao.class), type);
        variableDaoConfig = scoped(daoConfigMap.get(VariableDao.class), type);
        stringResourceDaoConfig = scoped(daoConfigMap.get(StringResourceDao.class), type);
        bootAppDaoConfig = scoped(daoConfigMap.get(BootAppDao.class), type);

        resourceDao = new ResourceDao(resourceDaoConfig, this);
        pageDao = new PageDao(pageDaoConfig, this);
        dataResponseDao = new DataResponseDao(dataResponseDaoConfig, this);
        webStorageDao = new WebStorageDao(webStorageDaoConfig, this);
        variableDao = new VariableDao(variableDaoConfig, this);
        // The StringResourceDao is exposed as metaDao, while its config field keeps the
        // stringResource name.
        metaDao = new StringResourceDao(stringResourceDaoConfig, this);
        bootAppDao = new BootAppDao(bootAppDaoConfig, this);

        // Registering maps each entity class to its DAO; the session's entity-level insert, update
        // and load calls use this map to pick the DAO.
        registerDao(ResourceEntry.class, resourceDao);
        registerDao(PageEntry.class, pageDao);
        registerDao(DataResponseEntry.class, dataResponseDao);
        registerDao(WebStorageEntry.class, webStorageDao);
        registerDao(VariableEntry.class, variableDao);
        registerDao(StringResourceEntry.class, metaDao);
        registerDao(BootAppEntry.class, bootAppDao);
    }

    private static DaoConfig scoped(DaoConfig config, IdentityScopeType type) {
        // Works on config.clone() rather than on the map's own config, then sets the scope on it;
        // a null config from the map throws here.
        DaoConfig copy = config.clone();
        copy.initIdentityScope(type);
        return copy;
    }
}
