/*
 * Extends Location2 with an accuracy value. The accuracy takes part in equals, hashCode and
 * toString, alongside the inherited coordinates.
 */
package com.calravik.retail.android.internal.model;

public final class LocationWithAccuracy extends Location2 {
	public final float accuracy;

	public LocationWithAccuracy(final double latitude, final double longitude, final float accuracy) {
		super(latitude, longitude);
		this.accuracy = accuracy;
	}

	@Override
	public final String toString() {
		return "LocationWithAccuracy{" +
				"latitude=" + latitude +
				", longitude=" + longitude +
				", accuracy=" + accuracy +
				'}';
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		// The exact-class check means a LocationWithAccuracy never equals a plain Location2 with
		// the same coordinates, which keeps equals symmetric across the two classes.
		if (o == null || getClass() != o.getClass()) return false;
		if (!super.equals(o)) return false;

		final LocationWithAccuracy that = (LocationWithAccuracy) o;

		return Float.compare(that.accuracy, accuracy) == 0;
	}

	@Override
	public final int hashCode() {
		int result = super.hashCode();
		// As in the parent class, both signed zeros hash to 0, and Float.compare keeps them
		// unequal.
		return 31 * result + (accuracy != +0.0f ? Float.floatToIntBits(accuracy) : 0);
	}
}
