package com.calravik.retail.android.internal.state;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.calravik.retail.android.internal.EventSink;
import com.calravik.retail.android.internal.storage.DatabaseHelper;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Preconditions;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Runs queued callbacks in order on one background thread, draining the queue inside a single
 * database transaction per wake-up.
 */
public final class DatabaseThreadRunner implements EventSink {
    final DatabaseHelper database;
    final Context context;

    // An instance of a worker thread that carries out the actual work.
    private HandlerThread thread;
    /**
     * Assigned on the worker thread in onLooperPrepared. It stays null until then, so work that
     * arrives earlier only reaches the queue.
     */
    Handler handler;

    // Describes work that is still enqueued or in the process of being executed.
    final LinkedList<ActionCallback> queue = new LinkedList<ActionCallback>();

    // Guards access to the queue and the worker thread.
    final Object lock = new Object();

    // For each delayed piece of work, maintains a runnable that may still be executed.
    final HashMap<ActionCallback, Runnable> scheduled = new HashMap<ActionCallback, Runnable>();

    public DatabaseThreadRunner(DatabaseHelper database, Context context) {
        this.context = context;
        this.database = database;
    }

    /**
     * Before the handler exists this does nothing. onLooperPrepared sends its own message, so
     * queued work is still picked up.
     */
    private void wakeHandler() {
        if(handler != null) {
            // Send a message that will wake up the handler if it is not running yet.
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void schedule(final ActionCallback callback) {
        Preconditions.checkNotNull(callback);

        synchronized(lock) {
            startedThread();
            queue.add(callback);
        }
        wakeHandler();
    }

    private HandlerThread startedThread() {
        synchronized(lock) {
            // The thread is created lazily and only once, under the lock, so concurrent callers
            // cannot start two.
            if(thread == null) {
                // There is no default running thread, we need to start it on-demand.
                thread = new DatabaseThread();
                thread.start();
            }
            return thread;
        }
    }

    @Override
    public void retain(final ActionCallback callback) {
        Preconditions.checkNotNull(callback);

        // Unlike schedule, this never starts the worker thread, so the callback waits until some
        // schedule call starts it.
        synchronized (lock) {
            queue.add(callback);
        }
        wakeHandler();
    }

    @Override
    public void schedule(final ActionCallback callback, int delayMs) {
        Preconditions.checkNotNull(callback);

        // Delayed work needs the handler. Before the worker is ready, the request is handed to the
        // worker's looper and scheduled again once the handler exists.
        if (handler != null) {
            // Ensure that each delayed run of work enqueues something in the queue.
            final Runnable delayed = new Runnable () {
                @Override
                public void run () {
                    try {
                        // Routing through schedule means delayed work runs inside a transaction
                        // like any other callback.
                        schedule(callback);
                    }
                    catch (Exception e) {
                        Logger.log(context, "BasicDatabaseThreadRunner", "Failed to perform delayed operation", e);
                    }
                }
            };

            // Ensure that work can be cancelled by remembering a runnable for each work.
            post(new Runnable() {
                @Override
                public void run() {
                    // The scheduled map is only touched on the worker thread, so it needs no lock.
                    scheduled.put(callback, delayed);
                }
            });
            handler.postDelayed(delayed, delayMs);
        } else {
            // Messages on the looper run only after onLooperPrepared has assigned the handler.
            new Handler(startedThread().getLooper()).post(new Runnable() {
                @Override
                public void run() {
                    schedule(callback, delayMs);
                }
            });
        }
    }

    @Override
    public void discard(final ActionCallback callback) {
        // Runs on the worker thread after any earlier posted registration, so cancelling right
        // after scheduling still finds the runnable.
        post(new Runnable() {
            @Override
            public void run() {
                // Work that already ran or was never scheduled finds no entry and nothing happens.
                Runnable r = scheduled.remove(callback);
                if(r != null) {
                    handler.removeCallbacks(r);
                }
            }
        });
    }

    /*
     * Runs the given work on the worker thread, logging any failure.
     */
    private void post(final Runnable work) {
        Preconditions.checkNotNull(work);

        if (handler != null) {
            // Exceptions are logged here so that one failing task does not escape into the looper.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        work.run();
                    }
                    catch (Exception e) {
                        Logger.log(context, "BasicDatabaseThreadRunner", "Failed to perform operation", e);
                    }
                }
            });
        } else {
            Logger.log(context, "BasicDatabaseThreadRunner", "Failed to run work");
        }
    }

    // The worker thread that processes the queue inside a database transaction.
    final class DatabaseThread extends HandlerThread {
        DatabaseThread() {
            super("plot");
        }

        @Override
        @SuppressLint("HandlerLeak")
        protected void onLooperPrepared() {
            // Create a handler on the worker thread to wake us up when new work
            // appears in the queue.

            handler = new Handler() {
                @Override
                public void  handleMessage(Message msg) {
                    // Early exit for wake-ups that arrive after the queue was drained, avoiding an
                    // empty transaction.
                    synchronized(lock) {
                        if(queue.isEmpty()) {
                            return;
                        }
                    }

                    try {
                        SQLiteDatabase db = database.getDatabase();
                        database.beginTransaction();
                        try {
                            // Drains until empty, holding the lock only per item so schedule is not
                            // blocked while a callback runs. Callbacks added meanwhile join this
                            // transaction.
                            while(true) {
                                final ActionCallback callback;
                                synchronized(lock) {
                                    if(queue.isEmpty()) {
                                        break;
                                    }
                                    callback = queue.removeFirst();
                                }
                                String callbackName = callback instanceof NamedCallback ? ((NamedCallback) callback).getName() : callback.getClass().getName();

                                // If the callback was lingering in the scheduled queue, remove it.
                                scheduled.remove(callback);
                                callback.onComplete();
                            }
                        }
                        finally {
                            // End the transaction and close the database.
                            synchronized(lock) {
                                // The transaction is ended only while the connection is still
                                // open.
                                if(db != null && db.isOpen()) {
                                    try {
                                        database.endTransaction();
                                        database.close();
                                    }
                                    catch(Exception e) {
                                        Logger.log(context, "BasicDatabaseThreadRunner", "Failed to close DB connection", e);
                                    }
                                }
                            }
                        }
                    }
                    catch(Throwable e) {
                        // Catching Throwable keeps the handler alive for later messages after any
                        // failure.
                        Logger.log(context, "BasicDatabaseThreadRunner", "Unhandled exception in onPostExecute", e);
                    }
                }
            };

            // Process any work we might have missed.
            handler.sendEmptyMessage(0);
        }
    }
}
