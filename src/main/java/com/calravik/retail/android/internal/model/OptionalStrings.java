/*
 * Groups four optional strings by position and nothing more. There is no equals or hashCode
 * override, so two instances are equal only if they are the same object.
 */
package com.calravik.retail.android.internal.model;

import com.calravik.retail.android.internal.util.Optional;

public final class OptionalStrings {
	public final Optional<String> first;
	public final Optional<String> second;
	public final Optional<String> third;
	public final Optional<String> fourth;

	/**
	 * The four references are stored as given, with no null check.
	 */
	public OptionalStrings(final Optional<String> first, final Optional<String> second,
			final Optional<String> third, final Optional<String> fourth) {
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
	}
}
