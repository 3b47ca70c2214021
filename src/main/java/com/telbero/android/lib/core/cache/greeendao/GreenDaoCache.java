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

import org.greenrobot.a.d.g;
import org.greenrobot.a.d.i;
import org.greenrobot.a.f;

/**
 * Page and web storage cache backed by one shared static session; each new instance replaces that
 * session for all users of the class.
 */
public final class GreenDaoCache implements UpdateListener, CommandHandlerBase, PageCache {
    String logTag = getClass().getSimpleName();
	static DaoSession session;
	private final PreferenceStore appState;
    private final Bridge logger;
    private boolean shadowModeEnabled, pageShadowEnabled;

	public GreenDaoCache(Context context, PreferenceStore appState, Bridge logger, UpdateRegistry updateRegistry) {
        this.appState = appState;
        this.logger = logger;
		DaoMaster.UpgradeOpenHelper helper = new DaoMaster.UpgradeOpenHelper(context, "telbero-db");
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        session = daoMaster.newSession();
        updateRegistry.addListener(this);
    }

    /**
     * Despite the name, clear only switches on page shadow marking for later getPage calls.
     */
    @Override
    public void clear() {
        pageShadowEnabled = true;
    }

    @Override
    public void trimExpired() {
        pageShadowEnabled = false;
    }

    /**
     * Despite the name, close turns on shadow mode: expired pages are still returned and
     * invalidated, and bulk clears are refused.
     */
    @Override
    public void close() {
        shadowModeEnabled = true;
    }

    @Override
    public void open() {
        shadowModeEnabled = false;
    }

    @Override
    public void setPageCallback(final PageCallback handler) {
        // Read and write run together in one session transaction, so two calls cannot create
        // duplicate boot entries.
        session.a(new Runnable() {
            @Override
            public void run() {
                BootAppDao bootAppDao = session.bootAppDao;
                BootAppEntry bootAppEntry = g.a(bootAppDao)
                        .a(BootAppDao.Properties.Key.a("bootAppCacheEntry"))
                        .a()
                        .c();
                if (bootAppEntry == null) {
                    bootAppEntry = new BootAppEntry();
                }

                // A single fixed key holds the only boot entry; each call overwrites it.
                bootAppEntry.key = "bootAppCacheEntry";
                bootAppEntry.requestUrl = handler.url;
                bootAppEntry.title = handler.title;
                bootAppDao.b(bootAppEntry);
            }
        });
    }

    @Override
    public PageCallback getRequestHandler() {
        BootAppEntry entry = g.a(session.bootAppDao)
                .a(BootAppDao.Properties.Key.a("bootAppCacheEntry"))
                .a()
                .c();

        return entry != null ? new PageCallback(entry.requestUrl, entry.title) : null;
    }

    @Override
    public void putPage(final String url, final CachedPage page) {
        if (appState.isIgnoreCache()) {
            return;
        }

        session.a(new Runnable() {
            @Override
            public void run() {
                PageEntry pageEntry = findPage(url);

                if (pageEntry == null) {
                    pageEntry = new PageEntry();
                }

                pageEntry.key = url;
                pageEntry.url = page.url;
                pageEntry.title = page.init;

                // expiresIn is in seconds; for example 60 becomes 60000 ms added to the current
                // time.
                long expiresIn = page.expiresIn;
                long expiresInMs = TimeUnit.SECONDS.toMillis(expiresIn);
                long expiresOn = expiresInMs + System.currentTimeMillis();
                pageEntry.expiresOn = expiresOn;
                // Passing the old file path lets the content overwrite the existing blob for this
                // entry.
                pageEntry.file = FileUtil.saveBytes(page.content.getBytes(), pageEntry.file);

                session.pageDao.b(pageEntry);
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

        PageEntry pageEntry = findPage(url);

        // Marking runs in its own transaction after the lookup, so this call still returns the
        // page as it was found.
        if (pageShadowEnabled) {
            session.a(new Runnable() {
                @Override
                public void run() {
                    // mark the page for shadow mode, creating a placeholder entry if needed
                    PageDao pageDao = session.pageDao;
                    PageEntry pageEntry = g.a(pageDao)
                            .a(PageDao.Properties.Key.a(url))
                            .a()
                            .c();
                    if (pageEntry == null) {
                        pageEntry = new PageEntry();
                        pageEntry.key = url;
                        // Placeholder entries have an empty url, which the check below treats as a
                        // miss, and an expiry of 1 ms so they are already expired.
                        pageEntry.url = "";
                        pageEntry.file = "";
                        pageEntry.expiresOn = 1L;
                    }

                    pageEntry.shadowed = Boolean.TRUE;
                    pageDao.b(pageEntry);
                    AppLogger.info(logTag, "markPageForShadowMode->" + url, true);
                }
            });
        }

        // An empty url means a shadow placeholder with no real content.
        if (pageEntry == null || pageEntry.url.length() <= 0) {
		    return null;
		}

        byte[] bytes = FileUtil.readBytes(pageEntry.file);
        return bytes != null
                ? new CachedPage(new String(bytes), pageEntry.url, pageEntry.title, pageEntry.expiresOn)
                : null;
	}
	
	@Override
	public void putStorageEntry(final String url, final CacheEntry entry) {
        session.a(new Runnable() {
            @Override
            public void run() {
                WebStorageEntry nativeEntry = findWebStorage(url);

                if (nativeEntry == null) {
					nativeEntry = new WebStorageEntry();
				}

                nativeEntry.key = url;
                nativeEntry.data = entry.data;
                nativeEntry.timestamp = System.currentTimeMillis();
                // A timestamp of 0 stores validUntil 0, which findWebStorage treats as never
                // expiring; otherwise seconds are turned into an absolute time, e.g. 30 becomes
                // now + 30000 ms.
                long validTo = entry.timestamp != 0 ? entry.timestamp * 1000 + System.currentTimeMillis() : entry.timestamp;
                nativeEntry.validUntil = validTo;
                session.webStorageDao.a(new WebStorageEntry[]{nativeEntry});
            }
        });
	}

	@Override
	public CacheEntry getStorageEntry(String url, String referrer) {
        WebStorageEntry nativeEntry = findWebStorage(url);
		if (nativeEntry != null) {
			// Age is counted from the last write, in whole seconds, rounded down.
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
		// A missing referrer is stored as the text "null" so lookups by referrer can match it.
		if (nv.referrer == null) {
            nv.referrer = "null";
        }
		session.a(new Runnable() {
			@Override
			public void run() {
				VariableEntry e = new VariableEntry();
				e.url = nv.url;
				e.referer = nv.referrer;
				e.header = nv.header;
				session.variableDao.a(new VariableEntry[]{e});
			}
		});
	}
	
	@Override
	public void addPages(List<StorageRecord> list) {
		List<VariableEntry> entries = new ArrayList<VariableEntry>();
		for (StorageRecord nv : list) {
			VariableEntry e = new VariableEntry();
			e.header = nv.header;
			e.url = nv.url;
			e.referer = nv.referrer;
			entries.add(e);
		}
		
		// Unlike addPage, this inserts outside a transaction and keeps null referrers as null.
		session.variableDao.a(entries);
	}
	
	@Override
	public StorageRecord findPageByUrl(String url, String referrer) {
		// Needs both url and referrer to match; only the first match is used.
		VariableEntry varEntry = g.a(session.variableDao)
			.a(VariableDao.Properties.Url.a(url), new i[]{VariableDao.Properties.Referer.a(referrer)})
			.a().c();

		return varEntry != null ? new StorageRecord(varEntry.header, referrer, url) : null;
	}

	@Override
	public HashMap<String, String> getHeaders(String referrer) {
		g<VariableEntry> query = g.a(session.variableDao);
		// A null referrer returns headers for every referrer; a later entry with the same url
		// overwrites an earlier one in the map.
		if (referrer != null) {
            query.a(VariableDao.Properties.Referer.a(referrer));
        }
		
		List<VariableEntry> entries = query.a().b();
		HashMap<String, String> headers = new HashMap<String, String>();
		for (VariableEntry entry : entries) {
			headers.put(entry.url, entry.header);
		}
		
		return headers;
	}

	@Override
	public void removePage(String url) {
        PageDao pageDao = session.pageDao;
        PageEntry pageEntry = g.a(pageDao)
                .a(PageDao.Properties.Key.a(url))
                .a()
                .c();
        if (pageEntry != null) {
            List<PageEntry> pageEntryList = new ArrayList<PageEntry>();
            pageEntryList.add(pageEntry);
            // The blob file is deleted before the row, so a failed delete still leaves the row
            // pointing at a missing file.
            deleteCachedBlobs(pageEntryList);
            pageDao.b(new PageEntry[]{pageEntry});
        }
	}

    @Override
	public void removeStorageEntry(String url) {
        WebStorageDao webStorageDao = session.webStorageDao;
        WebStorageEntry webStorageEntry = g.a(webStorageDao)
                .a(WebStorageDao.Properties.Key.a(url))
                .a()
                .c();
        if (webStorageEntry != null) {
            webStorageDao.b(new WebStorageEntry[]{webStorageEntry});
        }
	}

	@Override
	public void removeEntry(String referrer) {
        VariableDao variableDao = session.variableDao;
        // Despite the parameter name, this matches on the url column.
        variableDao.b(g.a(variableDao).a(VariableDao.Properties.Url.a(referrer)).a().b());
	}

	@Override
	public void setEnabled(final boolean full) {
	    // In shadow mode nothing is cleared so pages that are still being shown are kept.
	    if (!shadowModeEnabled) {
            session.a(new Runnable() {
                @Override
                public void run() {
                    session.resourceDao.d();
                    session.dataResponseDao.d();
                    session.pageDao.d();
                    session.webStorageDao.d();
                    session.metaDao.d();
                    session.bootAppDao.d();
                    // Headers are kept unless a full clear is asked for.
                    if (full) {
                        // clear storage headers
                        session.variableDao.d();
                    }

                    // Only direct children are deleted; a subdirectory that is not empty is kept.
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

            if (urls != null && urls.size() > 0) {
                // Page and data rows use prefixed keys, while web storage and resources use the
                // plain url.
                List<String> pageUrls = prefixKeys(urls, "sg_page:");
                List<String> dataUrls = prefixKeys(urls, "sg_data:");

                List pageEntryList = g.a(pageDao)
                        .a(PageDao.Properties.Key.a(pageUrls))
                        .a()
                        .b();
                deleteCachedBlobs(pageEntryList);
                pageDao.b(pageEntryList);
                List dataResponses = g.a(dataResponseDao)
                        .a(DataResponseDao.Properties.Key.a(dataUrls))
                        .a()
                        .b();
                deleteCachedBlobs(dataResponses);
                dataResponseDao.b(dataResponses);
                List webStorageList = g.a(webStorageDao)
                        .a(WebStorageDao.Properties.Key.a(urls))
                        .a()
                        .b();
                webStorageDao.b(webStorageList);
                List resources = g.a(resourceDao)
                        .a(ResourceDao.Properties.Key.a(urls))
                        .a()
                        .b();
                deleteCachedBlobs(resources);
                resourceDao.b(resources);
            }
        } else {
            AppLogger.warning(logTag, "ignore clear cache. shadowMode is active.");
        }
	}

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

	@Override
	public void reload() {
        // clear resource
        g.a(session.resourceDao)
                .a(ResourceDao.Properties.ExpiresOn.c(System.currentTimeMillis()), new i[]{ResourceDao.Properties.Shadowed.a(false)})
                .b()
                .b();
        logger.sendCommand("cleared invalid resource entries");

        g.a(session.pageDao)
                .a(PageDao.Properties.ExpiresOn.c(System.currentTimeMillis()), new i[]{PageDao.Properties.Shadowed.a(false)})
                .b()
                .b();
        logger.sendCommand("cleared invalid page entries");

        g.a(session.dataResponseDao)
                .a(DataResponseDao.Properties.ExpiresOn.c(System.currentTimeMillis()))
                .b()
                .b();
        logger.sendCommand("cleared invalid data response entries");

        g webStorageQuery = g.a(session.webStorageDao);
        f validUntil = WebStorageDao.Properties.ValidUntil;
        // The lower bound of 1 leaves never-expiring entries (validUntil 0) alone, while shadow
        // placeholders at 1 are removed.
        Object[] range = {1, System.currentTimeMillis()};
        webStorageQuery.a(new i.b_2(validUntil, " BETWEEN ? AND ?", range))
                .b()
                .b();
        logger.sendCommand("cleared invalid web storage entries");

        // clear the identity scopes of all DAOs
        session.resourceDaoConfig.b();
        session.pageDaoConfig.b();
        session.dataResponseDaoConfig.b();
        session.webStorageDaoConfig.b();
        session.variableDaoConfig.b();
        session.stringResourceDaoConfig.b();
        session.bootAppDaoConfig.b();
	}

    //-------------------------
    //      Helper methods
    //-------------------------

    private PageEntry findPage(String url) {
        PageDao pageDao = session.pageDao;
        PageEntry pageEntry;
        // In shadow mode expired pages are still returned, but the page store is told to refresh
        // them.
        if (shadowModeEnabled) {
            // invalidate only in shadow mode
            pageEntry = g.a(pageDao)
                    .a(PageDao.Properties.Key.a(url))
                    .a()
                    .c();
            if (pageEntry == null || (pageEntry != null && pageEntry.expiresOn < System.currentTimeMillis())) {
                AppRegistry.getCurrentActivity().pageComponent.pageStore.invalidate(url);
            }
        } else {
            // Otherwise only entries that expire after now are returned.
            pageEntry = g.a(pageDao)
                    .a(PageDao.Properties.Key.a(url), new i[]{PageDao.Properties.ExpiresOn.b(System.currentTimeMillis())})
                    .a()
                    .c();
        }
        return pageEntry;
    }

    private static WebStorageEntry findWebStorage(String key) {
        g<WebStorageEntry> query = g.a(session.webStorageDao);

        long systemTime = System.currentTimeMillis();
        // entries that are still valid or never expire
        query.a(
                WebStorageDao.Properties.Key.a(key),
                new i[]{query.a(WebStorageDao.Properties.ValidUntil.b(systemTime), WebStorageDao.Properties.ValidUntil.a(0), new i[0])}
        );
        return query.a().c();
    }

    //-------------------------
    //         Callbacks
    //-------------------------

    @Override
    public void onAppUpdated() {
        session.a(new Runnable() {
            @Override
            public void run() {
                // Cached metadata is dropped after an app update.
                session.metaDao.d();
            }
        });
    }
}
