/*
 * Event describing an offer with a low and a high price, a title, a description, a rating, an
 * availability flag and an image url, plus session, params and meta.
 */
package com.telbero.android.tracking.event;

import com.telbero.android.tracking.TrackingConfig.EventType;
import java.util.Map;

public final class PriceRangeEvent extends BaseEvent {
    public final Double lowPrice;
    public final Double highPrice;
    public final String title;

    public final String description;
    public final Double rating;
    public final Boolean available;
    public final String imageUrl;

    /**
     * Every number is a nullable Double and lowPrice is not checked against highPrice; the two are
     * adjacent Double parameters, so swapping them still compiles.
     */
    public PriceRangeEvent(
            EventType session,
            Double lowPrice,
            Double highPrice,
            String title,
            String description,
            Double rating,
            Boolean available,
            String imageUrl,
            Map<String, Object> params,
            Map<String, Object> meta) {
        super(session, params, meta);
        this.lowPrice = lowPrice;
        this.highPrice = highPrice;
        this.title = title;
        this.description = description;
        this.rating = rating;
        this.available = available;
        this.imageUrl = imageUrl;
    }
}
