package com.telbero.android.core.storage;

import java.util.HashMap;

/**
 * String storage organised by group and key.
 */
public interface KeyValueStore {

	/**
	 * Saves a StorageRecord to the storage.
	 */
	void putRecord(StorageRecord record);

	/**
	 * Remove key from the storage.
	 */
	void remove(String key);

	/**
	 * Save an entry to the persistent storage.
	 */
	void putString(String key, String value);

	/**
	 * Save an entry to the persistent storage.
	 */
	void putEntry(String group, String key, String value);

	/**
	 * Retrieves an entry from the storage by group and key
	 */
	StorageRecord getRecord(String group, String key);

	/**
	 * Retrieves a key/value map by group.
	 *
	 * @return HashMap
	 */
	HashMap<String, String> getMap(String group);

	/**
	 * Retrieves an entry from the storage.
	 */
	String getString(String group, String key);

}
