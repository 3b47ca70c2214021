/*
 * Reports whether a location source can currently be used.
 */
package com.calravik.retail.android.internal.services;

public interface LocationSource {
    boolean isEnabled();
}
