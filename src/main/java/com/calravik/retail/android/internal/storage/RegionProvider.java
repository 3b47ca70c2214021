/*
 * Supplies timestamped region strings, the kind of collection EventUploader.upload accepts.
 */
package com.calravik.retail.android.internal.storage;

import java.util.Collection;

import com.calravik.retail.android.internal.model.TimestampedString;

public interface RegionProvider {
    Collection<TimestampedString> getRegions();
}
