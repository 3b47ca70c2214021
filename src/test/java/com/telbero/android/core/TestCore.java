package com.telbero.android.core;

import android.app.Application;

import com.telbero.android.core.event.EventDispatcher;
import com.telbero.android.core.logger.AppLogger;

import java.util.function.BooleanSupplier;

/**
 * Builds the core graph the way SGApplication.onCreate does and waits for background work.
 */
public final class TestCore {
    private TestCore() {
    }

    /** The core component, with the logger, the sink and the three log receivers joined as in SGApplication. */
    public static CoreComponent start(Application app) {
        // The module is built with the main package name, as SGApplication builds it.
        CoreComponent core = DaggerCoreComponent.builder()
                .setApplication(app)
                .setContext(app)
                .setAppModule(new com.telbero.android.core.config.AppConfig("com.telbero.android.main", false))
                .build();
        EventDispatcher bus = core.getRequestQueue();
        // AppLogger's writer and sink are static and are set before the receivers join the bus.
        AppLogger.writer = core.getLogger();
        AppLogger.sink = bus;
        bus.register(core.getLogDispatcher());
        bus.register(core.getLogFilter());
        bus.register(core.getLogStore());
        return core;
    }

    /** Undoes {@link #start}: the event bus is process-wide. */
    public static void stop(CoreComponent core) {
        EventDispatcher bus = core.getRequestQueue();
        // The same three receivers are removed. Otherwise the next test's bus would still deliver
        // to this core's receivers.
        bus.unregister(core.getLogDispatcher());
        bus.unregister(core.getLogFilter());
        bus.unregister(core.getLogStore());
        AppLogger.sink = null;
        AppLogger.writer = null;
    }

    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // This waits at most 100 × 50 ms = 5 s. The condition is read once more after the loop, so
        // the result reflects the final state.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }
}
