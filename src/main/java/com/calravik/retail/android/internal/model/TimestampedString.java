/*
 * Pairs a possibly null string with a long timestamp. Both values take part in equals and
 * hashCode; toString is not overridden.
 */
package com.calravik.retail.android.internal.model;

public final class TimestampedString {
	public final String text;
	public final long timestamp;

	public TimestampedString(final String text, final long timestamp) {
		this.text = text;
		this.timestamp = timestamp;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		final TimestampedString that = (TimestampedString) o;

		if (timestamp != that.timestamp) return false;
		return text != null ? text.equals(that.text) : that.text == null;
	}

	@Override
	public final int hashCode() {
		int result = text != null ? text.hashCode() : 0;
		// Folds the 64-bit timestamp into 32 bits by XORing its high half onto its low half, as
		// Long.hashCode does.
		result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
		return result;
	}
}
