/*
 * Immutable value holding a visibility flag and two optional strings, with equals and hashCode
 * defined over all three fields so results can be compared or used as map keys.
 */
package com.calravik.retail.android.internal.parsing;

import com.calravik.retail.android.internal.util.Optional;

public final class ParseResult {
    public final boolean visible;
    public final Optional<String> first;
    public final Optional<String> second;

    public ParseResult(boolean visible, Optional<String> first, Optional<String> second) {
        this.visible = visible;
        this.first = first;
        this.second = second;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || (getClass() != o.getClass())) return false;

        ParseResult that = (ParseResult) o;

        // The flag is compared first because it is cheapest, and the null-tolerant checks that
        // follow let a result with a null field equal another result with null in the same place.
        if(visible != that.visible) return false;
        if(second != null ? !second.equals(that.second) : that.second != null) return false;
        //noinspection RedundantIfStatement
        if(first != null ? !first.equals(that.first) : that.first != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = (visible ? 1 : 0);
        result = 31 * result + (first != null ? first.hashCode() : 0);
        result = 31 * result + (second != null ? second.hashCode() : 0);
        return result;
    }
}
