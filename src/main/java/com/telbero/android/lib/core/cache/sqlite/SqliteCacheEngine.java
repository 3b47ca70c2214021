/*
 * Stores cached pages, web storage values and named variables in a local SQLite database whose six
 * tables are created on first open. Most read and write methods fetch a handle through the helper,
 * keep it in the shared database field and run one keyed query or statement. Upsert-style writes
 * first select the key and then choose UPDATE or INSERT. Expiry is kept as an absolute validuntil
 * time in milliseconds, which reads compare against the current time and reload uses to delete
 * stale rows. setEnabled and removePages empty or trim tables through execSql, which closes the
 * connection after each statement.
 */
package com.telbero.android.lib.core.cache.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.telbero.android.app.AppRegistry;
import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.core.storage.StorageRecord;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.command.CommandHandlerBase;
import com.telbero.android.lib.core.cache.CacheEntry;
import com.telbero.android.lib.core.cache.CachedPage;
import com.telbero.android.lib.core.cache.PageCache;
import com.telbero.android.lib.core.cache.PageCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts both as the SQLiteOpenHelper that owns the schema and as the PageCache implementation. The
 * database field is reassigned by nearly every method, so it only reflects the connection opened
 * last.
 */
public final class SqliteCacheEngine extends SQLiteOpenHelper implements CommandHandlerBase, PageCache {
    private final String tag = getClass().getSimpleName();
    /**
     * Last handle opened by any method; setEnabled and reload close it in their finally blocks
     * only if it is still open.
     */
    private SQLiteDatabase database;
    
    public SqliteCacheEngine() {
        // The helper compares version 16 with the version stored in the file: a new file triggers
        // onCreate, and a lower stored version triggers onUpgrade.
        super(SGAbstractApplication.getAppContext(), "telbero_sql_based_web_cache_engine.db", null, 16);
        // Opening the writable database here makes schema creation or upgrade run during
        // construction rather than on the first cache call.
        this.getWritableDatabase();
    }
    
    /**
     * execute the sql statement in the sqlite database.
     * 
     * @param sql
     *            the sql statement.
     */
    private void execSql(String sql) {
        if (sql != null) {
            AppLogger.verbose(tag, "execSQL: " + sql);
            // A writable handle is fetched for each statement because the previous call closed it
            // at the end.
            this.database = this.getWritableDatabase();
            if (this.database != null) {
                this.database.execSQL(sql);
                // Because of this close, the next method that needs the database reopens it
                // through the helper.
                this.database.close();
            }
        }
    }
    
    /**
     * The PageCache lifecycle and callback methods below have empty bodies; clearing and expiry
     * are handled by setEnabled and reload instead.
     */
    @Override
    public void clear() {
    }
    
    @Override
    public void trimExpired() {
    }
    
    @Override
    public void close() {
    }
    
    @Override
    public void open() {
    }
    
    @Override
    public void setPageCallback(PageCallback callback) {
    }
    
    @Override
    public PageCallback getRequestHandler() {
        // No callback is kept, so callers always receive null here.
        return null;
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        AppLogger.verbose(tag, "Create Tables");
        // Every table keys rows by cachekey except two: the variable table uses the pair (name,
        // context), and the string resource table uses id.
        db.execSQL("CREATE TABLE resource_entry_table (cachekey TEXT PRIMARY KEY, data BLOB, validuntil INTEGER)");
        db.execSQL("CREATE TABLE set_page_entry_table (cachekey TEXT PRIMARY KEY, content TEXT, " + "baseurl TEXT, bucket TEXT, validuntil INTEGER)");
        db.execSQL("CREATE TABLE data_response_entry_table (cachekey TEXT PRIMARY KEY, serial TEXT, status INTEGER, " + "body TEXT, bodycontenttype TEXT, bucket TEXT, validuntil INTEGER)");
        db.execSQL("CREATE TABLE web_storage_entry_table (cachekey TEXT PRIMARY KEY, value TEXT, created INTEGER, " + "validuntil INTEGER)");
        db.execSQL("CREATE TABLE variable_entry_table (name TEXT, value TEXT,context TEXT, PRIMARY KEY (name, context))");
        db.execSQL("CREATE TABLE data_string_resource_entry_table (id TEXT PRIMARY KEY, localization TEXT, value TEXT)");
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The timestamps taken here and after the read are only used for the debug log of read and
        // write durations.
        long start = System.currentTimeMillis();
        
        List<StorageRecord> listCacheEntity = new ArrayList<StorageRecord>();
        
        String sql = "SELECT * FROM variable_entry_table";
        
        // Columns come back in table order name, value, context and are read by position into the
        // group, key and value of each record.
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            while(cursor.moveToNext()) {
                StorageRecord cache = new StorageRecord();
                cache.group = cursor.getString(0);
                cache.key = cursor.getString(1);
                cache.value = cursor.getString(2);
                
                listCacheEntity.add(cache);
            }
            cursor.close();
        }
        
        long midl = System.currentTimeMillis();
        AppLogger.debug("migrate", "getAllVariable = " + (midl - start));
        
        AppLogger.debug("migrate", "getAllVariable size = " + listCacheEntity.size());
        // The collected rows are handed to the registry's cache manager in a single addPages call.
        AppRegistry.instance.cacheManager.addPages(listCacheEntity);
        
        AppLogger.debug("migrate", "writeTime = " + (System.currentTimeMillis() - midl));
    }
    
    /**
     * Returns the Cursor for the specified query on the readable database.
     * 
     * @param sql
     *            the sql statement.
     * @param selectionArgs
     *            the arguments for the selection.
     * @return the Cursor for this database query.
     */
    private Cursor queryCursor(String sql, String[] selectionArgs) {
        // Stores the readable handle in the shared field; the returned cursor must be closed by
        // the caller once read.
        this.database = super.getReadableDatabase();
        Cursor cursor = this.database.rawQuery(sql, selectionArgs);
        if (cursor == null) {
            return null;
        } else {
            return cursor;
        }
    }
    
    @Override
    public void putPage(String setPageKey, CachedPage page) {
        // Nothing is written while the session manager asks to ignore the cache, and a null key is
        // skipped silently.
        if (!AppRegistry.instance.sessionManager.isIgnoreCache()) {
            if (setPageKey != null) {
                String content = page.content;
                String baseUrl = page.baseUrl;
                String bucket = page.bucket;
                // maxAge is taken as seconds and turned into an absolute expiry in milliseconds,
                // e.g. maxAge 300 at time T gives validuntil T + 300000.
                long duration = page.maxAge * 1000L + System.currentTimeMillis();
                
                this.database = super.getWritableDatabase();
                // The key lookup decides between UPDATE and INSERT, since a plain INSERT on an
                // existing primary key would fail.
                Cursor cursor = this.database.rawQuery("SELECT content FROM set_page_entry_table WHERE cachekey = ? ", new String[] {
                    setPageKey
                });
                
                if (cursor.getCount() != 0) {
                    cursor.close();
                    AppLogger.debug(tag, "writeResourceEntry. update existing entry : " + setPageKey);
                    SQLiteStatement statement = this.database.compileStatement("UPDATE set_page_entry_table SET content = ?," + "baseurl = ?,bucket = ?,validuntil = ? WHERE cachekey = ?");
                    statement.bindString(1, content);
                    statement.bindString(2, baseUrl);
                    // A null bucket is stored as SQL NULL because bindString does not accept null.
                    if (bucket != null) {
                        statement.bindString(3, bucket);
                    } else {
                        statement.bindNull(3);
                    }
                    statement.bindLong(4, duration);
                    statement.bindString(5, setPageKey);
                    // The UPDATE also runs through executeInsert, and its result is not used.
                    statement.executeInsert();
                    statement.close();
                } else {
                    cursor.close();
                    AppLogger.debug(tag, "writeResourceEntry. insert new entry : " + setPageKey);
                    SQLiteStatement statement = this.database.compileStatement("INSERT INTO set_page_entry_table " + "(cachekey,content,baseurl,bucket,validuntil) VALUES (?,?,?,?,?)");
                    statement.bindString(1, setPageKey);
                    statement.bindString(2, content);
                    statement.bindString(3, baseUrl);
                    if (bucket != null) {
                        statement.bindString(4, bucket);
                    } else {
                        statement.bindNull(4);
                    }
                    statement.bindLong(5, duration);
                    statement.executeInsert();
                    statement.close();
                }
            }
        } else {
            AppLogger.verbose(tag, "writeSetPageEntry failed. ignore cache.");
        }
    }
    
    @Override
    public CachedPage getPage(String setPageKey) {
        CachedPage setPage = null;
        if (!AppRegistry.instance.sessionManager.isIgnoreCache()) {
            AppLogger.debug(tag, "readSetPageEntry for key : " + setPageKey);
            // Only rows whose validuntil is later than now are returned, so expired pages read as
            // a miss before reload deletes them. A row with validuntil 0 also counts as expired
            // here.
            Cursor cursor = queryCursor("SELECT content, baseurl, bucket, validuntil FROM set_page_entry_table " + "WHERE cachekey = ? AND validuntil > ? " + "LIMIT 1", new String[] {
                    setPageKey, String.valueOf(System.currentTimeMillis())
            });
            // A page is built only when exactly one row came back and both content and baseUrl are
            // non-null; otherwise null is returned.
            if (cursor.getCount() == 1 && cursor.moveToFirst()) {
                String content = cursor.getString(0);
                String baseUrl = cursor.getString(1);
                String bucket = cursor.getString(2);
                // The stored absolute expiry time in milliseconds, not the original lifetime in
                // seconds, is what goes in as the fourth constructor argument.
                Long maxAge = cursor.getLong(3);
                
                if (content != null && baseUrl != null) {
                    setPage = new CachedPage(content, baseUrl, bucket, maxAge);
                }
            }
            cursor.close();
        } else {
            AppLogger.verbose(tag, "readResourceEntry failed. ignore cache.");
        }
        return setPage;
    }
    
    @Override
    public void removePage(String setPageKey) {
        if (!AppRegistry.instance.sessionManager.isIgnoreCache()) {
            AppLogger.debug(tag, "removeSetPageEntry for key : " + setPageKey);
            if (setPageKey != null) {
                // The key gets the sg_page: prefix before deleting, so the row removed is the one
                // stored under that prefixed key.
                setPageKey = "sg_page:" + setPageKey;
            }
            this.database = super.getWritableDatabase();
            SQLiteStatement statement = this.database.compileStatement("DELETE FROM set_page_entry_table WHERE cachekey = ? ");
            statement.bindString(1, setPageKey);
            statement.executeUpdateDelete();
            statement.close();
        }
    }
    
    @Override
    public CacheEntry getStorageEntry(String setPageKey, String mimetype) {
        CacheEntry webEntry = null;
        // Unlike pages, a web storage entry with validuntil 0 never expires and is returned as
        // well.
        Cursor cursor = queryCursor("SELECT * FROM web_storage_entry_table WHERE cachekey = ? AND (validuntil > ? OR validuntil = 0) LIMIT 1", new String[] {
                setPageKey, String.valueOf(System.currentTimeMillis())
        });
        if (cursor.getCount() == 1 && cursor.moveToFirst()) {
            String value = cursor.getString(1);
            // Column 2 is created, so age is whole seconds since the entry was last written; e.g.
            // written 10500 ms ago gives "10".
            long age = (System.currentTimeMillis() - cursor.getLong(2)) / 1000;
            if (value != null) {
                webEntry = new CacheEntry(value, mimetype, Long.toString(age));
            }
        }
        cursor.close();
        return webEntry;
    }
    
    @Override
    public void putStorageEntry(String key, CacheEntry webEntry) {
        boolean parametersValid = true;
        
        // Only a null key stops the write.
        parametersValid &= key != null;
        
        if (parametersValid) {
            String data = webEntry.data;
            // timestamp holds the lifetime in seconds. A value of 0 stays 0 so the entry never
            // expires; any other value becomes now plus that many seconds, e.g. 60 gives now +
            // 60000.
            long duration = webEntry.timestamp;
            if (duration != 0) {
                duration = duration * 1000 + System.currentTimeMillis();
            }
            
            this.database = super.getWritableDatabase();
            Cursor cursor = this.database.rawQuery("SELECT value FROM web_storage_entry_table WHERE cachekey = ? ", new String[] {
                key
            });
            
            if (cursor.getCount() != 0) {
                cursor.close();
                AppLogger.debug(tag, "writeWebStorageEntry. update existing entry : " + key);
                // An update also resets created to now, which restarts the age that
                // getStorageEntry reports.
                SQLiteStatement statement = this.database.compileStatement("UPDATE web_storage_entry_table SET value = ?," + "created = ?,validuntil = ? WHERE cachekey = ?");
                statement.bindString(1, data);
                statement.bindLong(2, System.currentTimeMillis());
                statement.bindLong(3, duration);
                statement.bindString(4, key);
                statement.executeInsert();
                statement.close();
            } else {
                cursor.close();
                AppLogger.debug(tag, "writeWebStorageEntry. insert new entry : " + key);
                SQLiteStatement statement = this.database.compileStatement("INSERT INTO web_storage_entry_table " + "(cachekey,value,created,validuntil) VALUES (?,?,?,?)");
                statement.bindString(1, key);
                statement.bindString(2, data);
                statement.bindLong(3, System.currentTimeMillis());
                statement.bindLong(4, duration);
                statement.executeInsert();
                statement.close();
            }
        }
    }
    
    @Override
    public void removeStorageEntry(String key) {
        if (key != null) {
            AppLogger.debug(tag, "Remove webStorageEntry with key : " + key);
            this.database = super.getWritableDatabase();
            SQLiteStatement statement = this.database.compileStatement("DELETE FROM web_storage_entry_table WHERE cachekey = ? ");
            statement.bindString(1, key);
            statement.executeUpdateDelete();
            statement.close();
        }
    }
    
	@Override
	public void addPage(StorageRecord cache) {
		if (cache != null) {
			// Record fields map to columns as group to name, key to value and value to context, in
			// the same order onUpgrade reads them.
			String value = cache.key;
			String name = cache.group;
			String context = cache.value;
	
			// A null context is stored as the text "null", since bindString rejects null and the
			// (name, context) key must still match on later updates.
			if (context == null) {
				context = "null";
			}

			this.database = super.getWritableDatabase();
			Cursor cursor = this.database.rawQuery("SELECT value FROM variable_entry_table WHERE name = ? AND context = ? ", new String[] { name, context });
	
			// An existing (name, context) row gets its value replaced; the context is written back
			// unchanged because it is part of the match.
			if (cursor.getCount() != 0) {
				cursor.close();
				SQLiteStatement statement = this.database.compileStatement("UPDATE variable_entry_table SET value = ?,context = ? WHERE name = ? AND context = ?");
				statement.bindString(1, value);
				statement.bindString(2, context);
				statement.bindString(3, name);
				statement.bindString(4, context);
				statement.executeInsert();
				statement.close();
			} else {
				
				cursor.close();
				AppLogger.debug(tag, "writeVariableEntry. insert new entry : " + name);
				SQLiteStatement statement = this.database.compileStatement("INSERT INTO variable_entry_table " + "(name,value,context) VALUES (?,?,?)");
				statement.bindString(1, name);
				statement.bindString(2, value);
				statement.bindString(3, context);
				statement.executeInsert();
				statement.close();
			}
		}
	}
	
	@Override
	public void addPages(List<StorageRecord> listCache) {
		
		// Records are written one at a time, each with its own lookup and statement; addPage skips
		// null records.
		for (StorageRecord cache : listCache) {
			addPage(cache);
		}
	}
	
	@Override
	public StorageRecord findPageByUrl(String url, String context) {
		StorageRecord storageRecord = null;
		// The url is matched against the name column. A record is returned only when exactly one
		// row matches and its value is non-null.
		Cursor cursor = queryCursor("SELECT value FROM variable_entry_table WHERE name = ? AND context = ? ", new String[] { url, context });
	
		if (cursor.getCount() == 1 && cursor.moveToFirst()) {	
			String value = cursor.getString(0);
			if (value != null) {
				AppLogger.debug(tag, "readVariableEntry for " + url + " and " + context + " is " + value);
				storageRecord = new StorageRecord(value, context, url);
			}
		}
		cursor.close();
		return storageRecord;
	}
	
	@Override
	public HashMap<String, String> getHeaders(String context) {
		HashMap<String, String> map = new HashMap<String, String>();
	
		String sql = "SELECT name, value FROM variable_entry_table WHERE context = ? ";
		String[] mas = { context };
	
		// A null context drops the filter and returns rows of all contexts. When a name occurs in
		// several contexts, the value read last replaces earlier ones in the map.
		if (context == null) {
			sql = "SELECT name, value FROM variable_entry_table";
			mas = null;
		}
	
		Cursor cursor = queryCursor(sql, mas);
	
		if (cursor != null) {
			while (cursor.moveToNext()) {
				map.put(cursor.getString(0), cursor.getString(1));
			}
			cursor.close();
		}
	
		return map;
	}
	
	@Override
	public void removeEntry(String name) {
		if (name != null) {
			this.database = super.getWritableDatabase();
			// Deletes the name in every context, unlike findPageByUrl, which matches a single
			// context.
			SQLiteStatement statement = this.database.compileStatement("DELETE FROM variable_entry_table WHERE name = ? ");
			statement.bindString(1, name);
			statement.executeUpdateDelete();
			statement.close();
		}
	}
	
    @Override
    public void setEnabled(boolean enabled) {
        try {
            AppLogger.verbose(tag, "clearCache");
            // The four cache tables are always emptied; the variable table is emptied only when
            // enabled is true.
            this.execSql("DELETE FROM resource_entry_table");
            this.execSql("DELETE FROM set_page_entry_table");
            this.execSql("DELETE FROM data_response_entry_table");
            this.execSql("DELETE FROM web_storage_entry_table");
            if (enabled) {
            	this.execSql("DELETE FROM variable_entry_table");
            }
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // close the database connection
            if (this.database != null && this.database.isOpen()) {
                // execSql closes after each statement, so this mainly covers a handle left open
                // when a statement threw before it could be closed.
                this.database.close();
            }
        }
    }
    
    @Override
    public void removePages(List<String> cacheKeys) {
        if (cacheKeys != null) {
            // Each key is deleted from four tables: with the sg_page: prefix from pages, with
            // sg_data: from data responses, and unprefixed from web storage and resources.
            this.deleteByKeyPrefix(cacheKeys, "DELETE FROM set_page_entry_table WHERE cachekey IN(", "sg_page:");
            this.deleteByKeyPrefix(cacheKeys, "DELETE FROM data_response_entry_table WHERE cachekey IN(", "sg_data:");
            this.deleteByKeyPrefix(cacheKeys, "DELETE FROM web_storage_entry_table WHERE cachekey IN(", "");
            this.deleteByKeyPrefix(cacheKeys, "DELETE FROM resource_entry_table WHERE cachekey IN(", "");
        }
    }
    
    private void deleteByKeyPrefix(List<String> keysToDelete, String statement, String prefix) {
        // Nothing runs for a null or empty list or for a blank statement.
        if (keysToDelete != null && keysToDelete.size() > 0 && statement.trim().length() > 0) {
            // For keys ["a", null, "b'c"] and prefix sg_page:, the finished statement ends
            // IN('sg_page:a','sg_page:b''c').
            StringBuffer sql = new StringBuffer(statement);
            for (int i = 0; i < keysToDelete.size(); i++) {
                String content = keysToDelete.get(i);
                if (content != null && content.trim().length() > 0) {
                    // A comma is written before every key except the first one written, so keys
                    // skipped as null or blank leave no empty slot in the list.
                    if (sql.length() > statement.length()) {
                        sql.append(",");
                    }
                    // quotes inside a key are doubled so the key stays a single SQL literal
                    sql.append("'" + prefix + keysToDelete.get(i).replace("'", "''") + "'");
                }
            }
            sql.append(")");
            this.execSql(sql.toString());
        }
    }
    
    @Override
    public void reload() {
        try {
            AppLogger.verbose(tag, "clear invalid cache entries.");
            // Only rows with a positive validuntil in the past are deleted, so entries stored with
            // 0 stay until cleared. The current time is read again for each statement.
            this.execSql("DELETE FROM web_storage_entry_table WHERE (validuntil < " + System.currentTimeMillis() + " AND validuntil > 0)");
            this.execSql("DELETE FROM set_page_entry_table WHERE (validuntil < " + System.currentTimeMillis() + " AND validuntil > 0)");
            this.execSql("DELETE FROM data_response_entry_table WHERE (validuntil < " + System.currentTimeMillis() + " AND validuntil > 0)");
            this.execSql("DELETE FROM resource_entry_table WHERE (validuntil < " + System.currentTimeMillis() + " AND validuntil > 0)");
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // close the database connection
            if (this.database != null && this.database.isOpen()) {
                // Covers a handle left open when a statement threw before execSql could close it.
                this.database.close();
            }
        }
    }
    
}
