// Stand-in for an Amazon Pay SDK internal missing from this piece: the marketplace of a request.
package com.amazon.payments.mobile;

import com.amazon.payments.mobile.api.request.Region;

import java.util.Currency;

/**
 * Names the marketplace of a region and ledger currency.
 */
public final class MarketplaceUtils {
    public static String getMarketplace(final Region region, final Currency currency) {
        // The region's string form, a hyphen and the ISO 4217 code, so a EUR ledger ends in
        // "-EUR"; a null currency throws.
        return region + "-" + currency.getCurrencyCode();
    }
}
