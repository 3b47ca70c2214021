/*
 * Tracks string tags with every call taking a cameToForeground flag, offers pending, active and
 * expired views of them, and filters or removes Notification2 entries by tag.
 */
package com.calravik.retail.android.internal.storage;

import java.util.Set;

import com.calravik.retail.android.internal.model.Notification2;
import com.calravik.retail.android.internal.util.Optional;

public interface TagStore {
    Optional<Long> getTimestamp();

    Set<String> getTags(boolean cameToForeground);

    void addTag(String tag, boolean cameToForeground);

    void addTags(Set<String> tagsToAdd, boolean cameToForeground);

    Set<String> getPendingTags(boolean cameToForeground);

    void removeTags(Set<? extends Notification2> tagsToRemove, boolean cameToForeground);

    Set<Notification2> filterTags(Set<? extends Notification2> notificationsToFilter, boolean cameToForeground);

    Set<String> getActiveTags(boolean cameToForeground);

    Set<String> getExpiredTags(boolean cameToForeground);
}
