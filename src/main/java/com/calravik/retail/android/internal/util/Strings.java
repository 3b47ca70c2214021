/*
 * Formats collections, maps and Optional values for log text. A null collection or map prints as
 * "(null)" instead of throwing.
 */
package com.calravik.retail.android.internal.util;

import java.util.Collection;
import java.util.Map;

public final class Strings {

    /**
     * Elements are joined by a bare comma, so a list of 1 and 2 prints as "[1,2]". An empty
     * collection prints as "[]".
     */
    public static String collectionToString(Collection<?> coll) {
        if (coll == null) {
            return "(null)";
        }

        StringBuilder result = new StringBuilder();
        result.append('[');

        boolean isFirst = true;
        for (Object o : coll) {
            if (isFirst) {
                isFirst = false;
            } else {
                result.append(",");
            }

            result.append(o);
        }

        result.append(']');

        return result.toString();
    }

    /**
     * Entries are joined by ", " in the map's iteration order, so a map of a to 1 and b to 2
     * prints as "{a: 1, b: 2}".
     */
    public static String mapToString(Map<?, ?> map) {
        if (map == null) {
            return "(null)";
        }

        StringBuilder result = new StringBuilder();
        result.append('{');

        boolean isFirst = true;
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (isFirst) {
                isFirst = false;
            } else {
                result.append(", ");
            }

            result.append(entry.getKey());
            result.append(": ");
            result.append(entry.getValue());
        }

        result.append('}');

        return result.toString();
    }

    public static String optionToString(Optional<?> option) {
        // An empty option prints as "(undefined)". Otherwise the value's own toString is used.
        return option.isEmpty() ? "(undefined)" : option.get().toString();
    }

}
