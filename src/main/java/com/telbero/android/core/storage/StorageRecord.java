package com.telbero.android.core.storage;

/**
 * Storage record keeps a key/value pair together with its group. */
public final class StorageRecord {

  /**
   * Key of the entry. */
  public String key;

  /**
   * Value of the entry. */
  public String value;

  /**
   * Group the entry belongs to. */
  public String group;

  /**
   * Fields are public and may be set after creation with this constructor.
   */
  public StorageRecord() {
  }

  /**
   * Argument order is key, value, group, not the group-first order of KeyValueStore.putEntry.
   */
  public StorageRecord(String key, String value, String group) {
    this.key = key;
    this.value = value;
    this.group = group;
  }
}
