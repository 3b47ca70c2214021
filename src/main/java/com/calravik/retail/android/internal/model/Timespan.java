/*
 * Pairs an optional start date with an optional end date. A missing bound is an empty Optional,
 * never null, and both bounds take part in equality and hashing.
 */
package com.calravik.retail.android.internal.model;

import com.calravik.retail.android.internal.util.Optional;

import java.util.Date;

public final class Timespan {
	public final Optional<Date> startDate;
	public final Optional<Date> endDate;

	public Timespan(final Optional<Date> startDate, final Optional<Date> endDate) {
		// Null Optionals are rejected up front with NullPointerException, which lets equals and
		// hashCode dereference both fields without guards.
		if (endDate == null || startDate == null) {
			throw new NullPointerException();
		}

		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Timespan timespan = (Timespan) o;

		if (!endDate.equals(timespan.endDate)) return false;
		return startDate.equals(timespan.startDate);
	}

	@Override
	public final int hashCode() {
		int result = startDate.hashCode();
		result = 31 * result + endDate.hashCode();
		return result;
	}

	@Override
	public final String toString() {
		return "Timespan{" +
				"startDate=" + startDate +
				", endDate=" + endDate +
				'}';
	}
}
