package com.amazon.payments.mobile;

import java.math.BigDecimal;

/**
 * Wrapper class for validation.
 */
public final class Validation {
    /**
     * Inclusive upper bound on string length in characters.
     */
    private static final int CHAR_LIMIT = 1024;

    /**
     * Check for expression to be true.
     * Otherwise, throws IllegalArgumentException
     * @param expression boolean expression
     * @param message   an exception message when expression is false
     */
    public static void checkArgument(final boolean expression, final String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Verifies that given string length is valid
     * @param string input string
     */
    public static void checkStringLength(final String string) {
        // Null passes unchecked and an empty string fails. The limit is inclusive: 1024 characters
        // pass and 1025 fail.
        if (string != null) {
            checkArgument(!(string.isEmpty()), "Unexpected empty string presented.");
            checkArgument(string.length() <= CHAR_LIMIT,
                String.format("String length is over the %d character limit: %s",
                CHAR_LIMIT, string));
        }
    }


    /**
     * Verifies that the given Price is positive.
     * @param amount the given price
     */
    public static void checkPositiveAmount(final BigDecimal amount) {
        // compareTo ignores scale, so 0.00 is rejected like 0. A null amount throws
        // NullPointerException.
        checkArgument(amount.compareTo(BigDecimal.ZERO) > 0,
                        "Amount must be positive. Invalid amount: " + amount);
    }
}
