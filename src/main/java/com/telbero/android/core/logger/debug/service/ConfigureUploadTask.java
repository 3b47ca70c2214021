package com.telbero.android.core.logger.debug.service;

import com.telbero.android.core.app.timer.RepeatingHandlerTimer;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.core.logger.debug.upload.UploadConfig;
import com.telbero.android.core.logger.debug.upload.UploadTrigger;

import java.util.Objects;

/**
 * The task configuring upload trigger.
 * <p>
 * Configuring like this should be posted to the thread handler in order to track
 * all the events.
 * </p>
 */
final class ConfigureUploadTask implements Runnable {

    final UploadWorker worker;
    final UploadConfig config;

    ConfigureUploadTask(UploadWorker worker, UploadConfig config) {
        this.worker = worker;
        this.config = config;
    }

    @Override
    public final void run() {
        // timer posting to the worker's handler
        RepeatingHandlerTimer timer = new RepeatingHandlerTimer(worker.handler);
        UploadTrigger newTrigger = new UploadTrigger(config, timer);

        LogUploader uploader = worker.uploader;
        // A new config replaces the old trigger without stopping its timer.
        uploader.trigger = newTrigger;

        UploadTrigger trigger = uploader.trigger;
        Objects.requireNonNull(uploader);
        trigger.listener = uploader;

        // without observed tags, count logs and start the timer right away
        if (trigger.observedTags.length == 0) {
            trigger.shouldCountLogOccurrences = true;
            trigger.scheduleTimer();
        }

        AppLogger.info(LogUploader.TAG, "Configured log uploading with trigger: " + newTrigger);
    }
}
