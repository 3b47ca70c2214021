/*
 * Delivers matched notifications and geotriggers and handles the intents that follow them.
 * saveNotifications drops matches still in cooldown, then either shows or handles each one at once
 * or batches it into an intent for an app component resolved by name. handleIntent receives the
 * lists sent back for those batches, notification clicks and open-URI requests. The steps share
 * several stores. cooldownStore keeps the last send time per cooldown group, written when
 * something is shown or handled and read by isInCooldown. matchFilter keeps tags that
 * filterNotified reads. matchStore gets notified flags set to true on dispatch and to false for
 * entries later selected or handled.
 */
package com.calravik.retail.android.internal.matching;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calravik.retail.android.FilterableNotification;
import com.calravik.retail.android.Geotrigger;
import com.calravik.retail.android.PlotConfiguration;
import com.calravik.retail.android.SentNotification;
import com.calravik.retail.android.internal.BeaconComponent;
import com.calravik.retail.android.internal.BroadcastDispatcher;
import com.calravik.retail.android.internal.CallTracker;
import com.calravik.retail.android.internal.model.Cooldown;
import com.calravik.retail.android.internal.model.Notification2;
import com.calravik.retail.android.internal.platform.UriOpener;
import com.calravik.retail.android.internal.platform.UrlOpener;
import com.calravik.retail.android.internal.state.NotificationStore;
import com.calravik.retail.android.internal.storage.ClassResolver;
import com.calravik.retail.android.internal.storage.Clock;
import com.calravik.retail.android.internal.storage.EventDatabase;
import com.calravik.retail.android.internal.storage.Identifier;
import com.calravik.retail.android.internal.storage.LongPreferences;
import com.calravik.retail.android.internal.storage.NotificationPresenter;
import com.calravik.retail.android.internal.storage.SentHistory;
import com.calravik.retail.android.internal.storage.Settings2;
import com.calravik.retail.android.internal.storage.TagStore;
import com.calravik.retail.android.internal.storage.Throttle;
import com.calravik.retail.android.internal.storage.MatchStore;
import com.calravik.retail.android.internal.storage.SegmentationHistoryTable;
import com.calravik.retail.android.internal.util.ActionResolver;
import com.calravik.retail.android.internal.util.GeotriggerStore;
import com.calravik.retail.android.internal.util.LocationTracker;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.NotificationOpener;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Some;
import com.calravik.retail.android.internal.util.WakeLockManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public final class MatchingService implements BeaconComponent, NotificationStore {
    private final Context context;
    private final SentHistory sentNotificationStore;
    private final TagStore matchFilter;
    private final Identifier sessionProvider;
    private final UriOpener uriOpener;
    private final UrlOpener linkOpener;
    private final Throttle viewedRecords;
    private final MatchStore matchStore;
    private final Clock clock;
    private final Settings2 configStore;
    private final ClassResolver classResolver;
    private final NotificationPresenter notificationPresenter;
    private final LocationTracker locationTracker;
    private final GeotriggerStore geotriggerStore;
    private final EventDatabase eventTracker;
    private final LongPreferences cooldownStore;
    private final WakeLockManager wakeLockManager;
    private final PlotConfiguration configuration;
    private final SegmentationHistoryTable markerStore;

    public MatchingService(Identifier sessionProvider, MatchStore matchStore, TagStore matchFilter, Throttle viewedRecords,
                           SentHistory sentNotificationStore, UriOpener uriOpener, UrlOpener linkOpener,
                           NotificationPresenter notificationPresenter, Clock clock,
                           Settings2 configStore, EventDatabase eventTracker, ClassResolver classResolver, LongPreferences cooldownStore,
                           LocationTracker locationTracker, GeotriggerStore geotriggerStore,
                           WakeLockManager wakeLockManager, PlotConfiguration configuration,
                           Context context, SegmentationHistoryTable markerStore) {
        this.matchStore = matchStore;
        this.matchFilter = matchFilter;
        this.viewedRecords = viewedRecords;
        this.sentNotificationStore = sentNotificationStore;
        this.uriOpener = uriOpener;
        this.linkOpener = linkOpener;
        this.eventTracker = eventTracker;
        this.sessionProvider = sessionProvider;
        this.clock = clock;
        this.context = context;
        this.notificationPresenter = notificationPresenter;
        this.configStore = configStore;
        this.classResolver = classResolver;
        this.cooldownStore = cooldownStore;
        this.locationTracker = locationTracker;
        this.geotriggerStore = geotriggerStore;
        this.wakeLockManager = wakeLockManager;
        this.markerStore = markerStore;
        this.configuration = configuration;
    }

    @Override
    public final Set<Notification2> filterNotified(Set<Notification2> matches, boolean pending) {
        // Order matters: removeTags runs on the given matches before getPendingTags is read with
        // the same pending flag, and only matches whose id appears among those tags are kept; each
        // tag adds at most the first match with that id, and no tags give an empty set.
        matchFilter.removeTags(matches, pending);

        final Set<String> toNotify = matchFilter.getPendingTags(pending);

        Set<Notification2> notifications = new HashSet<Notification2>();
        for (String ident : toNotify) {
            for (Notification2 match : matches) {
                if (match.getId().equals(ident)) {
                    notifications.add(match);
                    break;
                }
            }
        }
        return notifications;
    }

    @Override
    public final void saveNotifications(List<Notification2> matches, CallTracker tracker) {
        // Either class may be absent: without the filter class notifications are shown here
        // directly, and without the geotrigger class geotriggers are handled here directly.
        Optional<Class<?>> filterService = classResolver.resolve("plot.FilterNotifications");
        Optional<Class<?>> geotriggerService = classResolver.resolve("plot.HandleGeotriggers");

        ArrayList<FilterableNotification> pending = new ArrayList<FilterableNotification>();
        ArrayList<Geotrigger> triggers = new ArrayList<Geotrigger>();
        // The values from getSmallIcon and getAccentColor, or 0 when unset, are passed through to
        // buildNotification for every notification in this call.
        final int deadline = configStore.getSmallIcon().getOrElse(0);
        final int lateDelay = configStore.getAccentColor().getOrElse(0);

        for (Notification2 match : matches) {
            // Cooldown is checked before any event is recorded, so a skipped match leaves nothing
            // in the stores.
            if (isInCooldown(match)) {
                String type = match.geotrigger ? "geotrigger" : "notification";
                Logger.log(context, "CommonMatchingService", "Not sending %s %s, because of cooldown period.", type, match.getId());
                continue;
            }
            String sessionId = sessionProvider.getId();

            if (match.geotrigger) {
                Geotrigger trigger = geotriggerStore.createGeotrigger(match, sessionId);
                Logger.log(context, "CommonMatchingService", "Geotrigger sent %s: %s - %s", trigger.getId(), trigger.getName(), trigger.getData());
                Date when = clock.getDate();
                Map<String, String> meta = new HashMap<String, String>(2);
                meta.put("geotrigger_id", trigger.getId());
                meta.put("match_id", trigger.getMatchId());
                // geotrigger_sent is recorded even when the trigger is handed to the component;
                // geotrigger_handled comes only from handleGeotrigger, now or after the handled
                // list arrives.
                eventTracker.addEventWithAttributes("geotrigger_sent", when, meta);
                long now = when.getTime();
                sentNotificationStore.addGeotrigger(trigger, now);
                if (geotriggerService.isEmpty()) {
                    handleGeotrigger(trigger, match.cooldownGroups, match.segmentationIds);
                } else {
                    triggers.add(trigger);
                }
            } else {
                FilterableNotification notification = locationTracker.buildNotification(match, sessionId, deadline, lateDelay);
                // Landing-page and app-link notifications always bypass the filter component, even
                // when one is resolved.
                boolean shouldFilter = match.landingPageNotification || match.isAppLinkNotification;

                if (!filterService.isEmpty() && !shouldFilter) {
                    pending.add(notification);
                } else {
                    showNotification(notification, match.cooldownGroups, match.segmentationIds, match.landingPageNotification, match.isAppLinkNotification, tracker);
                }
            }
        }

        // Each batch goes out as a single intent after the loop, so a component receives all
        // surviving matches of this call together.
        if (!pending.isEmpty()) {
            startFilterService(pending, filterService.get(), tracker);
        }
        if (!triggers.isEmpty()) {
            startGeotriggerService(triggers, geotriggerService.get(), tracker);
        }
    }

    /**
     * Records notification_sent and displays the notification. It then writes the bookkeeping that
     * later checks read: the tag, segmentations, last match time, sent history and a cooldown
     * stamp per group. tracker is null when called from handleIntent.
     */
    private void showNotification(FilterableNotification notification, List<Cooldown> cooldownGroups, List<String> segIds, boolean openInApp, boolean openInBrowser, CallTracker tracker) {
        Date when = clock.getDate();
        Map<String, String> meta = new HashMap<String, String>(2);
        meta.put("notification_id", notification.getId());
        meta.put("match_id", notification.getMatchId());
        eventTracker.addEventWithAttributes("notification_sent", when, meta);

        // Exit-triggered notifications get no tag; for the rest, the tag's second argument is true
        // only for beacon regions.
        if (!"exit".equals(notification.getTrigger())) {
            boolean longTag = "beacon".equals(notification.getRegionType());
            matchFilter.addTag(notification.getId(), longTag);
        }

        Logger.log(context, "CommonMatchingService", "Showing notification %s: %s with action %s", notification.getId(), notification.getMessage(), notification.getData());

        Optional<String> driverId = configStore.getNotificationChannelName();
        notificationPresenter.showNotification(notification, openInApp, openInBrowser, driverId);

        if (segIds != null) {
            markerStore.addSegmentations(segIds, when.getTime());
        }

        long now = when.getTime();
        configStore.setLastMatchTimestamp(now);
        sentNotificationStore.addNotification(notification, now);

        // Every group is stamped with the same send time, which isInCooldown and
        // LocationIntervalPolicy's cooldown wait read back.
        if (cooldownGroups != null) {
            for (Cooldown group : cooldownGroups) {
                cooldownStore.putLong(group.groupName, now);
            }
        }

        // The broadcast carries the stored SentNotification for this match id and is skipped when
        // none is stored.
        Optional<SentNotification> sent = sentNotificationStore.getSentNotification(notification.getMatchId());
        if (!sent.isEmpty()) {
            sendSentBroadcast(sent.get(), false, tracker);
        }
    }

    /**
     * Same bookkeeping as showNotification, but without displaying anything or sending a
     * broadcast. Segmentations use the first clock read, while the last match time, sent record
     * and cooldown stamps use a second read.
     */
    private void handleGeotrigger(Geotrigger trigger, List<Cooldown> cooldownGroups, List<String> segIds) {
        Date when = clock.getDate();
        Logger.log(context, "CommonMatchingService", "Geotrigger handled %s: %s - %s", trigger.getId(), trigger.getName(), trigger.getData());

        Map<String, String> meta = new HashMap<String, String>(2);
        meta.put("geotrigger_id", trigger.getId());
        meta.put("match_id", trigger.getMatchId());
        eventTracker.addEventWithAttributes("geotrigger_handled", when, meta);

        if (!"exit".equals(trigger.getTrigger())) {
            boolean persist = "beacon".equals(trigger.getRegionType());
            matchFilter.addTag(trigger.getId(), persist);
        }

        if (segIds != null) {
            markerStore.addSegmentations(segIds, when.getTime());
        }

        long now = clock.getDate().getTime();
        configStore.setLastMatchTimestamp(now);
        sentNotificationStore.addSentGeotrigger(trigger.getMatchId(), now);

        if (cooldownGroups != null) {
            for (Cooldown group : cooldownGroups) {
                cooldownStore.putLong(group.groupName, now);
            }
        }
    }

    /**
     * True as soon as any group's stamp plus its cooldown lies after the current clock time;
     * unstamped groups are ignored, so a match with no stamps is never in cooldown. Example:
     * stamped at T with cooldown 600, checked at T+300 s, expiry T+600 is after now, so true;
     * checked at exactly T+600, after is false.
     */
    private boolean isInCooldown(Notification2 match) {
        for (Cooldown group : match.cooldownGroups) {
            Optional<Long> mark = cooldownStore.getLong(group.groupName);
            if (mark.isEmpty()) {
                continue;
            }
            // Expiry is built in a UTC calendar from the stored millisecond stamp; after compares
            // instants, so the zone does not change the result.
            Calendar expiry = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            long lastSent = mark.get();
            expiry.setTimeInMillis(lastSent);
            int cooldownSeconds = group.cooldownSeconds;
            expiry.add(Calendar.SECOND, cooldownSeconds);
            Calendar current = clock.getCalendar();
            // log arguments, not used
            Object[] args = new Object[]{group.groupName, current.getTime(), expiry.getTime()};
            if (expiry.after(current)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Flags every batched internal id as notified in matchStore before dispatch. It then sends the
     * list, with the tracker's status as lockIndex, to the resolved plot.FilterNotifications
     * action, addressed to the given class. markNotified with false for selected entries happens
     * in handleIntent's showNotifications branch.
     */
    private void startFilterService(ArrayList<FilterableNotification> pending, Class<?> filterService, CallTracker tracker) {
        // log arguments, not used
        Object[] args = new Object[]{(Object) pending.size()};

        Intent intent = new Intent(context, filterService);
        Set<Integer> ids = new HashSet<Integer>();
        for (FilterableNotification note : pending) {
            int id = note.getInternalId();
            ids.add(id);
        }
        matchStore.markNotified(ids, true);
        intent.putParcelableArrayListExtra("notifications", pending);
        int index = tracker.getStatus();
        intent.putExtra("lockIndex", index);
        String action = ActionResolver.resolveAction(context, "plot.FilterNotifications");
        intent.setAction(action);
        Optional<Class<?>> component = new Some<Class<?>>(filterService);
        BroadcastDispatcher.dispatch("CommonMatchingService", tracker, intent, component, context);
    }

    /**
     * Mirrors startFilterService for geotriggers, except that the component is resolved again by
     * name instead of wrapping the given class.
     */
    private void startGeotriggerService(ArrayList<Geotrigger> triggers, Class<?> geotriggerService, CallTracker tracker) {
        // log arguments, not used
        Object[] args = new Object[]{(Object) triggers.size()};

        Intent intent = new Intent(context, geotriggerService);
        Set<Integer> ids = new HashSet<Integer>();
        for (Geotrigger trigger : triggers) {
            int id = trigger.getInternalId();
            ids.add(id);
        }
        matchStore.markNotified(ids, true);
        intent.putParcelableArrayListExtra("geotriggers", triggers);
        int index = tracker.getStatus();
        intent.putExtra("lockIndex", index);
        String action = ActionResolver.resolveAction(context, "plot.HandleGeotriggers");
        intent.setAction(action);
        Optional<Class<?>> component = classResolver.resolve("plot.HandleGeotriggers");
        BroadcastDispatcher.dispatch("CommonMatchingService", tracker, intent, component, context);
    }

    /**
     * Runs handleGeotrigger for each stored match whose id is among the handled triggers' internal
     * ids, finding the trigger by match.priority, so that field must equal the internal id used as
     * the key. Afterwards, if handled is non-empty, triggers in all that are also in handled and
     * not reported handled by geotriggerStore get their notified flag set to false.
     */
    private void markGeotriggersHandled(List<Geotrigger> handled, List<Geotrigger> all) {
        Map<Integer, Geotrigger> indexed = new HashMap<Integer, Geotrigger>(handled.size());
        for (Geotrigger t : handled) {
            int id = t.getInternalId();
            indexed.put(id, t);
        }

        for (Notification2 match : matchStore.getMatchesByIds(indexed.keySet())) {
            List<Cooldown> cooldowns = match.cooldownGroups;
            Geotrigger trigger = indexed.get(match.priority);

            handleGeotrigger(trigger, cooldowns, match.segmentationIds);
        }

        if (!handled.isEmpty()) {
            Set<Integer> ids = new HashSet<Integer>(all.size());
            for (Geotrigger t : all) {
                boolean wasHandled = handled.contains(t) && !geotriggerStore.isHandled(t);
                if (wasHandled) {
                    int id = t.getInternalId();
                    ids.add(id);
                }
            }
            matchStore.markNotified(ids, false);
        }
    }

    /**
     * Uses plot.OpenedNotification when opened is true and plot.SentNotification otherwise,
     * resolved through ActionResolver and limited to this app's package. The same base name
     * selects the component passed to BroadcastDispatcher.
     */
    private void sendSentBroadcast(SentNotification notification, Boolean opened, CallTracker tracker) {
        String base = opened ? "plot.OpenedNotification" : "plot.SentNotification";
        String action = ActionResolver.resolveAction(context, base);
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra("notification", notification);

        // log arguments, not used
        Object[] args = new Object[]{action};
        Optional<Class<?>> component = classResolver.resolve(base);

        BroadcastDispatcher.dispatch("CommonMatchingService", tracker, intent, component, context);
    }

    @Override
    public final void clear() {
        // Forgets every cooldown stamp, so nothing is in cooldown afterwards; it also resets the
        // open throttle, dismisses shown notifications and clears stored properties.
        viewedRecords.clear();
        notificationPresenter.dismissAll();
        cooldownStore.clear();
        configStore.clearProperties();
    }

    @Override
    public final Collection<String> getActions() {
        // handleIntent branches only on these four actions; an intent with any other action falls
        // through every branch.
        return Arrays.asList("com.calravik.internal.showNotifications", "com.calravik.internal.markGeotriggersHandled", "com.calravik.internal.clicked", "com.calravik.internal.openUriReceiver");
    }

    @Override
    public final void handleIntent(Intent intent, CallTracker tracker) {
        String action = intent.getAction();
        if ("com.calravik.internal.showNotifications".equals(action)) {
            List selected = intent.getParcelableArrayListExtra("notificationsSelected");
            List all = intent.getParcelableArrayListExtra("notificationsAll");

            Map<Integer, FilterableNotification> selection;
            // The immutable empty map works here because the loop below then has nothing to put.
            if (selected.isEmpty()) {
                selection = Collections.emptyMap();
            } else {
                selection = new HashMap<Integer, FilterableNotification>(selected.size());
            }

            // Dismissed notes are skipped; the entries after them are still collected.
            for (Object selectedItem : selected) {
                FilterableNotification note = (FilterableNotification) selectedItem;
                if (locationTracker.isDismissed(note)) {
                    continue;
                }
                selection.put(note.getInternalId(), note);
            }

            for (Notification2 match : matchStore.getMatchesByIds(selection.keySet())) {
                // Cooldown is checked again because stamps written after saveNotifications
                // dispatched the batch would otherwise be ignored.
                boolean cooling = isInCooldown(match);
                if (cooling) {
                    Logger.log(context, "CommonMatchingService", "Not showing notification %s, because of cooldown period.", match.getId());
                    continue;
                }
                // Looked up by match.priority, which must equal the internal id used as the key;
                // shown with both open flags false and no tracker.
                FilterableNotification note = selection.get(match.priority);
                showNotification(note, match.cooldownGroups, match.segmentationIds, false, false, null);
            }

            // Entries of the full list that were selected and not dismissed get their notified
            // flag set to false; the others keep the flag startFilterService set.
            if (!selected.isEmpty()) {
                Set<Integer> notified = new HashSet<Integer>(all.size());
                for (Object allItem : all) {
                    FilterableNotification note = (FilterableNotification) allItem;
                    boolean keeping = selected.contains(note) && !locationTracker.isDismissed(note);
                    if (keeping) {
                        int id = note.getInternalId();
                        notified.add(id);
                    }
                }
                matchStore.markNotified(notified, false);
            }
        } else if ("com.calravik.internal.markGeotriggersHandled".equals(action)) {
            List handled = intent.getParcelableArrayListExtra("geotriggersHandled");
            List all = intent.getParcelableArrayListExtra("geotriggersAll");

            markGeotriggersHandled(handled, all);
        } else if ("com.calravik.internal.clicked".equals(action)) {
            FilterableNotification notification = intent.getParcelableExtra("notification");
            PendingIntent pending = intent.getParcelableExtra("pendingIntent");
            boolean landing = intent.getBooleanExtra("isLandingPage", false);
            boolean appLink = intent.getBooleanExtra("isAppLink", false);

            if (notification != null) {
                // log arguments, not used
                Object[] args = new Object[]{notification.getId()};
                Date when = clock.getDate();

                if (!viewedRecords.isThrottled(notification.getId(), when)) {
                    viewedRecords.addOpened(notification.getId(), when);

                    Map<String, String> meta = new HashMap<String, String>(2);
                    meta.put("notification_id", notification.getId());
                    meta.put("match_id", notification.getMatchId());
                    eventTracker.addEventWithAttributes("notification_viewed", when, meta);

                    long now = when.getTime();
                    sentNotificationStore.addSentNotification(notification.getMatchId(), now);
                    Optional<SentNotification> sent = sentNotificationStore.getSentNotification(notification.getMatchId());
                    if (!sent.isEmpty()) {
                        sendSentBroadcast(sent.get(), true, null);
                    }
                }

                // Opening order: a landing page opens getData as a URI, an app link opens it as a
                // URL, no PendingIntent means the app's own handling, and otherwise the
                // PendingIntent is sent.
                if (landing) {
                    Uri uri = Uri.parse(notification.getData());
                    uriOpener.openUri(uri);
                } else if (appLink) {
                    linkOpener.openUrl(notification.getData());
                } else if (pending == null) {
                    int actionCount = ActionResolver.countActions(context);
                    // When countActions reports more than zero, the notification is broadcast
                    // within this package to plot.OpenNotification after a wake lock is taken;
                    // otherwise NotificationOpener opens it directly.
                    if (actionCount > 0) {
                        String target = ActionResolver.resolveAction(context, "plot.OpenNotification");
                        Intent send = new Intent(target);
                        send.setPackage(context.getPackageName());
                        send.putExtra("notification", notification);

                        // log arguments, not used
                        Object[] sendArgs = new Object[]{send};
                        wakeLockManager.acquire("NotificationHandler");
                        context.sendBroadcast(send);
                    } else NotificationOpener.openNotification(context, notification, configStore);
                } else {
                    // A failed PendingIntent send is only logged, so the click then ends without
                    // opening anything.
                    try {
                        pending.send();
                    } catch (Exception error) {
                        Logger.log(context, "CommonMatchingService", "Failed to send PendingIntent.", error);
                    }
                }
            }
        } else if ("com.calravik.internal.openUriReceiver".equals(action)) {
            // Opens the notification from the intent with no event, tag or cooldown bookkeeping.
            FilterableNotification notification = intent.getParcelableExtra("notification");
            NotificationOpener.openNotification(context, notification, configStore);
        }
    }
}
