/*
 * Receives every SDK intent and runs it through one object graph per process, built on the first
 * intent that has an action. onReceive gets the graph, keeps the broadcast open with goAsync and
 * queues the work on the DatabaseThreadRunner. There, each component whose action set holds the
 * intent's action handles it, and the call tracker is ended afterwards. The tracker was given the
 * runnable that finishes the broadcast. Components builds the graph in order: database helper and
 * table registrations, stores, the process-wide loggers, the Play Services or fallback factory,
 * then the matching, settings and query services. Listeners are wired with setters after
 * construction, because several services refer to each other.
 */
package com.calravik.retail.android;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

import com.calravik.retail.android.internal.BeaconComponent;
import com.calravik.retail.android.internal.CallTracker;
import com.calravik.retail.android.internal.http.EventUploader;
import com.calravik.retail.android.internal.http.HttpRequester;
import com.calravik.retail.android.internal.launch.IntentLauncher;
import com.calravik.retail.android.internal.launch.LandingPageLauncher;
import com.calravik.retail.android.internal.listener.Listener2;
import com.calravik.retail.android.internal.location.CrashlyticsErrorReporter;
import com.calravik.retail.android.internal.location.GoogleComponentFactory;
import com.calravik.retail.android.internal.location.PerformanceTracer;
import com.calravik.retail.android.internal.log.FileLogger;
import com.calravik.retail.android.internal.log.PublicLogExporter;
import com.calravik.retail.android.internal.matching.BeaconMatchService;
import com.calravik.retail.android.internal.matching.BeaconTriggerHandler;
import com.calravik.retail.android.internal.matching.GeofenceMatchService;
import com.calravik.retail.android.internal.matching.GeofenceMatcher;
import com.calravik.retail.android.internal.matching.HeartbeatReporter;
import com.calravik.retail.android.internal.matching.LocationIntervalPolicy;
import com.calravik.retail.android.internal.matching.MatchingService;
import com.calravik.retail.android.internal.fallback.SchedulerFactory;
import com.calravik.retail.android.internal.platform.AppInfoProvider;
import com.calravik.retail.android.internal.platform.AppLinkHandler;
import com.calravik.retail.android.internal.platform.BroadcastPendingIntentFactory;
import com.calravik.retail.android.internal.platform.DeviceClock;
import com.calravik.retail.android.internal.platform.InstallationIdProvider;
import com.calravik.retail.android.internal.platform.NetworkStateProvider;
import com.calravik.retail.android.internal.platform.NotificationPoster;
import com.calravik.retail.android.internal.platform.PlotLogger;
import com.calravik.retail.android.internal.platform.PreferencesStore;
import com.calravik.retail.android.internal.platform.StaticActivityStatus;
import com.calravik.retail.android.internal.platform.StickyNotificationFactory;
import com.calravik.retail.android.internal.platform.SystemAlarmScheduler;
import com.calravik.retail.android.internal.platform.UuidGenerator;
import com.calravik.retail.android.internal.services.ComponentFactory;
import com.calravik.retail.android.internal.services.IntentReceiver;
import com.calravik.retail.android.internal.services.JobListener;
import com.calravik.retail.android.internal.services.JobScheduler;
import com.calravik.retail.android.internal.services.LocationFilter;
import com.calravik.retail.android.internal.services.LocationListener2;
import com.calravik.retail.android.internal.services.LocationSample;
import com.calravik.retail.android.internal.services.LocationSource;
import com.calravik.retail.android.internal.services.MonitoringService;
import com.calravik.retail.android.internal.services.Scheduler;
import com.calravik.retail.android.internal.services.ServiceContainer;
import com.calravik.retail.android.internal.state.ActionCallback;
import com.calravik.retail.android.internal.state.AttributionEventService;
import com.calravik.retail.android.internal.state.ContextualPageService;
import com.calravik.retail.android.internal.state.DatabaseThreadRunner;
import com.calravik.retail.android.internal.state.EmulatorTestingManager;
import com.calravik.retail.android.internal.state.EventMatcher;
import com.calravik.retail.android.internal.state.NotificationQueryHandler;
import com.calravik.retail.android.internal.state.PhoneStateReporter;
import com.calravik.retail.android.internal.state.RequestCooldown;
import com.calravik.retail.android.internal.state.SettingsHandler;
import com.calravik.retail.android.internal.storage.CompositeLogger;
import com.calravik.retail.android.internal.storage.Settings2;
import com.calravik.retail.android.internal.storage.CampaignTable;
import com.calravik.retail.android.internal.storage.ContextualPageStore;
import com.calravik.retail.android.internal.storage.CooldownGroupTable;
import com.calravik.retail.android.internal.storage.CooldownStore;
import com.calravik.retail.android.internal.storage.DatabaseHelper;
import com.calravik.retail.android.internal.storage.DbLogger;
import com.calravik.retail.android.internal.storage.GeohashNotificationTable;
import com.calravik.retail.android.internal.storage.GeohashRegionProvider;
import com.calravik.retail.android.internal.storage.GeohashTable;
import com.calravik.retail.android.internal.storage.LocationHistoryState;
import com.calravik.retail.android.internal.storage.MatchStore;
import com.calravik.retail.android.internal.storage.NotificationCampaignTable;
import com.calravik.retail.android.internal.storage.NotificationStateStore;
import com.calravik.retail.android.internal.storage.NotificationTable;
import com.calravik.retail.android.internal.storage.OpenedNotificationStore;
import com.calravik.retail.android.internal.storage.SegmentationHistoryTable;
import com.calravik.retail.android.internal.storage.SegmentationPropertyTable;
import com.calravik.retail.android.internal.storage.SentHistoryDao;
import com.calravik.retail.android.internal.storage.SettingsStore;
import com.calravik.retail.android.internal.storage.SqliteEventDatabase;
import com.calravik.retail.android.internal.storage.TimespanTable;
import com.calravik.retail.android.internal.util.Config;
import com.calravik.retail.android.internal.util.GeotriggerFormatter;
import com.calravik.retail.android.internal.util.GeotriggerStore;
import com.calravik.retail.android.internal.util.LocationTracker;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.NotificationFormatter;
import com.calravik.retail.android.internal.util.NotificationSerializer;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.SegmentationMatcher;
import com.calravik.retail.android.internal.util.WakeLockManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The receiver every intent of the SDK goes to: alarms, Play Services tasks and location updates,
 * notification clicks, the app's settings and commands. On the first intent of the process it
 * builds the SDK's parts and wires them together; each intent is then handled, on the database
 * thread, by the parts that name its action.
 */
public final class PlotBroadcastHandler extends BroadcastReceiver {
    /** The graph of the process, built on its first intent; a test's new app starts it from null. */
    static Components components;

    @Override
    public void onReceive(Context context, final Intent intent) {
        try {
            final String action = intent.getAction();
            // An intent with no action can match no component, so it is dropped before the graph
            // is built or the broadcast is kept open.
            if (action == null) {
                return;
            }
            // On the first intent of the process, the whole graph is built here, synchronously in
            // onReceive, before any work is queued.
            final Components parts = components(context);
            // goAsync keeps the broadcast alive after onReceive returns, because the components
            // run later on the runner.
            final PendingResult pending = goAsync();
            // Lets parcelable extras of SDK types, such as FilterableNotification lists, be
            // unmarshalled with the SDK's class loader when a component reads them.
            intent.setExtrasClassLoader(PlotBroadcastHandler.class.getClassLoader());
            // The runnable that finishes the pending broadcast is handed to a tracker created for
            // this action. The null check keeps the runnable from failing when goAsync gave no
            // pending result.
            final CallTracker tracker = TrackerFactory.forContext(context).create(action, new Runnable() {
                @Override
                public void run() {
                    if (pending != null) {
                        pending.finish();
                    }
                }
            });
            // Handling is queued on the runner rather than done inline, so onReceive returns at
            // once and the database work runs on the runner.
            parts.runner.schedule(new ActionCallback() {
                @Override
                public void onComplete() {
                    try {
                        // Every component whose actions contain this action handles the intent, in
                        // the order of the handlers list, so one action can reach several
                        // components. An exception from one component skips the components after
                        // it, for this intent only.
                        for (BeaconComponent component : parts.handlers) {
                            if (component.getActions().contains(action)) {
                                component.handleIntent(intent, tracker);
                            }
                        }
                    } catch (Exception e) {
                        Logger.error(parts.context, "PlotBroadcastHandler", "Failed to handle " + action, e);
                    } finally {
                        // Runs in finally, so the tracker is ended whether or not a component
                        // threw.
                        tracker.end();
                    }
                }
            });
        } catch (Exception e) {
            // Catches failures that happen before the work is queued, such as building the graph.
            // The intent is then only logged, not handled.
            Logger.error(context, "PlotBroadcastHandler", "Unhandled exception in broadcast handler", e);
        }
    }

    /**
     * The parts are built once per process.
     */
    static synchronized Components components(Context context) {
        // Synchronized and static, so intents arriving together still build a single graph. The
        // application context is used, so the graph does not keep the context of one broadcast.
        if (components == null) {
            components = new Components(context.getApplicationContext());
        }
        return components;
    }

    /**
     * The SDK's object graph.
     */
    static final class Components {
        /** Location fixes older than this are not used. */
        private static final int MAX_LOCATION_AGE_MILLIS = 5 * 60 * 1000;
        /** Milliseconds the beacon monitor collects sightings before reporting them. */
        private static final int BEACON_BATCH_MILLIS = 5000;
        /** Location priority of the fallback provider (balanced power, the network provider). */
        private static final int FALLBACK_LOCATION_PRIORITY = 102;

        final Context context;
        /**
         * The queue that every intent's handling is scheduled on. It is also passed to DbLogger,
         * the services and the emulator testing manager below.
         */
        final DatabaseThreadRunner runner;
        /**
         * Filled only in the constructor and only read afterwards. Its order is the order in which
         * components see an intent.
         */
        final List<BeaconComponent> handlers = new ArrayList<BeaconComponent>();

        Components(Context context) {
            this.context = context;
            DeviceClock clock = new DeviceClock();
            UuidGenerator identifier = new UuidGenerator();
            DatabaseHelper helper = new DatabaseHelper(context, "plot.db");
            // The runner and every table and store below share this one helper for plot.db.
            runner = new DatabaseThreadRunner(helper, context);

            // Every table registers its migration before the database is first opened.
            CampaignTable.createTable(helper);
            TimespanTable.createTable(helper);
            SegmentationPropertyTable.createTable(helper);
            CooldownGroupTable.createTable(helper);
            NotificationTable.createTable(helper);
            NotificationCampaignTable.createTable(helper);
            GeohashTable.createTable(helper);
            GeohashNotificationTable.register(helper);
            SegmentationHistoryTable.createTable(helper);
            // These preferences are named plot_preferences, the same name Plot.isEnabled reads.
            // SettingsStore gets both the database helper and these preferences.
            PreferencesStore preferences = new PreferencesStore(context, Plot.PREFERENCES_NAME);
            Settings2 settings = new SettingsStore(helper, preferences, context, Plot.PREFERENCES_NAME);
            ContextualPageStore pages = new ContextualPageStore(helper);
            CooldownStore cooldowns = new CooldownStore(helper);
            LocationHistoryState locationHistory = new LocationHistoryState(helper, clock);
            NotificationStateStore tags = new NotificationStateStore(clock, helper);
            OpenedNotificationStore opened = new OpenedNotificationStore(helper);
            SentHistoryDao sentHistory = new SentHistoryDao(helper);
            SqliteEventDatabase events = new SqliteEventDatabase(helper, settings, identifier);
            SegmentationHistoryTable segmentationHistory = new SegmentationHistoryTable(helper);

            // Log file names start from filesDir/plot and end in ".log". PublicLogExporter below
            // is given the same prefix and suffix.
            String logPrefix = new File(context.getFilesDir(), "plot").getPath();
            // Installed after events and runner exist, because DbLogger needs both. From here on,
            // Logger calls go to all four loggers at once.
            Logger.install(new CompositeLogger(Arrays.asList(new PlotLogger(),
                    new FileLogger(clock, context, logPrefix, ".log"),
                    new DbLogger(events, runner, clock), new CrashlyticsErrorReporter())));

            Config config = new Config(context);
            PerformanceTracer tracer = new PerformanceTracer(false);
            SystemAlarmScheduler alarms = new SystemAlarmScheduler((AlarmManager) context.getSystemService(Context.ALARM_SERVICE), clock);
            BroadcastPendingIntentFactory pendingIntents = new BroadcastPendingIntentFactory(context);
            // Fixes older than MAX_LOCATION_AGE_MILLIS (5 * 60 * 1000 = 300000 ms) are filtered.
            // This one filter goes to both the service container and the chosen factory.
            LocationFilter locationFilter = new LocationFilter(clock, MAX_LOCATION_AGE_MILLIS);
            MatchStore matchStore = new MatchStore(helper, clock, settings, new SegmentationMatcher(clock, segmentationHistory));
            LocationIntervalPolicy intervals = new LocationIntervalPolicy(locationHistory, matchStore, new StaticActivityStatus(), cooldowns, clock, tags);
            ServiceContainer services = new ServiceContainer(context, clock, alarms, pendingIntents, settings, runner,
                    locationFilter, intervals, config, tracer);
            // Chosen once per process. If Play Services is available, the Google factory is used,
            // batching beacon sightings for 5000 ms. Otherwise the scheduler-based factory is
            // used, with location priority 102. Every platform part built below comes from this
            // choice.
            ComponentFactory factory = services.isPlayServicesAvailable()
                    ? new GoogleComponentFactory(context, runner, settings, clock, locationFilter, tracer, config, BEACON_BATCH_MILLIS)
                    : new SchedulerFactory(context, clock, alarms, pendingIntents, settings, locationFilter, runner, intervals,
                    config, true, FALLBACK_LOCATION_PRIORITY);

            Scheduler scheduler = factory.createScheduler(helper);
            MonitoringService monitoring = factory.createMonitoringService(helper);
            JobScheduler jobs = factory.createJobScheduler();
            // Beacons and samples are Optional because a factory may provide neither. The wiring
            // below checks isDefined before using them.
            Optional<IntentReceiver> beacons = factory.getIntentReceiver();
            Optional<LocationSample> samples = factory.getLocationSample();
            LocationSource locationSource = factory.createLocationSource();
            LocationListener2 locator = factory.createLocationListener();

            InstallationIdProvider installation = new InstallationIdProvider(identifier, settings);
            HttpRequester http = new HttpRequester(context, Plot.VERSION, "Plot", tracer);
            // EventUploader receives the server address from baseUrl, read once when the graph is
            // built.
            EventMatcher dataUpdater = new EventMatcher(events, new EventUploader(http, clock, installation, baseUrl(context), tracer),
                    settings, helper, new GeohashRegionProvider(helper), new NetworkStateProvider(context), config, clock, runner, context);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            IntentLauncher launcher = new IntentLauncher(context, settings);
            AppInfoProvider appInfo = new AppInfoProvider(context);
            // Built before the geofence and beacon services because both of them take it to handle
            // their matches.
            MatchingService matching = new MatchingService(identifier, matchStore, tags, opened, sentHistory,
                    new LandingPageLauncher(launcher, context), new AppLinkHandler(context, launcher),
                    new NotificationPoster(context, notificationManager, pendingIntents, new NotificationSerializer()),
                    clock, settings, events, appInfo, cooldowns, new LocationTracker(), new GeotriggerStore(),
                    new WakeLockManager(context), new PlotConfiguration(), context, segmentationHistory);
            GeofenceMatchService geofences = new GeofenceMatchService(
                    new GeofenceMatcher(matchStore, tags, settings, matching, pages, tracer, context),
                    monitoring, locator, jobs, tags, new RequestCooldown(clock, jobs, tags), dataUpdater, settings, clock,
                    events, locationHistory, samples, installation, scheduler, runner, context, tracer);
            BeaconTriggerHandler beaconTrigger = new BeaconTriggerHandler(beacons, settings,
                    new BeaconMatchService(matchStore, tags, matching, context, pages, tracer), locator, context);
            HeartbeatReporter heartbeat = new HeartbeatReporter(events, clock, NotificationManagerCompat.from(context), settings, locationSource);

            // Listeners are attached after construction: the scheduler, monitoring service and
            // jobs already existed when the services that listen to them were built. A job event
            // reaches geofences, then beaconTrigger, then heartbeat.
            jobs.setJobListener(new JobListener.CompositeJobListener(Arrays.<JobListener>asList(geofences, beaconTrigger, heartbeat)));
            scheduler.setCallback(geofences);
            monitoring.setListener(geofences);
            if (beacons.isDefined()) {
                beacons.get().setListener(beaconTrigger);
            }
            if (samples.isDefined()) {
                samples.get().onEvent(geofences);
            }
            // Set as a field once both services exist, because each one is constructed without the
            // other.
            geofences.statusReporter = beaconTrigger;

            // One sticky notification factory is shared by SettingsHandler and the emulator
            // testing manager.
            StickyNotificationFactory sticky = new StickyNotificationFactory(context, notificationManager);
            // PhoneStateReporter and PublicLogExporter both get the factory's sync interval, so
            // they follow the chosen factory.
            SettingsHandler settingsHandler = new SettingsHandler(context, clock, events,
                    new PhoneStateReporter(events, locationSource, appInfo, settings, clock, Plot.VERSION, factory.getSyncInterval()),
                    settings, new PublicLogExporter(clock, appInfo, locationSource, context, logPrefix, ".log", factory.getSyncInterval()),
                    sticky, new EmulatorTestingManager(context, sticky, geofences, TrackerFactory.forContext(context), runner, preferences));
            // The settings handler reaches geofences and beaconTrigger together through one
            // composite listener.
            settingsHandler.enableService = new Listener2.CompositeListener(Arrays.<Listener2>asList(geofences, beaconTrigger));

            // The factory's components are added first, so for any action they share with the
            // services below, they handle it first.
            handlers.addAll(factory.createBeacons(helper));
            // Only components in this list receive intents. A new component must be added here and
            // must list its actions.
            handlers.addAll(Arrays.<BeaconComponent>asList(geofences, matching, settingsHandler,
                    new NotificationQueryHandler(context, matchStore, settings, new NotificationFormatter(),
                            new GeotriggerFormatter(), sentHistory, locator, tags),
                    new ContextualPageService(context, geofences, pages, settings, clock),
                    new AttributionEventService(events)));
        }

        /**
         * The campaign server's address: the app's string resource "plotBaseUrl".
         */
        private static String baseUrl(Context context) {
            // getIdentifier looks the resource up by name at run time and returns 0 when the app
            // defines none.
            int id = context.getResources().getIdentifier("plotBaseUrl", "string", context.getPackageName());
            if (id == 0) {
                Logger.logError(context, "PlotBroadcastHandler", "No plotBaseUrl string resource; the campaign server cannot be reached");
                // Returning an empty address lets the graph still build. The error is logged at
                // each process start that lacks the resource.
                return "";
            }
            // Read once per graph, so a changed value is picked up only when a new process builds
            // the graph.
            return context.getString(id);
        }
    }
}
