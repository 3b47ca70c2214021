/*
 * Holds the event kinds that TrackingUtils logs while filtering trackers. It also holds a mutable
 * static session timeout of 3 * 60 = 180, shared across the whole process.
 */
package com.telbero.android.tracking;

/**
 * This class holds configurations for the Tracking functionality.
 */
public final class TrackingConfig {

    /**
     * possible tracker events
     */
    public enum EventType {
        /**
         * Declaration order fixes each constant's ordinal, with ADDED_PAYMENT_INFO at 0, so
         * inserting a constant shifts the ordinals of all those after it.
         */
        ADDED_PAYMENT_INFO,
        ADD_TO_CART,
        ADD_TO_WISH_LIST,
        COMPLETED_REGISTRATION,
        CUSTOM_EVENT,
        INITIATED_CHECKOUT,
        INVITE,
        LIKE,
        LOGIN,
        OPENED_FROM_PUSH_NOTIFICATION,
        PAGE_VIEW,
        PURCHASE,
        SEARCH,
        SHARE,
        USER_TIMING,
        SET_CAMPAIGN_WITH_URL,
        SET_SESSION_END,
        SET_SESSION_START,
        SET_USER_ID,
        SET_CUSTOM_VALUES,
        INTRO_SLIDER_SHOW,
        INTRO_SLIDER_SKIP,
        INTRO_SLIDER_NEXT,
        INTRO_SLIDER_PREVIOUS,
    }

    /**
     * session timeout value.
     */
    public static long sessionTimeout = 3 * 60L;

}
