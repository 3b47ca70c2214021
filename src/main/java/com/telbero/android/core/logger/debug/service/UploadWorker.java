package com.telbero.android.core.logger.debug.service;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Runs log operations on a dedicated worker thread.
 * <p>
 * {@link #uploader} is responsible for executing log operations on a particular worker
 * {@link #thread} specified at the instance.
 * </p>
 * <p>
 * <em>Note:</em> the upload trigger's timer requires a {@code Handler} instance to deliver its
 * signals. {@code UploadWorker} provides the necessary objects.
 * </p>
 */
public class UploadWorker {
    private static final String TAG = UploadWorker.class.getSimpleName();

    /**
     * Uploader used by this worker.
     */
    final LogUploader uploader;

    /**
     * Thread for processing incoming log records.
     */
    final HandlerThread thread;

    /**
     * Lock guarding the start of {@link #thread}.
     */
    private final Object lock = new Object();

    /**
     * {@link Handler} used with {@link #thread}.
     */
    Handler handler;

    /**
     * Initializes new {@link UploadWorker}.
     *
     * @param uploader to use
     */
    public UploadWorker(LogUploader uploader) {
        this.uploader = uploader;
        // A single thread serializes every task, which keeps LogUploader and trigger state
        // race-free.
        this.thread = new HandlerThread(TAG, 1);
    }

    final void ensureStarted() {
        // The lock keeps two event threads from starting the thread twice, which would throw. Once
        // the thread has quit, isAlive is false and starting again throws.
        synchronized (lock) {
            if (!thread.isAlive()) {
                this.thread.start();

                // initialize the handler
                Looper threadLooper = thread.getLooper();
                this.handler = new Handler(threadLooper);
            }
        }
    }
}
