// Stand-in for Fabric's Fabric (io.fabric.sdk.android).
package io.fabric.sdk.android;

import android.content.Context;
import android.os.Handler;

import io.fabric.sdk.android.services.common.IdManager;
import io.fabric.sdk.android.services.concurrency.PriorityThreadPoolExecutor;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/** The Fabric instance holding the kits; the stand-in's kits log what they are given. */
public class Fabric {
    private static volatile Fabric singleton;
    private final Map<Class<? extends Kit>, Kit> kits;
    private final Logger logger;
    private final InitializationCallback initializationCallback;
    private final IdManager idManager;

    /**
     * Context, executor, handler and debuggable are ignored here, unlike Fabric.
     */
    public Fabric(Context context, Map<Class<? extends Kit>, Kit> kits, PriorityThreadPoolExecutor threadPoolExecutor,
            Handler mainHandler, Logger logger, boolean debuggable, InitializationCallback callback, IdManager idManager) {
        this.kits = kits;
        this.logger = logger;
        this.initializationCallback = callback;
        this.idManager = idManager;
    }

    /** The kits keyed by their class; a later kit of the same class replaces an earlier one. */
    public static Map<Class<? extends Kit>, Kit> getKitMap(Collection<? extends Kit> kits) {
        Map<Class<? extends Kit>, Kit> map = new HashMap<>();
        for (Kit kit : kits) {
            map.put(kit.getClass(), kit);
        }
        return map;
    }

    /** Makes the given instance the one the kits' static calls use. */
    public static void setFabric(Fabric fabric) {
        singleton = fabric;
        fabric.logger.d("Fabric", "Initializing " + fabric.idManager.getAppIdentifier() + " with kits " + fabric.kits.keySet());
        fabric.initializationCallback.success(fabric);
    }

    /** The kit of the given class of the started instance, or null. */
    public static <T extends Kit> T getKit(Class<T> type) {
        Fabric fabric = singleton;
        // Null before setFabric here; Fabric's own getKit throws IllegalStateException instead.
        return fabric != null ? type.cast(fabric.kits.get(type)) : null;
    }

    /** Collects the settings of a Fabric instance. */
    public static class Builder {
        public final Context context;
        public Kit[] kits;
        public PriorityThreadPoolExecutor threadPoolExecutor;
        public Handler handler;
        public Logger logger;
        public boolean debuggable;
        public String appInstallIdentifier;
        public String appIdentifier;
        public InitializationCallback initializationCallback;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
