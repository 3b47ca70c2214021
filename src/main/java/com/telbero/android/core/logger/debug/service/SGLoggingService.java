/*
 * Android service that relays logging events to the upload worker thread. onCreate injects its
 * fields through the application's service injector. onStartCommand registers the service with the
 * event dispatcher once. After that, the subscriber methods run on an event-bus background thread
 * and post ConfigureUploadTask, AddLogEntryTask or DeactivateUploadTask to the worker's handler,
 * so uploader state changes happen one at a time on that thread in posting order. onDestroy
 * unregisters the service and stops the worker thread.
 */
package com.telbero.android.core.logger.debug.service;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.JobIntentService;

import com.telbero.android.core.event.AppEvent;
import com.telbero.android.core.event.CodeEvent;
import com.telbero.android.core.event.EventDispatcher;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.core.logger.LogEvent;
import com.telbero.android.core.logger.LogRecord;
import com.telbero.android.core.logger.debug.upload.UploadConfig;
import com.telbero.android.core.logger.debug.upload.UploadConfigEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dagger.android.AndroidInjector;
import dagger.android.HasServiceInjector;
import dagger.internal.Preconditions;

public class SGLoggingService extends JobIntentService {

    private final static String TAG = SGLoggingService.class.getSimpleName();

    protected UploadWorker uploadWorker;
    public EventDispatcher eventDispatcher;

    /**
     * onStartCommand runs on every start request, so this flag keeps the service from registering
     * with the dispatcher twice.
     */
    private boolean started;

    @Override
    public void onCreate() {
        // dispatch injection through the application's service injector
        Preconditions.checkNotNull(this, "service");
        Application application = getApplication();
        // Fails fast when the application cannot supply a service injector, so the service never
        // runs without uploadWorker and eventDispatcher.
        if (!(application instanceof HasServiceInjector)) {
            throw new RuntimeException(String.format("%s does not implement %s",
                    application.getClass().getCanonicalName(), HasServiceInjector.class.getCanonicalName()));
        }
        AndroidInjector<Service> serviceInjector = ((HasServiceInjector) application).serviceInjector();
        Preconditions.checkNotNull(serviceInjector, "%s.serviceInjector() returned null", application.getClass());
        serviceInjector.inject(this);

        super.onCreate();

        this.started = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLogger.info(TAG, "Starting the service...");

        if (!this.started) {
            this.eventDispatcher.register(this);
            this.started = true;

            AppLogger.info(TAG, "Service successfully started.");
        } else
            AppLogger.info(TAG, "Service already started.");

        // The system does not recreate the service after killing it unless start intents are still
        // pending.
        return START_NOT_STICKY;
    }

    @Override
    public void onHandleWork(Intent intent) { }

    @Override
    public IBinder onBind(Intent intent) {
        throw new AssertionError("This operation is not supported. Use startService instead.");
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void handleIncomingUploadConfig(UploadConfigEvent event) {
        UploadConfig config = event.config;

        // configure the upload on the worker thread
        UploadWorker worker = this.uploadWorker;
        // The handler is null until ensureStarted creates the thread and its looper, so this call
        // has to come before post.
        worker.ensureStarted();
        worker.handler.post(new ConfigureUploadTask(worker, config));
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void handleIncomingLogEntryEvent(LogEvent event) {
        LogRecord entry = event.record;

        // add the entry on the worker thread
        UploadWorker worker = this.uploadWorker;
        worker.ensureStarted();
        worker.handler.post(new AddLogEntryTask(worker, entry));
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void handleIncomingNotificationEvent(CodeEvent event) {
        // deactivate the upload once the app enters background
        if (event.code == AppEvent.APPLICATION_DID_ENTER_BACKGROUND) {
            // Only the background event posts a deactivation; a later UploadConfigEvent installs a
            // fresh trigger.
            UploadWorker worker = this.uploadWorker;
            worker.ensureStarted();
            worker.handler.post(new DeactivateUploadTask(worker));
        }
    }

    @Override
    public void onDestroy() {
        String TAG = SGLoggingService.TAG;

        AppLogger.info(TAG, "Starting closing procedure...");

        // Both null checks cover a service whose injection threw in onCreate.
        if (this.eventDispatcher != null) {
            this.eventDispatcher.unregister(this);
        }

        if (this.uploadWorker != null) {
            // quitSafely runs tasks that are already due and drops delayed ones, such as pending
            // timer firings.
            this.uploadWorker.thread.quitSafely();
        }

        super.onDestroy();

        AppLogger.info(TAG, "Service successfully stopped.");
    }
}
