package com.telbero.android.core.logger.debug.service;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.core.logger.debug.upload.UploadTrigger;

/**
 * The task for deactivating upload worker.
 * <p>
 * Deactivating like this should be posted to the thread handler in order to track
 * all the events.
 * </p>
 */
final class DeactivateUploadTask implements Runnable {

    final UploadWorker worker;

    DeactivateUploadTask(UploadWorker worker) {
        this.worker = worker;
    }

    @Override
    public final void run() {
        LogUploader uploader = worker.uploader;
        boolean hasTrigger = uploader.trigger != null;

        // nothing to do
        if (!hasTrigger)
            return;

        UploadTrigger trigger = uploader.trigger;

        // disable the current timer
        trigger.timer.stop();
        trigger.listener = null;

        // drop the trigger
        uploader.trigger = null;

        AppLogger.info(LogUploader.TAG, "Log uploading deactivated.");
    }
}
