/*
 * Immutable pairing of a group name with a cooldown length in seconds. Both fields take part in
 * equality and hashing, so instances can be used as set elements or map keys.
 */
package com.calravik.retail.android.internal.model;

public final class Cooldown {
	public final String groupName;
	public final int cooldownSeconds;

	public Cooldown(final String groupName, final int cooldownSeconds) {
		this.groupName = groupName;
		this.cooldownSeconds = cooldownSeconds;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Cooldown cooldown = (Cooldown) o;

		// groupName is dereferenced without a null check, so it must be non-null for equals and
		// hashCode to work; the int field needs no guard.
		if (!groupName.equals(cooldown.groupName)) return false;

		return cooldownSeconds == cooldown.cooldownSeconds;
	}

	@Override
	public final int hashCode() {
		int result = groupName.hashCode();
		return 31 * result + cooldownSeconds;
	}

	@Override
	public final String toString() {
		return "Cooldown{" +
				"cooldownSeconds=" + cooldownSeconds +
				", groupName='" + groupName + '\'' +
				'}';
	}
}
