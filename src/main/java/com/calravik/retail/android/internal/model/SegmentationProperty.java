/*
 * Builds one typed segmentation condition from raw stored values. create turns the operator code
 * into a SegmentationOperator and parses the value text into a Java type chosen by the type code 1
 * to 6. Instances are immutable and can only be made through create, which keeps
 * segmentationPropertyType inside the range getPrefixedKey needs.
 */
package com.calravik.retail.android.internal.model;

import com.calravik.retail.android.internal.util.Optional;

import java.util.Date;

public final class SegmentationProperty {
	// the prefixes line up with the segmentation types
	private static String[] keyPrefixes = {"c_", "s_", "i_", "d_", "b_", "f_"};

	public final String key;
	/**
	 * The runtime type follows segmentationPropertyType: String for 1 and 2, Integer for 3, Date
	 * for 4, Boolean for 5 and Double for 6.
	 */
	public final Object value;
	public final SegmentationOperator operator;
	public final Optional<Integer> intervalSeconds;
	public final int segmentationPropertyType;
	public final Optional<Integer> occurrences;

	/**
	 * Private so that every instance passes through create's checks on the type and operator
	 * codes.
	 */
	private SegmentationProperty(final String key, final Object value, final SegmentationOperator operator,
			final Optional<Integer> intervalSeconds, final int segmentationPropertyType,
			final Optional<Integer> occurrences) {
		this.key = key;
		this.value = value;
		this.operator = operator;
		this.intervalSeconds = intervalSeconds;
		this.segmentationPropertyType = segmentationPropertyType;
		this.occurrences = occurrences;
	}

	public static SegmentationProperty create(final String key, final String value, final int operator,
			final int segmentationType, final Optional<Integer> intervalSeconds, final Optional<Integer> occurrences) {
		// The operator is resolved before the type code is examined, so an unknown operator throws
		// IllegalArgumentException even when the type code is also invalid.
		final SegmentationOperator segmentationOperator = SegmentationOperator.fromDatabaseValue(operator);

		SegmentationProperty segmentationProperty;
		switch (segmentationType) {
			case 1: // string
				segmentationProperty = new SegmentationProperty(key, value, segmentationOperator, intervalSeconds,
						segmentationType, occurrences);
				break;
			case 2: // string
				segmentationProperty = new SegmentationProperty(key, value, segmentationOperator, intervalSeconds,
						segmentationType, occurrences);
				break;
			case 3: // number
				// Integer.valueOf throws NumberFormatException for text that is not a whole
				// number, such as "3.5".
				segmentationProperty = new SegmentationProperty(key, Integer.valueOf(value), segmentationOperator,
						intervalSeconds, segmentationType, occurrences);
				break;
			case 4: //datetime
				// The text is parsed with Long.valueOf as milliseconds since the epoch, so it must
				// be an integer string.
				segmentationProperty = new SegmentationProperty(key, new Date(Long.valueOf(value)), segmentationOperator,
						intervalSeconds, segmentationType, occurrences);
				break;
			case 5: // boolean
				// Boolean.valueOf returns true only for "true" in any letter case; any other text,
				// including null, gives false rather than an error.
				segmentationProperty = new SegmentationProperty(key, Boolean.valueOf(value), segmentationOperator,
						intervalSeconds, segmentationType, occurrences);
				break;
			case 6: // float
				segmentationProperty = new SegmentationProperty(key, Double.valueOf(value), segmentationOperator,
						intervalSeconds, segmentationType, occurrences);
				break;
			default:
				throw new IllegalArgumentException("segmentation type " + segmentationType + " is not supported");
		}

		return segmentationProperty;
	}

	/**
	 * Maps type 1 to 6 onto array indexes 0 to 5, so type 3 with key "age" gives "i_age". create
	 * rejects other type codes, so the index stays in range.
	 */
	public final String getPrefixedKey() {
		return keyPrefixes[segmentationPropertyType - 1] + key;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		SegmentationProperty that = (SegmentationProperty) o;

		if (segmentationPropertyType != that.segmentationPropertyType) return false;
		if (!key.equals(that.key)) return false;
		// value is the only field compared null-safely; key, intervalSeconds and occurrences are
		// dereferenced and must be non-null.
		if (!(value != null ? value.equals(that.value) : that.value == null)) return false;
		if (operator != that.operator) return false;
		if (!intervalSeconds.equals(that.intervalSeconds)) return false;
		return occurrences.equals(that.occurrences);
	}

	@Override
	public final int hashCode() {
		int result = key.hashCode();
		result = 31 * result + (value != null ? value.hashCode() : 0);
		result = 31 * result + operator.hashCode();
		result = 31 * result + intervalSeconds.hashCode();
		result = 31 * result + segmentationPropertyType;
		result = 31 * result + occurrences.hashCode();
		return result;
	}

	@Override
	public final String toString() {
		return "SegmentationProperty{" +
				"key='" + key + '\'' +
				", value=" + value +
				", operator=" + operator +
				", intervalSeconds=" + intervalSeconds +
				", segmentationPropertyType=" + segmentationPropertyType +
				", occurrences=" + occurrences +
				'}';
	}
}
