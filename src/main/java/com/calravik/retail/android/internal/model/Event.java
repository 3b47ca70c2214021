/*
 * Immutable record of one event: an id, a type string, a Date and a string map of extra values.
 * All four fields take part in equals, hashCode and toString.
 */
package com.calravik.retail.android.internal.model;

import java.util.Date;
import java.util.Map;

public final class Event {
	public final String id;
	public final String type;
	public final Date time;
	public final Map<String, String> extra;

	public Event(final String id, final String type, final Date time, final Map<String, String> extra) {
		this.id = id;
		this.type = type;
		this.time = time;
		this.extra = extra;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Event event = (Event) o;

		// Every field is dereferenced directly, so an Event with any null field throws
		// NullPointerException here and in hashCode. The constructor does not check for nulls, so
		// callers must supply all four values.
		if (!extra.equals(event.extra)) return false;
		if (!id.equals(event.id)) return false;
		if (!time.equals(event.time)) return false;
		if (!type.equals(event.type)) return false;

		return true;
	}

	@Override
	public final int hashCode() {
		int result = id.hashCode();
		result = 31 * result + type.hashCode();
		result = 31 * result + time.hashCode();
		result = 31 * result + extra.hashCode();
		return result;
	}

	@Override
	public final String toString() {
		return "Event{" +
				"id='" + id + '\'' +
				", type='" + type + '\'' +
				", time=" + time +
				", extra=" + extra +
				'}';
	}
}
