/*
 * Maps the comparison operators used by segmentation rules to the integer codes 1 to 8. Those
 * codes are how the operators are stored, and fromDatabaseValue turns a stored code back into a
 * constant.
 */
package com.calravik.retail.android.internal.model;

public enum SegmentationOperator {
	EQ_SEGMENTATION_OPERATOR(1), // EQ
	NE_SEGMENTATION_OPERATOR(2), // NE
	CONTAINS_SEGMENTATION_OPERATOR(3), // CT
	N_CONTAINS_SEGMENTATION_OPERATOR(4), // NC
	GT_SEGMENTATION_OPERATOR(5), // GT
	GE_SEGMENTATION_OPERATOR(6), // GE
	LT_SEGMENTATION_OPERATOR(7), // LT
	LE_SEGMENTATION_OPERATOR(8); //LE

	/** A reference to the array returned by values. */
	public static final SegmentationOperator[] OPERATORS = values();

	/**
	 * Scans the constants in order for a matching code: 5 yields GT_SEGMENTATION_OPERATOR, while 0
	 * or 9 throws IllegalArgumentException. It never returns null.
	 */
	public static SegmentationOperator fromDatabaseValue(final int databaseValue) {
		for (SegmentationOperator operator : values()) {
			if (operator.databaseValue == databaseValue) {
				return operator;
			}
		}

		throw new IllegalArgumentException("segmentation operator is not supported: " + databaseValue);
	}

	private final int databaseValue;

	SegmentationOperator(final int databaseValue) {
		this.databaseValue = databaseValue;
	}

	/**
	 * Prints only the numeric code, not the constant name, for example
	 * SegmentationOperator{databaseValue=3}.
	 */
	@Override
	public final String toString() {
		return "SegmentationOperator{" +
				"databaseValue=" + databaseValue +
				'}';
	}
}
