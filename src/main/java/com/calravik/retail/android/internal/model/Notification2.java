/*
 * Immutable description of one notification rule: its two ids, location and beacon major/minor
 * ids, message, active timespans, match range, exit and dwell settings, cooldown groups, flags,
 * segmentation filters, priority and optional extra key parts. The constructor stores every
 * reference exactly as passed, with no checks and no copies. getId builds the identifier once and
 * caches it, and toString calls getId, so printing an instance fills that cache. equals and
 * hashCode cover the same fields, and metadata is not among them.
 */
package com.calravik.retail.android.internal.model;

import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Strings;

import java.util.List;
import java.util.Map;

public final class Notification2 {
	public final String primaryId;
	public final String secondaryId;
	public final Location2 location;
	public final Optional<Integer> majorId;
	public final Optional<Integer> minorId;
	public final String message;
	public final List<Timespan> timespans;
	public final String data;
	/**
	 * Set from the constructor parameter named regionId; equals, hashCode and toString all use it
	 * under this field name.
	 */
	public final String regionLabel;
	public final int matchRange;
	public final boolean triggerOnExit;
	public final int dwellingMinutes;
	public final List<Cooldown> cooldownGroups;
	public final boolean landingPageNotification;
	public final boolean geotrigger;
	public final boolean isAppLinkNotification;
	public final boolean isContextualPage;
	public final List<String> segmentationIds;
	public final List<SegmentationProperty> segmentationProperties;
	public final int priority;
	public final Optional<String> extraId;
	public final Optional<Integer> extraNumericId;
	public final Map<String, String> metadata;

	// evaluated lazily
	private String cachedId;

	/**
	 * Parameters map one-to-one, in order, onto the fields declared above. extraId and
	 * extraNumericId must be non-null Optionals, because getId calls isEmpty on them without a
	 * null check.
	 */
	public Notification2(final String primaryId, final String secondaryId, final Location2 location,
			final Optional<Integer> majorId, final Optional<Integer> minorId, final String message,
			final List<Timespan> timespans, final String data, final String regionId, final int matchRange,
			final boolean triggerOnExit, final int dwellingMinutes, final List<Cooldown> cooldownGroups,
			final boolean landingPageNotification, final boolean geotrigger, final boolean isAppLinkNotification,
			final boolean isContextualPage, final List<String> segmentationIds,
		final List<SegmentationProperty> segmentationProperties, final int priority, final Optional<String> extraId,
					  final Optional<Integer> extraNumericId, final Map<String, String> metadata) {
		this.primaryId = primaryId;
		this.secondaryId = secondaryId;
		this.location = location;
		this.majorId = majorId;
		this.minorId = minorId;
		this.message = message;
		this.timespans = timespans;
		this.data = data;
		this.regionLabel = regionId;
		this.matchRange = matchRange;
		this.triggerOnExit = triggerOnExit;
		this.dwellingMinutes = dwellingMinutes;
		this.cooldownGroups = cooldownGroups;
		this.landingPageNotification = landingPageNotification;
		this.geotrigger = geotrigger;
		this.isAppLinkNotification = isAppLinkNotification;
		this.isContextualPage = isContextualPage;
		this.segmentationIds = segmentationIds;
		this.segmentationProperties = segmentationProperties;
		this.priority = priority;
		this.extraId = extraId;
		this.extraNumericId = extraNumericId;
		this.metadata = metadata;
	}

	/**
	 * Joins the two ids with a semicolon: "A" and "B" give "A;B". String concatenation renders a
	 * null id as the text null rather than throwing.
	 */
	public final String getCompositeKey() {
		return primaryId + ";" + secondaryId;
	}

	/**
	 * The id is computed on the first call and reused after that. Every field it reads is final,
	 * so the cached value cannot go stale. With both extras present, "A", "B", "x" and 7 give
	 * "A;B;x;7".
	 */
	public final String getId() {
		if (cachedId == null) {
			// If either Optional is empty, the id falls back to the two-part key, so one extra
			// part alone never appears in the id.
			if (extraId.isEmpty() || extraNumericId.isEmpty()) {
				cachedId = getCompositeKey();
			} else {
				cachedId = primaryId + ";" + secondaryId + ";" + extraId.get() + ";" + extraNumericId.get();
			}
		}

		return cachedId;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Notification2 that = (Notification2) o;

		// Primitive fields are compared first as cheap early exits. The reference fields after
		// them use null-safe checks, so a null in any of them does not throw here.
		if (priority != that.priority) return false;
		if (matchRange != that.matchRange) return false;
		if (triggerOnExit != that.triggerOnExit) return false;
		if (dwellingMinutes != that.dwellingMinutes) return false;
		if (landingPageNotification != that.landingPageNotification) return false;
		if (isAppLinkNotification != that.isAppLinkNotification) return false;
		if (geotrigger != that.geotrigger) return false;
		if (isContextualPage != that.isContextualPage) return false;

		if (primaryId != null ? !primaryId.equals(that.primaryId) : that.primaryId != null) return false;
		if (secondaryId != null ? !secondaryId.equals(that.secondaryId) : that.secondaryId != null) return false;
		if (message != null ? !message.equals(that.message) : that.message != null) return false;
		if (timespans != null ? !timespans.equals(that.timespans) : that.timespans != null) return false;
		if (data != null ? !data.equals(that.data) : that.data != null) return false;
		if (regionLabel != null ? !regionLabel.equals(that.regionLabel) : that.regionLabel != null) return false;
		if (cooldownGroups != null ? !cooldownGroups.equals(that.cooldownGroups) : that.cooldownGroups != null)
			return false;
		if (segmentationIds != null ? !segmentationIds.equals(that.segmentationIds) : that.segmentationIds != null)
			return false;
		if (segmentationProperties != null ? !segmentationProperties.equals(that.segmentationProperties) : that.segmentationProperties != null)
			return false;
		// This comparison goes through Location2.equals, which requires the same runtime class, so
		// a LocationWithAccuracy location never matches a plain Location2.
		if (location != null ? !location.equals(that.location) : that.location != null) return false;
		if (majorId != null ? !majorId.equals(that.majorId) : that.majorId != null) return false;
		if (minorId != null ? !minorId.equals(that.minorId) : that.minorId != null) return false;
		if (extraId != null ? !extraId.equals(that.extraId) : that.extraId != null) return false;
		return extraNumericId != null ? extraNumericId.equals(that.extraNumericId) : that.extraNumericId == null;
	}

	@Override
	public final int hashCode() {
		// Mixes in the same fields that equals compares, each step being result = 31 * result +
		// fieldHash, with null counting as 0. Integer overflow simply wraps, which is harmless for
		// a hash.
		int result = primaryId != null ? primaryId.hashCode() : 0;
		result = 31 * result + (secondaryId != null ? secondaryId.hashCode() : 0);
		result = 31 * result + priority;
		result = 31 * result + (message != null ? message.hashCode() : 0);
		result = 31 * result + (timespans != null ? timespans.hashCode() : 0);
		result = 31 * result + (data != null ? data.hashCode() : 0);
		result = 31 * result + (regionLabel != null ? regionLabel.hashCode() : 0);
		result = 31 * result + matchRange;
		result = 31 * result + (triggerOnExit ? 1 : 0);
		result = 31 * result + dwellingMinutes;
		result = 31 * result + (cooldownGroups != null ? cooldownGroups.hashCode() : 0);
		result = 31 * result + (landingPageNotification ? 1 : 0);
		result = 31 * result + (isAppLinkNotification ? 1 : 0);
		result = 31 * result + (geotrigger ? 1 : 0);
		result = 31 * result + (isContextualPage ? 1 : 0);
		result = 31 * result + (segmentationIds != null ? segmentationIds.hashCode() : 0);
		result = 31 * result + (segmentationProperties != null ? segmentationProperties.hashCode() : 0);
		result = 31 * result + (location != null ? location.hashCode() : 0);
		result = 31 * result + (majorId != null ? majorId.hashCode() : 0);
		result = 31 * result + (minorId != null ? minorId.hashCode() : 0);
		result = 31 * result + (extraId != null ? extraId.hashCode() : 0);
		result = 31 * result + (extraNumericId != null ? extraNumericId.hashCode() : 0);
		return result;
	}

	@Override
	public final String toString() {
		// Prints getId instead of the raw ids, so extra key parts appear when present; metadata is
		// not printed. Numeric and boolean values are quoted like strings, for example
		// matchRange='50'.
		return "Notification{" +
				"id='" + getId() + '\'' +
				", location=" + location +
				", majorId=" + Strings.optionToString(majorId) +
				", minorId=" + Strings.optionToString(minorId) +
				", message='" + message + '\'' +
				", timespans=" + Strings.collectionToString(timespans) +
				", data='" + data + '\'' +
				", regionLabel='" + regionLabel + '\'' +
				", matchRange='" + matchRange + '\'' +
				", triggerOnExit='" + triggerOnExit + '\'' +
				", dwellingMinutes='" + dwellingMinutes + '\'' +
				", cooldownGroups='" + Strings.collectionToString(cooldownGroups) + '\'' +
				", landingPageNotification='" + landingPageNotification + '\'' +
				", geotrigger='" + geotrigger + '\'' +
				", isAppLinkNotification='" + isAppLinkNotification + '\'' +
				", isContextualPage ='" + isContextualPage + '\'' +
				", segmentationIds='" + segmentationIds + '\'' +
				", segmentationProperties='" + segmentationProperties + '\'' +
				'}';
	}

}
