package com.telbero.android.core.resourcemonitor;

/**
 * Entry in a resource monitor
 */
public interface ResourceEntry {
    /**
     * Get unique id belonging to this entry
     * @return id of this entry
     */
    long getEntryId();
}
