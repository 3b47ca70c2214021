/*
 * Persists a page and storage cache in a greenDAO SQLite database, keeping page and resource
 * contents in files referenced by path and web storage data inline in rows. The constructor opens
 * "telbero-db", builds the session into a static field that the static helpers also read, and
 * registers for app-update callbacks, so an instance must exist before anything touches the
 * session. Two flags steer behaviour: shadowModeEnabled (set by close, cleared by open) makes
 * findPage return expired rows while scheduling a reload and blocks the bulk deletes in setEnabled
 * and removePages. pageShadowEnabled (set by clear, cleared by trimExpired) makes getPage mark
 * requested pages as shadowed, which exempts them from expiry deletion in reload.
 */
package com.telbero.android.lib.core.cache.greeendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telbero.android.app.AppRegistry;
import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.core.logger.crash.Bridge;
import com.telbero.android.core.preferences.PreferenceStore;
import com.telbero.android.core.storage.StorageRecord;
import com.telbero.android.core.update.UpdateListener;
import com.telbero.android.core.update.UpdateRegistry;
import com.telbero.android.lib.command.CommandHandlerBase;
import com.telbero.android.lib.core.cache.CacheEntry;
import com.telbero.android.lib.core.cache.CachedPage;
import com.telbero.android.lib.core.cache.PageCache;
import com.telbero.android.lib.core.cache.PageCallback;
import com.telbero.android.lib.core.cache.greeendao.gendao.BootAppDao;
import com.telbero.android.lib.core.cache.greeendao.gendao.BootAppEntry;
import com.telbero.android.lib.core.cache.greeendao.gendao.CachedFileEntity;
import com.telbero.android.lib.core.cache.greeendao.gendao.DaoSession;
import com.telbero.android.lib.core.cache.greeendao.gendao.DataResponseDao;
import com.telbero.android.lib.core.cache.greeendao.gendao.PageDao;
import com.telbero.android.lib.core.cache.greeendao.gendao.PageEntry;
import com.telbero.android.lib.core.cache.greeendao.gendao.ResourceDao;
import com.telbero.android.lib.core.cache.greeendao.gendao.VariableDao;
import com.telbero.android.lib.core.cache.greeendao.gendao.VariableEntry;
import com.telbero.android.lib.core.cache.greeendao.gendao.WebStorageDao;
import com.telbero.android.lib.core.cache.greeendao.gendao.WebStorageEntry;
import com.telbero.android.lib.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class GreenDaoCache implements UpdateListener, CommandHandlerBase, PageCache {
    String logTag = getClass().getSimpleName();
	/**
	 * Static, so every instance shares one session and each new instance replaces it for all of
	 * them.
	 */
	static DaoSession session;
	private final PreferenceStore appState;
    private final Bridge logger;
    /**
     * Both start false: no shadow mode and no page marking until close or clear is called.
     */
    private boolean shadowModeEnabled, pageShadowEnabled;

	public GreenDaoCache(Context context, PreferenceStore appState, Bridge logger, UpdateRegistry updateRegistry) {
        this.appState = appState;
        this.logger = logger;
		DaoMaster.UpgradeOpenHelper helper = new DaoMaster.UpgradeOpenHelper(context, "telbero-db");
        // Opening the writable database is what runs onCreate or onUpgrade, so the tables exist
        // before the session is built.
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        session = daoMaster.newSession();
        // Lets onAppUpdated clear meta rows when the application is updated.
        updateRegistry.addListener(this);
    }

    @Override
    public void clear() {
        // Only sets the flag; from then on getPage marks each requested url as shadowed.
        pageShadowEnabled = true;
    }

    @Override
    public void trimExpired() {
        pageShadowEnabled = false;
    }

    @Override
    public void close() {
        // Shadow mode: findPage stops filtering by expiry and the cache-wide deletes are refused
        // until open is called.
        shadowModeEnabled = true;
    }

    @Override
    public void open() {
        shadowModeEnabled = false;
    }

    @Override
    public void setPageCallback(final PageCallback handler) {
        // Lookup and write share one transaction, so no other writer can slip in between reading
        // the fixed-key row and replacing it.
        session.runInTx(new Runnable() {
            @Override
            public void run() {
                BootAppDao bootAppDao = session.bootAppDao;
                BootAppEntry bootAppEntry = bootAppDao.queryBuilder()
                        .where(BootAppDao.Properties.Key.eq("bootAppCacheEntry"))
                        .build()
                        .unique();
                // Reusing the loaded entity lets insertOrReplace overwrite the existing row rather
                // than add another with the same key.
                if (bootAppEntry == null) {
                    bootAppEntry = new BootAppEntry();
                }

                bootAppEntry.key = "bootAppCacheEntry";
                bootAppEntry.requestUrl = handler.url;
                bootAppEntry.title = handler.title;
                bootAppDao.insertOrReplace(bootAppEntry);
            }
        });
    }

    @Override
    public PageCallback getRequestHandler() {
        BootAppEntry entry = session.bootAppDao.queryBuilder()
                .where(BootAppDao.Properties.Key.eq("bootAppCacheEntry"))
                .build()
                .unique();

        // Null until setPageCallback has stored an entry.
        return entry != null ? new PageCallback(entry.requestUrl, entry.title) : null;
    }

    @Override
    public void putPage(final String url, final CachedPage page) {
        // With ignore-cache set, nothing is written, matching getPage which then returns null.
        if (appState.isIgnoreCache()) {
            return;
        }

        session.runInTx(new Runnable() {
            @Override
            public void run() {
                PageEntry pageEntry = findPage(url);

                if (pageEntry == null) {
                    pageEntry = new PageEntry();
                }

                pageEntry.key = url;
                pageEntry.url = page.baseUrl;
                pageEntry.title = page.bucket;

                long expiresIn = page.maxAge;
                long expiresInMs = TimeUnit.SECONDS.toMillis(expiresIn);
                // maxAge is in seconds and becomes an absolute millisecond deadline: maxAge 60 at
                // now 1,000,000 gives expiresOn 1,060,000.
                long expiresOn = expiresInMs + System.currentTimeMillis();
                pageEntry.expiresOn = expiresOn;
                // Passing the existing file path lets saveBytes write to the same file for a row
                // being updated; a new entry has no path yet.
                pageEntry.file = FileUtil.saveBytes(page.content.getBytes(), pageEntry.file);

                session.pageDao.insertOrReplace(pageEntry);
                AppLogger.info(logTag, "put page into cache->" + url, true);
            }
        });
    }

    @Override
    public CachedPage getPage(final String url) {
        if (appState.isIgnoreCache()) {
            // ignore cache -> no page return by force
            return null;
        }

        // Looked up before the marking transaction, so the returned page reflects the row as it
        // was; in shadow mode this lookup may also trigger a reload.
        PageEntry pageEntry = findPage(url);

        if (pageShadowEnabled) {
            session.runInTx(new Runnable() {
                @Override
                public void run() {
                    // mark the page for shadow mode, creating a placeholder entry if needed
                    PageDao pageDao = session.pageDao;
                    PageEntry pageEntry = pageDao.queryBuilder()
                            .where(PageDao.Properties.Key.eq(url))
                            .build()
                            .unique();
                    // A placeholder has an empty url and expiresOn 1, already in the past, so it
                    // only carries the shadowed flag and the check below treats it as a miss.
                    if (pageEntry == null) {
                        pageEntry = new PageEntry();
                        pageEntry.key = url;
                        pageEntry.url = "";
                        pageEntry.file = "";
                        pageEntry.expiresOn = 1L;
                    }

                    pageEntry.shadowed = Boolean.TRUE;
                    pageDao.insertOrReplace(pageEntry);
                    AppLogger.info(logTag, "markPageForShadowMode->" + url, true);
                }
            });
        }

        // A missing row or a placeholder with an empty url counts as a miss.
        if (pageEntry == null || pageEntry.url.length() <= 0) {
		    return null;
		}

        // The row holds only metadata; the page content is read back from its file, and an
        // unreadable file yields null.
        byte[] bytes = FileUtil.readBytes(pageEntry.file);
        return bytes != null
                ? new CachedPage(new String(bytes), pageEntry.url, pageEntry.title, pageEntry.expiresOn)
                : null;
	}
	
	@Override
	public void putStorageEntry(final String url, final CacheEntry entry) {
        session.runInTx(new Runnable() {
            @Override
            public void run() {
                WebStorageEntry nativeEntry = findWebStorage(url);

                if (nativeEntry == null) {
					nativeEntry = new WebStorageEntry();
				}

                nativeEntry.key = url;
                nativeEntry.data = entry.data;
                nativeEntry.timestamp = System.currentTimeMillis();
                // entry.timestamp is taken as a lifetime in seconds: 300 gives validUntil of now
                // plus 300,000 ms, while 0 stays 0, which findWebStorage treats as never expiring
                // and reload never deletes.
                long validTo = entry.timestamp != 0 ? entry.timestamp * 1000 + System.currentTimeMillis() : entry.timestamp;
                nativeEntry.validUntil = validTo;
                session.webStorageDao.insertOrReplaceInTx(nativeEntry);
            }
        });
	}

	@Override
	public CacheEntry getStorageEntry(String url, String referrer) {
        WebStorageEntry nativeEntry = findWebStorage(url);
		if (nativeEntry != null) {
			// Age in whole seconds since the last write: a row written 90,500 ms ago reports "90".
			long ageInSeconds = (System.currentTimeMillis() - nativeEntry.timestamp) / 1000;
			CacheEntry cacheEntry = new CacheEntry(nativeEntry.data, referrer, Long.toString(ageInSeconds));
			return cacheEntry;
		}
		else {
			return null;
		}
	}

	@Override
	public void addPage(final StorageRecord nv) {
		// A null value is stored as the text "null", so findPageByUrl with referrer "null" finds
		// it.
		if (nv.value == null) {
            nv.value = "null";
        }
		session.runInTx(new Runnable() {
			@Override
			public void run() {
				VariableEntry e = new VariableEntry();
				// Mapping used throughout: group goes to url, value to referer, key to header;
				// findPageByUrl and getHeaders read rows back this way.
				e.url = nv.group;
				e.referer = nv.value;
				e.header = nv.key;
				session.variableDao.insertOrReplaceInTx(e);
			}
		});
	}
	
	@Override
	public void addPages(List<StorageRecord> list) {
		// Unlike addPage, null values are kept as null, and the whole batch is written in a single
		// transaction by insertOrReplaceInTx.
		List<VariableEntry> entries = new ArrayList<VariableEntry>();
		for (StorageRecord nv : list) {
			VariableEntry e = new VariableEntry();
			e.header = nv.key;
			e.url = nv.group;
			e.referer = nv.value;
			entries.add(e);
		}
		
		session.variableDao.insertOrReplaceInTx(entries);
	}
	
	@Override
	public StorageRecord findPageByUrl(String url, String referrer) {
		// Must match both url and referer; greenDAO's unique throws if more than one row matches
		// and returns null if none does.
		VariableEntry varEntry = session.variableDao.queryBuilder()
			.where(VariableDao.Properties.Url.eq(url), VariableDao.Properties.Referer.eq(referrer))
			.build().unique();

		return varEntry != null ? new StorageRecord(varEntry.header, referrer, url) : null;
	}

	@Override
	public HashMap<String, String> getHeaders(String referrer) {
		QueryBuilder<VariableEntry> query = session.variableDao.queryBuilder();
		// A null referrer selects every variable row.
		if (referrer != null) {
            query.where(VariableDao.Properties.Referer.eq(referrer));
        }
		
		List<VariableEntry> entries = query.build().list();
		HashMap<String, String> headers = new HashMap<String, String>();
		for (VariableEntry entry : entries) {
			// Keyed by url, so when several rows share a url, the one listed last wins.
			headers.put(entry.url, entry.header);
		}
		
		return headers;
	}

	@Override
	public void removePage(String url) {
        PageDao pageDao = session.pageDao;
        PageEntry pageEntry = pageDao.queryBuilder()
                .where(PageDao.Properties.Key.eq(url))
                .build()
                .unique();
        if (pageEntry != null) {
            List<PageEntry> pageEntryList = new ArrayList<PageEntry>();
            pageEntryList.add(pageEntry);
            // The file is deleted first, while the entity still holds its path, then the row.
            deleteCachedBlobs(pageEntryList);
            pageDao.deleteInTx(pageEntry);
        }
	}

    @Override
	public void removeStorageEntry(String url) {
        WebStorageDao webStorageDao = session.webStorageDao;
        WebStorageEntry webStorageEntry = webStorageDao.queryBuilder()
                .where(WebStorageDao.Properties.Key.eq(url))
                .build()
                .unique();
        if (webStorageEntry != null) {
            // Web storage keeps its data in the row, so there is no file to delete.
            webStorageDao.deleteInTx(webStorageEntry);
        }
	}

	@Override
	public void removeEntry(String referrer) {
        VariableDao variableDao = session.variableDao;
        // Matches the Url column against the given value and deletes every match in one
        // transaction.
        variableDao.deleteInTx(variableDao.queryBuilder().where(VariableDao.Properties.Url.eq(referrer)).build().list());
	}

	@Override
	public void setEnabled(final boolean full) {
	    // While shadow mode is active the wipe is skipped and only a warning is logged.
	    if (!shadowModeEnabled) {
            session.runInTx(new Runnable() {
                @Override
                public void run() {
                    session.resourceDao.deleteAll();
                    session.dataResponseDao.deleteAll();
                    session.pageDao.deleteAll();
                    session.webStorageDao.deleteAll();
                    session.metaDao.deleteAll();
                    session.bootAppDao.deleteAll();
                    // Only a full clear also removes the variable rows.
                    if (full) {
                        // clear storage headers
                        session.variableDao.deleteAll();
                    }

                    // Deletes each direct child of the app cache directory; delete fails on a
                    // non-empty subdirectory, which is then left in place.
                    File cacheDir = SGAbstractApplication.getAppContext().getCacheDir();
                    if (cacheDir.isDirectory()) {
                        String[] children = cacheDir.list();
                        for (int i = 0; i < children.length; i++) {
                            new File(cacheDir, children[i]).delete();
                        }
                    }
                }
            });
        } else {
            AppLogger.warning(logTag, "ignore clear cache. shadowMode is active.");
        }
	}

	@Override
	public void removePages(List<String> urls) {
	    if (!shadowModeEnabled) {
            PageDao pageDao = session.pageDao;
            DataResponseDao dataResponseDao = session.dataResponseDao;
            WebStorageDao webStorageDao = session.webStorageDao;
            ResourceDao resourceDao = session.resourceDao;

            // A null or empty list deletes nothing.
            if (urls != null && urls.size() > 0) {
                // Data rows use prefixed keys, while pages (stored under their page id), web
                // storage and resources use the plain url.
                List<String> pageUrls = urls;
                // Data response keys carry a prefix: "a/b" is looked up as "sg_data:a/b", while
                // the other tables use the url as given.
                List<String> dataUrls = prefixKeys(urls, "sg_data:");

                List pageEntryList = pageDao.queryBuilder()
                        .where(PageDao.Properties.Key.in(pageUrls))
                        .build()
                        .list();
                // For each table with files, blobs go first and rows second; web storage has no
                // files.
                deleteCachedBlobs(pageEntryList);
                pageDao.deleteInTx(pageEntryList);
                List dataResponses = dataResponseDao.queryBuilder()
                        .where(DataResponseDao.Properties.Key.in(dataUrls))
                        .build()
                        .list();
                deleteCachedBlobs(dataResponses);
                dataResponseDao.deleteInTx(dataResponses);
                List webStorageList = webStorageDao.queryBuilder()
                        .where(WebStorageDao.Properties.Key.in(urls))
                        .build()
                        .list();
                webStorageDao.deleteInTx(webStorageList);
                List resources = resourceDao.queryBuilder()
                        .where(ResourceDao.Properties.Key.in(urls))
                        .build()
                        .list();
                deleteCachedBlobs(resources);
                resourceDao.deleteInTx(resources);
            }
        } else {
            AppLogger.warning(logTag, "ignore clear cache. shadowMode is active.");
        }
	}

    /**
     * Each entity supplies its own file path, so this works for pages, data responses and
     * resources alike.
     */
    private static void deleteCachedBlobs(List<? extends CachedFileEntity> entityList) {
        for (CachedFileEntity cachedFileEntity : entityList) {
            FileUtil.deleteCacheFile(cachedFileEntity.getFilePath());
        }
    }

    private static List<String> prefixKeys(List<String> urls, String prefix) {
        List<String> prefixedList = new ArrayList<String>();
        for (String url : urls) {
            prefixedList.add(prefix + url);
        }
        return prefixedList;
    }

	/**
	 * Deletes expired rows table by table; expired resource and page rows that are marked shadowed
	 * are kept, while data responses are removed on expiry alone.
	 */
	@Override
	public void reload() {
        // clear resource
        session.resourceDao.queryBuilder()
                .where(ResourceDao.Properties.ExpiresOn.lt(System.currentTimeMillis()), ResourceDao.Properties.Shadowed.eq(false))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        logger.sendCommand("cleared invalid resource entries");

        // Placeholders created by getPage expire at 1 but are shadowed, so they survive this
        // delete.
        session.pageDao.queryBuilder()
                .where(PageDao.Properties.ExpiresOn.lt(System.currentTimeMillis()), PageDao.Properties.Shadowed.eq(false))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        logger.sendCommand("cleared invalid page entries");

        session.dataResponseDao.queryBuilder()
                .where(DataResponseDao.Properties.ExpiresOn.lt(System.currentTimeMillis()))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        logger.sendCommand("cleared invalid data response entries");

        QueryBuilder webStorageQuery = session.webStorageDao.queryBuilder();
        Property validUntil = WebStorageDao.Properties.ValidUntil;
        // BETWEEN 1 and now skips rows with validUntil 0: with now 1000, a row valid until 500 is
        // deleted and a row with 0 is kept.
        Object[] range = {1, System.currentTimeMillis()};
        webStorageQuery.where(new WhereCondition.PropertyCondition(validUntil, " BETWEEN ? AND ?", range))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        logger.sendCommand("cleared invalid web storage entries");

        // clear the identity scopes of all DAOs
        session.resourceDaoConfig.clearIdentityScope();
        // The bulk deletes above do not detach entities, so the cached copies are dropped here to
        // keep later loads from returning deleted rows.
        session.pageDaoConfig.clearIdentityScope();
        session.dataResponseDaoConfig.clearIdentityScope();
        session.webStorageDaoConfig.clearIdentityScope();
        session.variableDaoConfig.clearIdentityScope();
        session.stringResourceDaoConfig.clearIdentityScope();
        session.bootAppDaoConfig.clearIdentityScope();
	}

    //-------------------------
    //      Helper methods
    //-------------------------

    private PageEntry findPage(String url) {
        // Returns the row for a url; whether expired rows count depends on shadow mode.
        PageDao pageDao = session.pageDao;
        PageEntry pageEntry;
        // In shadow mode any row with the key is returned, even an expired one, while a missing or
        // expired row makes the current activity reload the url.
        if (shadowModeEnabled) {
            // invalidate only in shadow mode
            pageEntry = pageDao.queryBuilder()
                    .where(PageDao.Properties.Key.eq(url))
                    .build()
                    .unique();
            if (pageEntry == null || (pageEntry != null && pageEntry.expiresOn < System.currentTimeMillis())) {
                AppRegistry.getCurrentActivity().mainController.actionController.loadPage(url, true);
            }
        } else {
            // Outside shadow mode a row counts only if expiresOn is after now, so expired rows
            // read as missing.
            pageEntry = pageDao.queryBuilder()
                    .where(PageDao.Properties.Key.eq(url), PageDao.Properties.ExpiresOn.gt(System.currentTimeMillis()))
                    .build()
                    .unique();
        }
        return pageEntry;
    }

    /**
     * Static because it reads only the static session.
     */
    private static WebStorageEntry findWebStorage(String key) {
        QueryBuilder<WebStorageEntry> query = session.webStorageDao.queryBuilder();

        long systemTime = System.currentTimeMillis();
        // entries that are still valid or never expire
        query.where(
                WebStorageDao.Properties.Key.eq(key),
                query.or(WebStorageDao.Properties.ValidUntil.gt(systemTime), WebStorageDao.Properties.ValidUntil.eq(0))
        );
        // Matches the key together with either a future validUntil or 0, the never-expiring value
        // set by putStorageEntry.
        return query.build().unique();
    }

    //-------------------------
    //         Callbacks
    //-------------------------

    @Override
    public void onAppUpdated() {
        // An app update clears only the meta rows; cached pages, resources and storage stay.
        session.runInTx(new Runnable() {
            @Override
            public void run() {
                session.metaDao.deleteAll();
            }
        });
    }
}
