/*
 * Sends tracking calls to every registered tracker and keeps a replay buffer, so trackers added
 * late still see the earliest events. Most public tracking methods first wrap their arguments in
 * an event object tagged with an event type and append it through bufferEvent. They then ask
 * TrackingUtils.filterTrackers which trackers may get that type and call the matching tracker
 * method, for most types only on trackers whose per-type enable flag is set. Buffering lasts until
 * the constructor's timer fires after TrackingConfig.sessionTimeout seconds, or until flush is
 * called. While it lasts, setTracker replays the whole buffer, oldest first, on each newly added
 * tracker. User timings wait in timingItems between a start call (trackSearch) and an end call
 * (trackShare); the end call reports the elapsed whole seconds through trackTiming.
 */
package com.telbero.android.tracking;

import com.telbero.android.core.lifecycle.LifecycleManager;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.tracking.event.ActionEvent;
import com.telbero.android.tracking.event.BaseEvent;
import com.telbero.android.tracking.event.BatchEvent;
import com.telbero.android.tracking.event.CartEvent;
import com.telbero.android.tracking.event.CountEvent;
import com.telbero.android.tracking.event.CouponItem;
import com.telbero.android.tracking.event.EmptyEvent;
import com.telbero.android.tracking.event.EventRecord;
import com.telbero.android.tracking.event.FlagEvent;
import com.telbero.android.tracking.event.IndexEvent;
import com.telbero.android.tracking.event.ItemListEvent;
import com.telbero.android.tracking.event.LinkEvent;
import com.telbero.android.tracking.event.NavigationEvent;
import com.telbero.android.tracking.event.OrderEvent;
import com.telbero.android.tracking.event.PaymentEvent;
import com.telbero.android.tracking.event.PollEvent;
import com.telbero.android.tracking.event.PriceRangeEvent;
import com.telbero.android.tracking.event.ProductItem;
import com.telbero.android.tracking.event.ProductViewEvent;
import com.telbero.android.tracking.event.PurchaseEvent;
import com.telbero.android.tracking.event.QueryEvent;
import com.telbero.android.tracking.event.RatingEvent;
import com.telbero.android.tracking.event.ScrollEvent;
import com.telbero.android.tracking.event.ShareEvent;
import com.telbero.android.tracking.event.SkuEvent;
import com.telbero.android.tracking.event.StatusEvent;
import com.telbero.android.tracking.event.TokenEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The event type constant in each method body decides which enable flag, replay case and tracker
 * method apply; the interface method's name does not. For example, trackLike buffers an
 * ADD_TO_CART event and calls trackInitiatedCheckout on the trackers.
 */
final class TrackingDispatcher implements TrackerInterface {

    /**
     * Every log line from this class uses this tag. Because the class is final, getClass() is
     * always TrackingDispatcher here.
     */
    private String logTag = getClass().getSimpleName();
    /**
     * Holds the one-shot task that ends buffering. The constructor creates and schedules it.
     */
    private Timer timer;
    /**
     * The constructor sets this true; the timer task and flush set it false. While it is true,
     * events are buffered and setTracker replays them. The timer task writes it from the Timer's
     * own background thread, not the caller's thread.
     */
    boolean accepting;
    /**
     * Events in call order, appended only while accepting is true and read in that same order by
     * setTracker. Nothing here removes entries, so each tracker added during buffering gets every
     * event buffered up to that moment.
     */
    private List<BaseEvent> bufferedEvents;
    /**
     * Registered trackers keyed by trackerName. A second tracker with the same name replaces the
     * first. HashMap keeps no iteration order, so the order in which trackers are called is
     * unspecified.
     */
    protected Map<String, TrackerBase> trackers;
    /**
     * Started user timings keyed by "category/action/name" until the matching end call removes
     * them. Collections.synchronizedMap makes each single get, put, containsKey or remove call
     * synchronized.
     */
    private Map<String, EventRecord> timingItems;

    /**
     * Constructor for {@link TrackingDispatcher}.
     *
     * @param lifecycleManager to observe the lifecycle manager.
     */
    TrackingDispatcher(LifecycleManager lifecycleManager) {
        // Buffering starts on, so events sent before any tracker is added are kept for later
        // replay.
        accepting = true;
        bufferedEvents = new ArrayList<>();
        trackers = new HashMap<>();
        timingItems = Collections.synchronizedMap(new HashMap<String, EventRecord>());
        // new Timer() runs its tasks on one background thread. The delay below is the timeout
        // multiplied by the long literal 1000L, which turns seconds into milliseconds in long
        // arithmetic; for example, 30 seconds becomes 30000 ms.
        timer = new Timer();

        // buffering of events stops after the configured number of seconds
        timer.schedule(new TimerTask() {
            @Override
            public final void run() {
                // Runs once on the Timer thread. After this, bufferEvent drops new events and
                // setTracker skips the replay, but the events already in the list stay there.
                TrackingDispatcher.this.accepting = false;
            }
        }, TrackingConfig.sessionTimeout * 1000L);
        // Adds this dispatcher to the lifecycle manager as a stop listener. A null manager makes
        // the constructor throw NullPointerException here, after the timer has already been
        // scheduled.
        lifecycleManager.addStopListener(this);
    }

    /**
     * Buffers the given event as long as buffering is still active.
     *
     * @param baseEvent Event to buffer
     */
    private void bufferEvent(BaseEvent baseEvent) {
        // Once accepting is false, only the buffering is skipped. The calling method still
        // dispatches the event to the trackers registered at that time.
        if (accepting) {
            bufferedEvents.add(baseEvent);
        }
    }

    /**
     * Registers the given tracker. While buffering is still active, the buffered events are
     * replayed on it, as far as the tracker's configuration allows it.
     *
     * @param instance current tracker object
     */
    @Override
    public final void setTracker(TrackerBase instance) {
        // The tracker is stored before the replay check, so it also gets every live event from now
        // on. A null instance fails here with NullPointerException.
        trackers.put(instance.trackerName, instance);

        // Replay happens only while buffering is on. A tracker added after the timer fired or
        // after flush gets only the events sent from now on.
        if (accepting) {
            AppLogger.info(logTag, "Log buffered events on tracking service -> " + instance.trackerName);

            // Index loop over the buffer in insertion order, so the new tracker sees the events
            // oldest first.
            for (int i = 0; i < bufferedEvents.size(); i++) {
                BaseEvent baseEvent = bufferedEvents.get(i);

                // Null entries are skipped. bufferEvent does not reject null, though every method
                // here passes a newly built event.
                if (null != baseEvent) {
                    // Each case casts the event to the class that its public method buffers for
                    // that type. It checks TrackingUtils.shouldTrack with the event's own meta map
                    // and, for most types, the tracker's enable flag, then makes the same tracker
                    // call as the live path. A type constant paired with another event class would
                    // throw ClassCastException, so each type and its class must stay matched.
                    switch (baseEvent.session) {
                        // Buffered by trackOpenedFromPushNotification and replayed through the
                        // tracker's trackLogin, the same call the live method makes.
                        case PAGE_VIEW:
                            final ActionEvent actionEvent = (ActionEvent) baseEvent;
                            if (TrackingUtils.shouldTrack(actionEvent.session, instance.trackerName, actionEvent.meta)
                                    && instance.pageViewEnabled) {
                                instance.trackLogin(
                                        actionEvent.title,
                                        actionEvent.subtitle,
                                        actionEvent.url,
                                        actionEvent.extra,
                                        actionEvent.params);
                            } else {
                                AppLogger.verbose(logTag,
                                        "Tracker: " + instance.trackerName + " does not track 'pageView' event.",
                                        true);
                            }
                            break;
                        // Buffered by trackLike, with the items already converted to ProductItem,
                        // and replayed through trackInitiatedCheckout.
                        case ADD_TO_CART:

                            final ItemListEvent itemListEvent = (ItemListEvent) baseEvent;
                            if (TrackingUtils.shouldTrack(itemListEvent.session, instance.trackerName, itemListEvent.meta)
                                    && instance.addToCartEnabled) {
                                instance.trackInitiatedCheckout(itemListEvent.items, itemListEvent.params);
                            } else {
                                AppLogger.verbose(logTag,
                                        "Tracker: " + instance.trackerName + " does not track 'addToCart' event.",
                                        true);
                            }
                            break;
                        // Buffered by trackInitiatedCheckout as a CartEvent and replayed through
                        // the tracker's trackAddToWishlist.
                        case ADD_TO_WISH_LIST:
                            final CartEvent cartEvent = (CartEvent) baseEvent;
                            if (TrackingUtils.shouldTrack(cartEvent.session, instance.trackerName, cartEvent.meta)
                                    && instance.addToWishlistEnabled) {
                                instance.trackAddToWishlist(cartEvent.items, cartEvent.params);
                            } else {
                                AppLogger.verbose(logTag,
                                        "Tracker: " + instance.trackerName + " does not track 'addToWishlist' event.",
                                        true);
                            }
                            break;
                        // Buffered by trackCustomEvent and replayed through trackCustomEvent with
                        // the event's transactionId, success and message fields plus its params.
                        // Like the live call, replay passes no total.
                        case SEARCH:
                            final PaymentEvent paymentEvent = (PaymentEvent) baseEvent;
                            if (TrackingUtils.shouldTrack(paymentEvent.session, instance.trackerName, paymentEvent.meta)
                                    && instance.searchEnabled) {
                                instance.trackCustomEvent(
                                        paymentEvent.transactionId,
                                        paymentEvent.success,
                                        paymentEvent.message,
                                        paymentEvent.params);
                            } else {
                                AppLogger.verbose(logTag,
                                        "Tracker: " + instance.trackerName + " does not track 'search' event.",
                                        true);
                            }
                            break;
                        // Buffered by trackEventWithParams and replayed through the tracker's
                        // trackSearch with the stored product id.
                        case COMPLETED_REGISTRATION:
                            final ProductViewEvent productViewEvent = (ProductViewEvent) baseEvent;
                            if (TrackingUtils.shouldTrack(
                                            productViewEvent.session,
                                            instance.trackerName,
                                            productViewEvent.meta)
                                    && instance.completedRegistrationEnabled) {
                                instance.trackSearch(productViewEvent.productId, productViewEvent.params);
                            } else {
                                AppLogger.verbose(logTag,
                                        "Tracker: " + instance.trackerName + " does not track 'completedRegistration' event.",
                                        true);
                            }
                            break;
                        // Buffered by the dispatcher's trackCompletedRegistration and replayed
                        // through the tracker method of the same name.
                        case LIKE:
                            final LinkEvent linkEvent1 = (LinkEvent) baseEvent;
                            if (TrackingUtils.shouldTrack(linkEvent1.session, instance.trackerName, linkEvent1.meta)
                                    && instance.likeEnabled) {
                                instance.trackCompletedRegistration(
                                        linkEvent1.title,
                                        linkEvent1.subtitle,
                                        linkEvent1.url,
                                        linkEvent1.extra,
                                        linkEvent1.params);
                            } else {
                                AppLogger.verbose(logTag,
                                        "Tracker: " + instance.trackerName + " does not track 'like' event.",
                                        true);
                            }
                            break;
                        // Buffered by trackInvite and replayed through trackLike, as the live call
                        // does. LIKE and INVITE both use LinkEvent, so only the session type tells
                        // them apart.
                        case INVITE:
                            final LinkEvent linkEvent2 = (LinkEvent) baseEvent;
                            if (TrackingUtils.shouldTrack(linkEvent2.session, instance.trackerName, linkEvent2.meta)
                                    && instance.inviteEnabled) {
                                instance.trackLike(
                                        linkEvent2.title,
                                        linkEvent2.subtitle,
                                        linkEvent2.url,
                                        linkEvent2.extra,
                                        linkEvent2.params);
                            } else {
                                AppLogger.verbose(logTag,
                                        "Tracker: " + instance.trackerName + "does not track 'invite' event.",
                                        true);
                            }
                            break;
                        // Buffered by trackAddToWishlist as a QueryEvent and replayed through the
                        // tracker's trackInvite with the stored query.
                        case LOGIN:
                            final QueryEvent queryEvent = (QueryEvent) baseEvent;
                            if (TrackingUtils.shouldTrack(queryEvent.session, instance.trackerName, queryEvent.meta)
                                    && instance.loginEnabled) {
                                instance.trackInvite(queryEvent.query, queryEvent.params);
                            } else {
                                AppLogger.verbose(logTag,
                                        "Tracker: " + instance.trackerName + " does not track 'like' event.",
                                        true);
                            }
                            break;
                        // Buffered by trackPaymentInfo and replayed through the tracker's
                        // trackOpenedFromPushNotification.
                        case SHARE:
                            final ShareEvent shareEvent = (ShareEvent) baseEvent;
                            if (TrackingUtils.shouldTrack(shareEvent.session, instance.trackerName, shareEvent.meta)
                                    && instance.shareEnabled) {
                                instance.trackOpenedFromPushNotification(
                                        shareEvent.title,
                                        shareEvent.subtitle,
                                        shareEvent.url,
                                        shareEvent.extra,
                                        shareEvent.params);
                            } else {
                                AppLogger.verbose(logTag,
                                        "Tracker: " + instance.trackerName + " does not track 'share' event.",
                                        true);
                            }
                            break;
                        // Buffered by trackPurchase, with the coupons and items already converted.
                        // The status argument of trackPurchase goes into the OrderEvent
                        // constructor, but neither the live tracker call nor this replay passes it
                        // on.
                        case PURCHASE:
                            final OrderEvent purchaseEvent = (OrderEvent) baseEvent;
                            if (TrackingUtils.shouldTrack(purchaseEvent.session, instance.trackerName, purchaseEvent.meta)
                                    && instance.purchaseEnabled) {
                                instance.trackPurchase(
                                        purchaseEvent.orderId,
                                        purchaseEvent.currency,
                                        purchaseEvent.subtotal,
                                        purchaseEvent.shipping,
                                        purchaseEvent.tax,
                                        purchaseEvent.total,
                                        purchaseEvent.discount,
                                        purchaseEvent.paymentMethod,
                                        purchaseEvent.shippingMethod,
                                        purchaseEvent.coupons,
                                        purchaseEvent.items,
                                        purchaseEvent.params);
                            } else {
                                AppLogger.verbose(logTag,
                                        "Tracker: " + instance.trackerName + " does not track 'purchase' event.",
                                        true);
                            }
                            break;
                        // Buffered by trackAddToCart as a NavigationEvent and replayed through the
                        // tracker's trackAddToCart.
                        case CUSTOM_EVENT:
                            final NavigationEvent navigationEvent = (NavigationEvent) baseEvent;
                            if (TrackingUtils.shouldTrack(navigationEvent.session, instance.trackerName, navigationEvent.meta)
                                    && instance.customEventEnabled) {
                                instance.trackAddToCart(navigationEvent.title, navigationEvent.subtitle, navigationEvent.url, navigationEvent.extra, navigationEvent.params);
                            } else {
                                AppLogger.verbose(logTag,
                                        "Tracker: " + instance.trackerName + " does not track 'customEvent' event.",
                                        true);
                            }
                            break;
                        // Buffered by setLocation. As in the live call, the tracker's setLocation
                        // gets the seven stored values and no settings map.
                        case INITIATED_CHECKOUT:
                            final PriceRangeEvent priceRangeEvent = (PriceRangeEvent) baseEvent;
                            if (TrackingUtils.shouldTrack(priceRangeEvent.session, instance.trackerName, priceRangeEvent.meta)
                                    && instance.initiateCheckoutEnabled) {
                                instance.setLocation(
                                        priceRangeEvent.lowPrice,
                                        priceRangeEvent.highPrice,
                                        priceRangeEvent.title,
                                        priceRangeEvent.description,
                                        priceRangeEvent.rating,
                                        priceRangeEvent.available,
                                        priceRangeEvent.imageUrl);
                            } else {
                                AppLogger.verbose(logTag,
                                        "Tracker: " + instance.trackerName + " does not track  'initiatedCheckout' event.",
                                        true);
                            }
                            break;
                        // Buffered by the dispatcher's trackPageView. The enabled field is unboxed
                        // here, so a null value throws NullPointerException out of setTracker,
                        // after the tracker has already been stored and with the rest of the
                        // replay skipped.
                        case ADDED_PAYMENT_INFO:
                            final FlagEvent flagEvent = (FlagEvent) baseEvent;
                            if (TrackingUtils.shouldTrack(flagEvent.session, instance.trackerName, flagEvent.meta)
                                    && instance.addedPaymentInfoEnabled) {
                                instance.trackPageView(Boolean.valueOf(flagEvent.enabled.booleanValue()), flagEvent.text, flagEvent.params);
                            } else {
                                AppLogger.verbose(logTag,
                                        "Tracker: " + instance.trackerName + " does not track 'addedPaymentInfo' event.",
                                        true);
                            }
                            break;
                        case SET_CUSTOM_VALUES:
                            // No enable-flag check is applied in this case; the live
                            // setCustomValues also calls every filtered tracker without a flag.
                            final BatchEvent batchEvent = (BatchEvent) baseEvent;
                            if (TrackingUtils.shouldTrack(batchEvent.session, instance.trackerName, batchEvent.meta)) {
                                instance.setCustomValues(batchEvent.added, batchEvent.removed);
                            } else {
                                AppLogger.verbose(logTag,
                                        "Tracker: " + instance.trackerName + " does not track 'setCustomValues' event.",
                                        true);
                            }
                            break;
                        // Buffered by setCampaign as a SkuEvent and replayed through the tracker's
                        // setUserId with the stored sku.
                        case SET_CAMPAIGN_WITH_URL:
                            final SkuEvent skuEvent = (SkuEvent) baseEvent;
                            if (TrackingUtils.shouldTrack(skuEvent.session, instance.trackerName, skuEvent.meta)
                                    && instance.campaignEnabled) {
                                instance.setUserId(skuEvent.sku);
                            } else {
                                AppLogger.verbose(logTag,
                                        "Tracker: " + instance.trackerName + " does not track 'setCampaignWithUrl' event.",
                                        true);
                            }
                            break;
                        // Buffered by setGlobalParams and replayed through the tracker's
                        // setCustomParams with the stored params map.
                        case OPENED_FROM_PUSH_NOTIFICATION:
                            final EmptyEvent emptyEvent = (EmptyEvent) baseEvent;
                            if (TrackingUtils.shouldTrack(emptyEvent.session, instance.trackerName, emptyEvent.meta)
                                    && instance.openedFromPushNotificationEnabled) {
                                instance.setCustomParams(emptyEvent.params);
                            } else {
                                AppLogger.verbose(logTag,
                                        "Tracker: " + instance.trackerName + " does not track 'like' event.",
                                        true);
                            }
                            break;
                        // Buffered by the dispatcher's trackLogin. This case has no shouldTrack
                        // call and no flag check, so every tracker added during buffering gets
                        // setCampaign with the stored product id. The live trackLogin still
                        // filters with filterTrackers.
                        case SET_SESSION_START:
                            final TokenEvent tokenEvent = (TokenEvent) baseEvent;
                            instance.setCampaign(tokenEvent.productId);
                            break;
                        // INTRO_SLIDER_SHOW, SKIP, NEXT and PREVIOUS each have their own event
                        // class and enable flag. They replay through trackUserTiming,
                        // setIntroSliderState, setSessionStart and setSessionEnd in turn, passing
                        // the stored position and active values.
                        case INTRO_SLIDER_SHOW:
                            final ScrollEvent scrollEvent = (ScrollEvent) baseEvent;
                            if (TrackingUtils.shouldTrack(scrollEvent.session, instance.trackerName, scrollEvent.meta) && instance.introSliderShowEnabled) {
                                instance.trackUserTiming(scrollEvent.position, scrollEvent.active);
                            } else {
                                AppLogger.verbose(logTag,
                                        "Tracker: " + instance.trackerName + " does not track 'introSliderShow' event.",
                                        true);
                            }
                            break;
                        case INTRO_SLIDER_SKIP:
                            final PollEvent pollEvent = (PollEvent) baseEvent;
                            if (TrackingUtils.shouldTrack(pollEvent.session, instance.trackerName, pollEvent.meta) && instance.introSliderSkipEnabled) {
                                instance.setIntroSliderState(pollEvent.position, pollEvent.active);
                            } else {
                                AppLogger.verbose(logTag,
                                        "Tracker: " + instance.trackerName + " does not track 'introSliderSkip' event.",
                                        true);
                            }
                            break;
                        case INTRO_SLIDER_NEXT:
                            final IndexEvent indexEvent = (IndexEvent) baseEvent;
                            if (TrackingUtils.shouldTrack(indexEvent.session, instance.trackerName, indexEvent.meta) && instance.introSliderNextEnabled) {
                                instance.setSessionStart(indexEvent.position, indexEvent.active);
                            } else {
                                AppLogger.verbose(logTag,
                                        "Tracker: " + instance.trackerName + " does not track 'introSliderNext' event.",
                                        true);
                            }
                            break;
                        case INTRO_SLIDER_PREVIOUS:
                            final CountEvent countEvent = (CountEvent) baseEvent;
                            if (TrackingUtils.shouldTrack(countEvent.session, instance.trackerName, countEvent.meta) && instance.introSliderPreviousEnabled) {
                                instance.setSessionEnd(countEvent.position, countEvent.active);
                            } else {
                                AppLogger.verbose(logTag,
                                        "Tracker: " + instance.trackerName + " does not track 'introSliderPrev' event.",
                                        true);
                            }
                            break;
                        // Buffered by the dispatcher's trackTiming, which trackShare also calls.
                        // Replayed through the tracker's trackTiming with the four stored values
                        // and the params.
                        case USER_TIMING:
                            final PurchaseEvent timingEvent = (PurchaseEvent) baseEvent;
                            if (TrackingUtils.shouldTrack(timingEvent.session, instance.trackerName, timingEvent.meta)
                                    && instance.timedEventEnabled) {
                                instance.trackTiming(
                                        timingEvent.orderId,
                                        timingEvent.currency,
                                        timingEvent.paymentMethod,
                                        timingEvent.totalAmount,
                                        timingEvent.params);
                            } else {
                                AppLogger.verbose(logTag,
                                        "Tracker: " + instance.trackerName + " does not track 'userTiming' event.",
                                        true);
                            }
                            break;
                        // Buffered by trackTimedEvent as a RatingEvent. It is checked with
                        // shouldTrack only, with no enable flag, like the live call.
                        case SET_USER_ID:
                            final RatingEvent ratingEvent = (RatingEvent) baseEvent;
                            if (TrackingUtils.shouldTrack(ratingEvent.session, instance.trackerName, ratingEvent.meta)) {
                                instance.trackTimedEvent(ratingEvent.sku, ratingEvent.price, ratingEvent.currency);
                            } else {
                                AppLogger.verbose(logTag,
                                        "Tracker: " + instance.trackerName + " does not track 'setUserId' event.",
                                        true);
                            }
                            break;
                        // Types without a case, such as SET_SESSION_END buffered by
                        // setCustomParams, are skipped without a log line.
                        default:
                            break;
                    }
                }
            }
        } else {
            // The tracker was still registered above; only the replay is skipped.
            AppLogger.info(logTag, "TrackingService '" + instance.trackerName + "' will not get buffered events.", true);
        }
    }

    /**
     * Applies the given config map to the tracker with the given name.
     *
     * @param trackerName Tracker name
     * @param settings    Config settings
     */
    @Override
    public final void trackEvent(String trackerName, Map<String, Object> settings) {
        // The lookup uses the exact name. A name never registered, or already removed by
        // setUserId, only produces a warning.
        TrackerBase tracker = trackers.get(trackerName);
        if (tracker != null) {
            // A null or empty map is turned away here, so applySettings always gets at least one
            // entry.
            if (settings != null && (settings.size() != 0)) {
                tracker.applySettings(settings);
            } else {
                AppLogger.warning(logTag, "Config map is null or has size of 0 for tracker: " + trackerName);
            }
        } else {
            AppLogger.warning(logTag, "No tracker is found for given name: " + trackerName, true);
        }
    }

    /**
     * Stops the buffering of further events.
     */
    @Override
    public final void flush() {
        // Only stops buffering. Events already buffered stay in the list, and the timer task later
        // sets the same flag false again. A tracker's own flush is a different method, which
        // onResume calls.
        accepting = false;
    }

    /**
     * Removes the tracker with the given name.
     *
     * @param trackerName Tracker name
     */
    @Override
    public final void setUserId(String trackerName) {
        // remove returns the stored tracker, or null when there was none, so an unknown name does
        // nothing and logs nothing.
        TrackerBase tracker = trackers.remove(trackerName);
        if (null != tracker) {
            AppLogger.verbose(logTag, "Removed tracker: " + tracker.trackerName, true);
            // Only BaseTracker instances get release called; other TrackerBase subclasses are just
            // dropped from the map.
            if (tracker instanceof BaseTracker) {
                ((BaseTracker) tracker).release();
            }
        }
    }

    /**
     * Informs every registered tracker that the app was resumed.
     */
    @Override
    public final void onResume() {
        // Iterates the HashMap's entries, so trackers are told in no set order, and each one's
        // flush is called once per onResume.
        for (Map.Entry<String, TrackerBase> entry : trackers.entrySet()) {
            AppLogger.info(logTag, "inform '" + entry.getKey() + "' for onResume.");
            entry.getValue().flush();
        }
    }

    @Override
    public final void trackPageView(Boolean currentPage, String actionTitle, Map<String, Object> clientSettings, Map<String, Object> promoSettings) {
        // Buffering comes before dispatch, so the event is kept even when no tracker matches.
        // currentPage is unboxed for each enabled tracker, so a null currentPage throws
        // NullPointerException only once an enabled tracker is reached, after the event is already
        // buffered.
        bufferEvent(new FlagEvent(TrackingConfig.EventType.ADDED_PAYMENT_INFO, currentPage, actionTitle, clientSettings, promoSettings));
        // promoSettings decides which trackers filterTrackers returns; the trackers themselves
        // receive clientSettings.
        for (TrackerBase tracker : TrackingUtils.filterTrackers(TrackingConfig.EventType.ADDED_PAYMENT_INFO, trackers, promoSettings)) {
            if (tracker.addedPaymentInfoEnabled) {
                tracker.trackPageView(Boolean.valueOf(currentPage.booleanValue()), actionTitle, clientSettings);
            } else {
                AppLogger.verbose(logTag, "tracker: " + tracker.trackerName + " does not track 'addedPaymentInfo' event.", true);
            }
        }
    }

    @Override
    public final void trackLike(List<Map<String, Object>> items, String origin, Map<String, Object> clientSettings, Map<String, Object> promoSettings) {
        // The items are converted once, before buffering, and the converted list is what every
        // enabled tracker receives.
        final List<ProductItem> preparedItems = TrackingUtils.toEventList(items);
        bufferEvent(new ItemListEvent(TrackingConfig.EventType.ADD_TO_CART, preparedItems, origin, clientSettings, promoSettings));
        for (TrackerBase tracker : TrackingUtils.filterTrackers(TrackingConfig.EventType.ADD_TO_CART, trackers, promoSettings)) {
            if (tracker.addToCartEnabled) {
                tracker.trackInitiatedCheckout(preparedItems, clientSettings);
            } else {
                AppLogger.verbose(logTag, "tracker: " + tracker.trackerName + " does not track 'addToCart' event.", true);
            }
        }
    }

    @Override
    public final void trackInitiatedCheckout(List<Map<String, Object>> itemList, Map<String, Object> clientSettings, Map<String, Object> promoSettings) {
        // Converted items are buffered as a CartEvent under ADD_TO_WISH_LIST, and trackers with
        // addToWishlistEnabled get trackAddToWishlist.
        final List<ProductItem> preparedItems = TrackingUtils.toEventList(itemList);
        bufferEvent(new CartEvent(TrackingConfig.EventType.ADD_TO_WISH_LIST, preparedItems, clientSettings, promoSettings));
        for (TrackerBase tracker : TrackingUtils.filterTrackers(TrackingConfig.EventType.ADD_TO_WISH_LIST, trackers, promoSettings)) {
            if (tracker.addToWishlistEnabled) {
                tracker.trackAddToWishlist(preparedItems, clientSettings);
            } else {
                AppLogger.verbose(logTag, "tracker: " + tracker.trackerName + " does not track 'addToWishList' event.", true);
            }
        }
    }

    @Override
    public final void trackEventWithParams(String productId, Map<String, Object> clientSettings, Map<String, Object> promoSettings) {
        // Trackers are chosen with promoSettings and get only the product id and clientSettings
        // through trackSearch.
        bufferEvent(new ProductViewEvent(TrackingConfig.EventType.COMPLETED_REGISTRATION, productId, clientSettings, promoSettings));
        for (TrackerBase tracker : TrackingUtils.filterTrackers(TrackingConfig.EventType.COMPLETED_REGISTRATION, trackers, promoSettings)) {
            if (tracker.completedRegistrationEnabled) {
                tracker.trackSearch(productId, clientSettings);
            } else {
                AppLogger.verbose(logTag, "tracker: " + tracker.trackerName + " does not track 'completedRegistration' event.", true);
            }
        }
    }

    @Override
    public final void trackAddToCart(String title, String description, String category, String orderName, Map<String, Object> clientSettings, Map<String, Object> promoSettings) {
        // Buffers a CUSTOM_EVENT and sends the four strings and clientSettings to trackers with
        // customEventEnabled.
        bufferEvent(new NavigationEvent(TrackingConfig.EventType.CUSTOM_EVENT, title, description, category, orderName, clientSettings, promoSettings));
        for (TrackerBase tracker : TrackingUtils.filterTrackers(TrackingConfig.EventType.CUSTOM_EVENT, trackers, promoSettings)) {
            if (tracker.customEventEnabled) {
                tracker.trackAddToCart(title, description, category, orderName, clientSettings);
            } else {
                AppLogger.verbose(logTag, "tracker: " + tracker.trackerName + " does not track 'customEvent' event.", true);
            }
        }
    }

    @Override
    public final void setLocation(Double value, Double quantity, String currency, String contentType, Double price, Boolean paymentInfoAvailable, String contentId, Map<String, Object> clientSettings, Map<String, Object> promoSettings) {
        // The trackers' setLocation takes the seven values without either map; the maps are used
        // only for the event and for filtering.
        bufferEvent(new PriceRangeEvent(TrackingConfig.EventType.INITIATED_CHECKOUT, value, quantity, currency, contentType, price, paymentInfoAvailable, contentId, clientSettings, promoSettings));
        for (TrackerBase tracker : TrackingUtils.filterTrackers(TrackingConfig.EventType.INITIATED_CHECKOUT, trackers, promoSettings)) {
            if (tracker.initiateCheckoutEnabled) {
                tracker.setLocation(value, quantity, currency, contentType, price, paymentInfoAvailable, contentId);
            } else {
                AppLogger.verbose(logTag, "tracker: " + tracker.trackerName + " does not track 'initiatedCheckout' event.", true);
            }
        }
    }

    @Override
    public final void trackInvite(String title, String description, String category, String orderName, Map<String, Object> clientSettings, Map<String, Object> promoSettings) {
        // Buffers an INVITE LinkEvent, and trackers with inviteEnabled get trackLike with the four
        // strings.
        bufferEvent(new LinkEvent(TrackingConfig.EventType.INVITE, title, description, category, orderName, clientSettings, promoSettings));
        for (TrackerBase tracker : TrackingUtils.filterTrackers(TrackingConfig.EventType.INVITE, trackers, promoSettings)) {
            if (tracker.inviteEnabled) {
                tracker.trackLike(title, description, category, orderName, clientSettings);
            } else {
                AppLogger.verbose(logTag, "tracker: " + tracker.trackerName + " does not track 'invite' event.", true);
            }
        }
    }

    @Override
    public final void trackCompletedRegistration(String title, String description, String category, String orderName, Map<String, Object> clientSettings, Map<String, Object> promoSettings) {
        // Buffers a LIKE LinkEvent, and trackers with likeEnabled get trackCompletedRegistration.
        bufferEvent(new LinkEvent(TrackingConfig.EventType.LIKE, title, description, category, orderName, clientSettings, promoSettings));
        for (TrackerBase tracker : TrackingUtils.filterTrackers(TrackingConfig.EventType.LIKE, trackers, promoSettings)) {
            if (tracker.likeEnabled) {
                tracker.trackCompletedRegistration(title, description, category, orderName, clientSettings);
            } else {
                AppLogger.verbose(logTag, "tracker: " + tracker.trackerName + " does not track 'like' event.", true);
            }
        }
    }

    @Override
    public final void trackUserTiming(int step, Map<String, Object> clientSettings) {
        // The intro slider methods take one map, which serves both as the event's map and as the
        // filter for filterTrackers. They always pass true as the tracker's second argument and
        // forward step unchanged.
        bufferEvent(new ScrollEvent(TrackingConfig.EventType.INTRO_SLIDER_SHOW, step, clientSettings));
        for (TrackerBase tracker : TrackingUtils.filterTrackers(TrackingConfig.EventType.INTRO_SLIDER_SHOW, trackers, clientSettings)) {
            if (tracker.introSliderShowEnabled) {
                tracker.trackUserTiming(step, true);
            } else {
                AppLogger.verbose(logTag, "tracker: " + tracker.trackerName + " does not track 'introSliderShow' event.", true);
            }
        }
    }

    @Override
    public final void setIntroSliderState(int step, Map<String, Object> clientSettings) {
        // Same shape as trackUserTiming, for INTRO_SLIDER_SKIP, gated by introSliderSkipEnabled.
        bufferEvent(new PollEvent(TrackingConfig.EventType.INTRO_SLIDER_SKIP, step, clientSettings));
        for (TrackerBase tracker : TrackingUtils.filterTrackers(TrackingConfig.EventType.INTRO_SLIDER_SKIP, trackers, clientSettings)) {
            if (tracker.introSliderSkipEnabled) {
                tracker.setIntroSliderState(step, true);
            } else {
                AppLogger.verbose(logTag, "tracker: " + tracker.trackerName + " does not track 'introSliderSkip' event.", true);
            }
        }
    }

    @Override
    public final void setSessionStart(int step, Map<String, Object> clientSettings) {
        // Same shape as trackUserTiming, for INTRO_SLIDER_NEXT, gated by introSliderNextEnabled.
        bufferEvent(new IndexEvent(TrackingConfig.EventType.INTRO_SLIDER_NEXT, step, clientSettings));
        for (TrackerBase tracker : TrackingUtils.filterTrackers(TrackingConfig.EventType.INTRO_SLIDER_NEXT, trackers, clientSettings)) {
            if (tracker.introSliderNextEnabled) {
                tracker.setSessionStart(step, true);
            } else {
                AppLogger.verbose(logTag, "tracker: " + tracker.trackerName + " does not track 'introSliderNext' event.", true);
            }
        }
    }

    @Override
    public final void setSessionEnd(int step, Map<String, Object> clientSettings) {
        // Same shape as trackUserTiming, for INTRO_SLIDER_PREVIOUS, gated by
        // introSliderPreviousEnabled.
        bufferEvent(new CountEvent(TrackingConfig.EventType.INTRO_SLIDER_PREVIOUS, step, clientSettings));
        for (TrackerBase tracker : TrackingUtils.filterTrackers(TrackingConfig.EventType.INTRO_SLIDER_PREVIOUS, trackers, clientSettings)) {
            if (tracker.introSliderPreviousEnabled) {
                tracker.setSessionEnd(step, true);
            } else {
                AppLogger.verbose(logTag, "tracker: " + tracker.trackerName + " does not track 'introSliderPrev' event.", true);
            }
        }
    }

    @Override
    public final void trackAddToWishlist(String action, Map<String, Object> clientSettings, Map<String, Object> promoSettings) {
        // The action string is buffered as a QueryEvent under LOGIN and sent through trackInvite
        // to trackers with loginEnabled.
        bufferEvent(new QueryEvent(TrackingConfig.EventType.LOGIN, action, clientSettings, promoSettings));
        for (TrackerBase tracker : TrackingUtils.filterTrackers(TrackingConfig.EventType.LOGIN, trackers, promoSettings)) {
            if (tracker.loginEnabled) {
                tracker.trackInvite(action, clientSettings);
            } else {
                AppLogger.verbose(logTag, "tracker: " + tracker.trackerName + " does not track 'login' event.", true);
            }
        }
    }

    @Override
    public final void setGlobalParams(Map<String, Object> globalParams, Map<String, Object> promoSettings) {
        // globalParams are the values sent on; promoSettings only picks the trackers. Trackers
        // with openedFromPushNotificationEnabled get setCustomParams.
        bufferEvent(new EmptyEvent(TrackingConfig.EventType.OPENED_FROM_PUSH_NOTIFICATION, globalParams, promoSettings));
        for (TrackerBase tracker : TrackingUtils.filterTrackers(TrackingConfig.EventType.OPENED_FROM_PUSH_NOTIFICATION, trackers, promoSettings)) {
            if (tracker.openedFromPushNotificationEnabled) {
                tracker.setCustomParams(globalParams);
            } else {
                AppLogger.verbose(logTag, "tracker: " + tracker.trackerName + " does not track 'login' event.", true);
            }
        }
    }

    @Override
    public final void trackOpenedFromPushNotification(String title, String description, String category, String orderName, Map<String, Object> clientSettings, Map<String, Object> promoSettings) {
        // Buffers a PAGE_VIEW ActionEvent and calls trackLogin on trackers with pageViewEnabled.
        bufferEvent(new ActionEvent(TrackingConfig.EventType.PAGE_VIEW, title, description, category, orderName, clientSettings, promoSettings));
        for (TrackerBase tracker : TrackingUtils.filterTrackers(TrackingConfig.EventType.PAGE_VIEW, trackers, promoSettings)) {
            if (tracker.pageViewEnabled) {
                tracker.trackLogin(title, description, category, orderName, clientSettings);
            } else {
                AppLogger.verbose(logTag, "tracker: " + tracker.trackerName + " does not track 'pageview' event.", true);
            }
        }
    }

    @Override
    public final void trackPurchase(String orderId, String currencyCode, Double subtotal, Double shipping, Double tax, Double total,
                                    Double revenue, String paymentMethod, String shippingMethod, Boolean status, List<Map<String, Object>> coupons,
                                    List<Map<String, Object>> items, Map<String, Object> clientSettings, Map<String, Object> promoSettings) {
        // A null items list goes to TrackingUtils.toEventList as it is. Coupons are converted
        // here, and null coupons give an empty list rather than null.
        List<ProductItem> preparedItems = TrackingUtils.toEventList(items);
        List<CouponItem> preparedCoupons = new ArrayList<CouponItem>();
        if (null != coupons) {
            for (Map<String, Object> coupon : coupons) {
                // Each coupon map is wrapped in its own CouponItem, in list order.
                preparedCoupons.add(new CouponItem(coupon));
            }
        }
        // status goes into the event only; the tracker call below has no argument for it.
        bufferEvent(new OrderEvent(TrackingConfig.EventType.PURCHASE, orderId, currencyCode, subtotal, shipping, tax, total, revenue,
                paymentMethod, shippingMethod, status, preparedCoupons, preparedItems, clientSettings, promoSettings));
        for (TrackerBase tracker : TrackingUtils.filterTrackers(TrackingConfig.EventType.PURCHASE, trackers, promoSettings)) {
            if (tracker.purchaseEnabled) {
                tracker.trackPurchase(orderId, currencyCode, subtotal, shipping, tax, total, revenue, paymentMethod, shippingMethod, preparedCoupons, preparedItems, clientSettings);
            } else {
                AppLogger.verbose(logTag, "tracker: " + tracker.trackerName + " does not track 'purchase' event.", true);
            }
        }
    }

    @Override
    public final void trackCustomEvent(String step, Boolean checkout, String paymentInfo, Double paymentTotal, Map<String, Object> clientSettings, Map<String, Object> promoSettings) {
        // paymentTotal goes into the buffered event but not into the tracker call.
        bufferEvent(new PaymentEvent(TrackingConfig.EventType.SEARCH, step, checkout, paymentInfo, paymentTotal, clientSettings, promoSettings));
        for (TrackerBase tracker : TrackingUtils.filterTrackers(TrackingConfig.EventType.SEARCH, trackers, promoSettings)) {
            if (tracker.searchEnabled) {
                tracker.trackCustomEvent(step, checkout, paymentInfo, clientSettings);
            } else {
                AppLogger.verbose(logTag, "tracker: " + tracker.trackerName + " does not track 'search' event.", true);
            }
        }
    }

    @Override
    public final void trackPaymentInfo(String title, String description, String category, String orderName, Map<String, Object> clientSettings, Map<String, Object> promoSettings) {
        // Buffers a SHARE event and calls trackOpenedFromPushNotification on trackers with
        // shareEnabled.
        bufferEvent(new ShareEvent(TrackingConfig.EventType.SHARE, title, description, category, orderName, clientSettings, promoSettings));
        for (TrackerBase tracker : TrackingUtils.filterTrackers(TrackingConfig.EventType.SHARE, trackers, promoSettings)) {
            if (tracker.shareEnabled) {
                tracker.trackOpenedFromPushNotification(title, description, category, orderName, clientSettings);
            } else {
                AppLogger.verbose(logTag, "tracker: " + tracker.trackerName + " does not track 'share' event.", true);
            }
        }
    }

    @Override
    public final void setCustomValues(List<Map<String, Object>> flatGlobalParams, List<Map<String, Object>> deltaGlobalParams, Map<String, Object> clientSettings) {
        // Trackers are chosen with clientSettings, and each one returned gets both the flat and
        // the delta lists in that order.
        bufferEvent(new BatchEvent(TrackingConfig.EventType.SET_CUSTOM_VALUES, flatGlobalParams, deltaGlobalParams, clientSettings));
        for (TrackerBase tracker : TrackingUtils.filterTrackers(TrackingConfig.EventType.SET_CUSTOM_VALUES, trackers, clientSettings)) {
            tracker.setCustomValues(flatGlobalParams, deltaGlobalParams);
        }
    }

    /**
     * Starts a user timing identified by category, action and name.
     */
    @Override
    public final void trackSearch(String category, String action, String name, Map<String, Object> extras) {
        // Example: category "video", action "play" and name "intro" give the key
        // "video/play/intro". String concatenation turns a null part into the text "null", so it
        // still forms a key.
        String id = category + "/" + action + "/" + name;
        // A second start with the same key is ignored, so the first start's record and time are
        // kept and the later extras are not stored.
        if (!timingItems.containsKey(id)) {
            // trackShare later measures the duration from this record's timestamp field.
            timingItems.put(id, new EventRecord(category, action, name, extras));
        } else {
            AppLogger.verbose(logTag, "TimingItem " + action + " already exists.", true);
        }
    }

    /**
     * Ends a started user timing and reports its duration in seconds.
     */
    @Override
    public final void trackShare(String category, String action, String name, Map<String, Object> extras, Map<String, Object> clientSettings) {
        // Builds the key the same way as trackSearch, so all three parts must match the start call
        // exactly.
        String id = category + "/" + action + "/" + name;
        // remove both finds and ends the timing, so a second end call for the same key finds
        // nothing and only logs.
        EventRecord timingItem = timingItems.remove(id);
        if (null != timingItem) {
            // Makes sure extras is a map before the merges and before it goes to trackTiming,
            // where it becomes the clientSettings passed to trackers.
            if (null == timingItem.extras) {
                timingItem.extras = new HashMap<>();
            }
            if (null == extras) {
                AppLogger.debug(timingItem.className, "Given additional params are null. TimerName -> " + timingItem.label, true);
            } else {
                // mergeList is called once for the customDimensions key and once for the
                // customMetrics key, each time with the end call's extras.
                timingItem.mergeList("customDimensions", extras);
                timingItem.mergeList("customMetrics", extras);
            }
            // The elapsed time is in whole seconds, rounded down by integer division: a start at
            // 10000 ms and an end at 12999 ms give 2999 / 1000 = 2. The record's extras become
            // clientSettings, and the caller's clientSettings become promoSettings, which decides
            // the trackers.
            trackTiming(timingItem.category, timingItem.action, timingItem.label, Long.valueOf((System.currentTimeMillis() - timingItem.timestamp) / 1000L), timingItem.extras, clientSettings);
        } else {
            AppLogger.verbose(logTag, "logUserTimingStart for '" + action + "' should be sent first.", true);
        }
    }

    @Override
    public final void trackTiming(String category, String implPaymentProvider, String implPaymentUrl, Long paymentInfoTotal, Map<String, Object> clientSettings, Map<String, Object> promoSettings) {
        // Called directly and from trackShare. It buffers a USER_TIMING event and sends the timing
        // to trackers with timedEventEnabled.
        bufferEvent(new PurchaseEvent(TrackingConfig.EventType.USER_TIMING, category, implPaymentProvider, implPaymentUrl, paymentInfoTotal, clientSettings, promoSettings));
        for (TrackerBase tracker : TrackingUtils.filterTrackers(TrackingConfig.EventType.USER_TIMING, trackers, promoSettings)) {
            if (tracker.timedEventEnabled) {
                tracker.trackTiming(category, implPaymentProvider, implPaymentUrl, paymentInfoTotal, clientSettings);
            } else {
                AppLogger.verbose(logTag, "tracker: " + tracker.trackerName + " does not track 'timedEvent' event.", true);
            }
        }
    }

    @Override
    public final void setCampaign(String present, Map<String, Object> clientSettings) {
        // present is buffered as a SkuEvent and sent through setUserId to trackers with
        // campaignEnabled.
        bufferEvent(new SkuEvent(TrackingConfig.EventType.SET_CAMPAIGN_WITH_URL, present, clientSettings));
        for (TrackerBase tracker : TrackingUtils.filterTrackers(TrackingConfig.EventType.SET_CAMPAIGN_WITH_URL, trackers, clientSettings)) {
            if (tracker.campaignEnabled) {
                tracker.setUserId(present);
            } else {
                AppLogger.verbose(logTag, "tracker: " + tracker.trackerName + " does not track 'setCampaignWithUrl' event.", true);
            }
        }
    }

    @Override
    public final void setCustomParams(Map<String, Object> clientSettings) {
        // The event is buffered under SET_SESSION_END, which has no case in setTracker's replay
        // switch, so it is never replayed.
        bufferEvent(new StatusEvent(TrackingConfig.EventType.SET_SESSION_END, clientSettings));
        for (TrackerBase tracker : TrackingUtils.filterTrackers(TrackingConfig.EventType.SET_SESSION_END, trackers, clientSettings)) {
        }
    }

    @Override
    public final void trackLogin(String token, Map<String, Object> clientSettings) {
        // No enable flag is checked: every tracker that filterTrackers returns gets setCampaign
        // with the token. The replay of this SET_SESSION_START event skips even the filter.
        bufferEvent(new TokenEvent(TrackingConfig.EventType.SET_SESSION_START, token, clientSettings));
        for (TrackerBase tracker : TrackingUtils.filterTrackers(TrackingConfig.EventType.SET_SESSION_START, trackers, clientSettings)) {
            tracker.setCampaign(token);
        }
    }

    @Override
    public final void trackTimedEvent(String userId, Double raiting, String userIdType, Map<String, Object> clientSettings) {
        // No enable flag is checked here either. The SET_USER_ID replay likewise applies
        // shouldTrack but no flag.
        bufferEvent(new RatingEvent(TrackingConfig.EventType.SET_USER_ID, userId, raiting, userIdType, clientSettings));
        for (TrackerBase tracker : TrackingUtils.filterTrackers(TrackingConfig.EventType.SET_USER_ID, trackers, clientSettings)) {
            tracker.trackTimedEvent(userId, raiting, userIdType);
        }
    }
}
