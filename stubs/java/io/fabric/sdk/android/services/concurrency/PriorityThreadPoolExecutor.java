// Stand-in for Fabric's PriorityThreadPoolExecutor (io.fabric.sdk.android.services.concurrency).
package io.fabric.sdk.android.services.concurrency;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The thread pool that Fabric's kits run on. */
public class PriorityThreadPoolExecutor extends ThreadPoolExecutor {
    private PriorityThreadPoolExecutor(int threads) {
        // Queued tasks run in FIFO order here, while Fabric's executor orders them by priority.
        super(threads, threads, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        allowCoreThreadTimeOut(true);
    }

    public static PriorityThreadPoolExecutor create() {
        return new PriorityThreadPoolExecutor(Runtime.getRuntime().availableProcessors() + 1);
    }
}
