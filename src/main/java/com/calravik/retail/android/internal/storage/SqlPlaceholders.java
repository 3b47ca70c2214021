/*
 * Builds comma-separated "?" placeholder lists for SQL IN clauses, either on their own or in place
 * of the literal PARAMETERS in a query.
 */
package com.calravik.retail.android.internal.storage;

final class SqlPlaceholders {
    public static String replacePlaceholders(final String sql, final int count) {
        return sql.replace("PARAMETERS", placeholders(count));
    }

    /**
     * Example: 3 gives "?, ?, ?"; 0 or a negative count gives an empty string.
     */
    public static String placeholders(final int count) {
        final StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                stringBuilder.append(", ");
            }
            stringBuilder.append('?');
        }

        return stringBuilder.toString();
    }
}
