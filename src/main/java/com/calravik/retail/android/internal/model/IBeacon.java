/*
 * Identifies a beacon by its UUID plus major and minor numbers. Equality and hashing use all three
 * values, so two instances for the same beacon can be used interchangeably as keys.
 */
package com.calravik.retail.android.internal.model;

import com.calravik.retail.android.internal.util.Preconditions;

import java.util.UUID;

public final class IBeacon {
	private final UUID uuid;
	public final int majorId;
	public final int minorId;

	public IBeacon(final UUID uuid, final int majorId, final int minorId) {
		// The UUID is checked for null when the object is built, which lets equals and hashCode
		// dereference it without guards later; the two ints are primitives and need no check.
		Preconditions.checkNotNull(uuid);
		this.uuid = uuid;
		this.majorId = majorId;
		this.minorId = minorId;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		IBeacon iBeacon = (IBeacon) o;

		if (majorId != iBeacon.majorId) return false;
		if (minorId != iBeacon.minorId) return false;

		return uuid.equals(iBeacon.uuid);
	}

	@Override
	public final int hashCode() {
		int result = uuid.hashCode();
		result = 31 * result + majorId;
		result = 31 * result + minorId;
		return result;
	}

	@Override
	public final String toString() {
		return "IBeacon{" +
				"uuid=" + uuid +
				", majorId=" + majorId +
				", minorId=" + minorId +
				'}';
	}
}
