/*
 * Produces a new ControllerHandlerImpl on each call and exposes it as a FileFactory. It takes no
 * collaborators, so no dependency lookup can fail along the way.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.lib.controller.file.FileFactory;
import com.telbero.android.lib.controller.handler.ControllerHandlerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandlerFactory implements Factory<FileFactory> {
    private final HandlerModule module;

    public HandlerFactory(HandlerModule module) {
        this.module = module;
    }

    @Override
    public FileFactory get() {
        return (FileFactory) Preconditions.checkNotNull(
                new ControllerHandlerImpl(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
