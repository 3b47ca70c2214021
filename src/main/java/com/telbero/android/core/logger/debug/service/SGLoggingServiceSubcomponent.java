/*
 * Dagger subcomponent interface that injects SGLoggingService, created through its nested abstract
 * Builder.
 */
package com.telbero.android.core.logger.debug.service;

import dagger.android.AndroidInjector;

/**
 * Injector for {@link SGLoggingService}.
 */
public interface SGLoggingServiceSubcomponent extends AndroidInjector<SGLoggingService> {

    abstract class Builder extends AndroidInjector.Builder<SGLoggingService> {
    }
}
