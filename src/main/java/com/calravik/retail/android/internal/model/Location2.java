/*
 * Immutable latitude/longitude pair that other model classes use as a base. Equality compares both
 * values bit-exactly with Double.compare, and hashCode is written to agree with it.
 */
package com.calravik.retail.android.internal.model;

/*
 * Class that represents a location.
 */
 public class Location2 {
	protected final double latitude;
	protected final double longitude;

	public Location2(final double latitude, final double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		final Location2 location2 = (Location2) o;

		// Double.compare, unlike ==, treats NaN as equal to itself and tells -0.0 apart from +0.0.
		if (Double.compare(location2.latitude, latitude) != 0) return false;
		return Double.compare(location2.longitude, longitude) == 0;
	}

	public final double getLatitude() {
		return latitude;
	}

	public final double getLongitude() {
		return longitude;
	}

	@Override
	public int hashCode() {
		long temp;
		// -0.0 != +0.0 is false in Java, so both zeros hash to 0; they stay unequal under equals,
		// which is allowed.
		temp = latitude != +0.0d ? Double.doubleToLongBits(latitude) : 0L;
		// Folds the 64 bits into 32 by XORing the high half onto the low half, the same way
		// Double.hashCode does.
		int result = (int) (temp ^ (temp >>> 32));
		temp = longitude != +0.0d ? Double.doubleToLongBits(longitude) : 0L;
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public String toString() {
		return "Location{" +
				"latitude=" + latitude +
				", longitude=" + longitude +
				'}';
	}
}
