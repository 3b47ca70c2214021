/*
 * Supplies a new LogWriter on every call, through either the Dagger Factory get method or the
 * static provideFileWriter; both pass the result through Preconditions to reject null.
 */
package com.telbero.android.core.logger.debug.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FileWriterFactory implements Factory<LogWriter> {
    private static final FileWriterFactory INSTANCE = new FileWriterFactory();

    @Override
    public final LogWriter get() {
        return Preconditions.checkNotNull(new LogWriter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static LogWriter provideFileWriter() {
        return Preconditions.checkNotNull(new LogWriter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
