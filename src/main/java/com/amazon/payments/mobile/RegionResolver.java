// Stand-in for an Amazon Pay SDK internal missing from this piece: the endpoint of each region.
package com.amazon.payments.mobile;

import com.amazon.payments.mobile.api.PWAUnrecoverableException;
import com.amazon.payments.mobile.api.request.Region;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

/**
 * Base URL of the Amazon Pay endpoint per region. The stand-in has no Amazon endpoint, so each
 * region points at a reserved host that never resolves.
 */
public final class RegionResolver {
    private static final EnvironmentMap<URL> baseUrls = new EnvironmentMap<>();

    static {
        try {
            for (final Region region : Region.values()) {
                // Locale.ROOT keeps the host the same on every device; under a Turkish default
                // locale an "I" would lowercase to a dotless i.
                baseUrls.put(region, EnvironmentMap.Environment.PROD,
                        new URL("https://pay-" + region.name().toLowerCase(Locale.ROOT) + ".invalid/"));
            }
        } catch (MalformedURLException e) {
            // Unchecked, so a bad URL fails class initialization rather than leaving a region
            // without a URL.
            throw new PWAUnrecoverableException("SystemError", "Invalid base URL", e);
        }
    }

    public static URL getBaseUrl(final Region region) {
        return baseUrls.get(region);
    }
}
