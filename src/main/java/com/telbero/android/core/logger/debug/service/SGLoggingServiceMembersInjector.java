/*
 * Dagger members injector: injectMembers does nothing, and the static injectWorker casts the
 * supplied object to UploadWorker.
 */
package com.telbero.android.core.logger.debug.service;

import dagger.MembersInjector;

public final class SGLoggingServiceMembersInjector implements MembersInjector<SGLoggingService> {

    @Override
    public void injectMembers(SGLoggingService instance) {
    }

    public static void injectWorker(SGLoggingService instance, Object worker) {
        instance.uploadWorker = (UploadWorker) worker;
    }
}
