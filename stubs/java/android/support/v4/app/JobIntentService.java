// Stand-in for the support library's android.support.v4.app.JobIntentService (Google Maven only).
package android.support.v4.app;

import android.app.Service;
import android.content.Intent;

/**
 * A service that hands each start intent to {@link #onHandleWork} on a worker thread and stops
 * itself when that start's work is done.
 */
public abstract class JobIntentService extends Service {

    protected abstract void onHandleWork(Intent intent);

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        // Each start gets its own thread, so work can overlap; the library runs it one item at a
        // time.
        new Thread(new Runnable() {
            @Override
            public void run() {
                onHandleWork(intent);
                stopSelf(startId);
            }
        }, getClass().getSimpleName()).start();
        return START_REDELIVER_INTENT;
    }
}
