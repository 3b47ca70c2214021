/*
 * Three-level logging sink keyed by tag; the Optional throwable lets a message be logged without
 * an exception.
 */
package com.calravik.retail.android.internal.storage;

import com.calravik.retail.android.internal.util.Optional;

public interface Logger {
    void debug(String tag, String message, Optional<Throwable> exception);

    void info(String tag, String message, Optional<Throwable> exception);

    void error(String tag, String message, Optional<Throwable> exception);
}
