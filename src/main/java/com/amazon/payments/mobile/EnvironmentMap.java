/*
 * Stores values per region and environment under a combined string key, and looks them up for a
 * region in one default environment, PROD. A lookup that finds nothing, or finds a stored null,
 * fails with PWAUnrecoverableException instead of returning null.
 */
package com.amazon.payments.mobile;

import com.amazon.payments.mobile.api.PWAUnrecoverableException;
import com.amazon.payments.mobile.api.request.Region;

import java.util.HashMap;

/**
 * Generic Environment Map of key -> values with Environment support.
 *
  * @param <K> The generic value type of the map
 */
public class EnvironmentMap<K> {

    /**
     * Supported environments.
     */
    public enum Environment {
        DEVO,
        PREPROD,
        PROD
    }

    private final HashMap<String, K> entries;
    private static Environment defaultEnvironment = Environment.PROD;

    public EnvironmentMap() {
        entries = new HashMap<String, K>();
    }

    private static String buildKey(Region region, Environment env) {
        // The key is the region and environment joined by a dot, so one region under PROD and
        // under DEVO gives two distinct keys.
        return String.format("%s.%s", region.toString(), env.toString());
    }

    public final void put(final Region region, final Environment env, final K value) {
         entries.put(buildKey(region, env), value);
    }

    public final K get(final Region region) {
        final String key = buildKey(region, defaultEnvironment);
        // Only entries stored under defaultEnvironment are read; values put for other environments
        // are not returned by get.
        K value = entries.get(key);

        if (value == null) {
            throw new PWAUnrecoverableException("SystemError",
                "Unsupported configuration with: " + key);
        }

        return value;
    }
}
