/*
 * Subscribes to iBeacon sightings over Bluetooth through the Nearby Messages API, with each
 * sighting delivered as a broadcast to a PendingIntent rather than to an in-process listener.
 * startMonitoring first unsubscribes that PendingIntent and then subscribes with a filter built
 * from the given proximity UUIDs. The resulting broadcasts come back through handleIntent, where
 * messageListener adds beacons to the found and lost sets. One scheduled task per delay window
 * sends those sets to the GeofenceChangeListener as a single batch. The subscribing flag and the
 * callback field keep overlapping subscribe calls and overlapping batches from starting.
 */
package com.calravik.retail.android.internal.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.messages.IBeaconId;
import com.google.android.gms.nearby.messages.Message;
import com.google.android.gms.nearby.messages.MessageFilter;
import com.google.android.gms.nearby.messages.MessageListener;
import com.google.android.gms.nearby.messages.Messages;
import com.google.android.gms.nearby.messages.Strategy;
import com.google.android.gms.nearby.messages.SubscribeOptions;
import com.calravik.retail.android.PlotBroadcastHandler;
import com.calravik.retail.android.internal.BeaconComponent;
import com.calravik.retail.android.internal.CallTracker;
import com.calravik.retail.android.internal.EventSink;
import com.calravik.retail.android.internal.services.IntentReceiver;
import com.calravik.retail.android.internal.model.IBeacon;
import com.calravik.retail.android.internal.state.ActionCallback;
import com.calravik.retail.android.internal.util.Config;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Strings;

import java.util.Collection;
import java.util.Collections;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * A beaconMonitoringService that wraps the Nearby "Messages" API.
 * This class is not thread-safe.
 */
public final class BeaconMonitor implements BeaconComponent, IntentReceiver {

  /**
   * Used as the action of the PendingIntent given to Nearby and as the filter in handleIntent;
   * getActions returns it so these broadcasts are routed back to this class.
   */
  private static final String BEACON_TRIGGER_ACTION = "com.calravik.internal.BeaconIntentHandler.beaconTrigger";

  /**
   * Pairs whether a failure's status code is in the retryable list with its message; reportFailure
   * uses it only to choose the log level.
   */
  private static final class ErrorInfo {
    final boolean retryable;
    final String message;

    ErrorInfo(final boolean retryable, final String message) {
      this.retryable = retryable;
      this.message = message;
    }
  }

  final ResultHandler resultDispatcher;
  private final Config config;
  private final ClientProvider clientProvider;
  private final EventSink scheduler;
  private final int delay;

  /**
   * While a batch is scheduled, callback holds its tracker; at all other times it is null.
   * foundBeacons and lostBeacons gather sightings between deliveries and are cleared after each
   * one.
   */
  GeofenceChangeListener listener;
  CallTracker callback = null;
  Set<IBeacon> foundBeacons = new HashSet<IBeacon>();
  Set<IBeacon> lostBeacons = new HashSet<IBeacon>();

  // status codes for which a monitoring failure is considered retryable
  private static final int retryableErrorsResultCodes [] = {
      2822, 2820, 17, 6
  };

  Context context;
  /**
   * Set before the unsubscribe call is sent and cleared when the subscribe result or an
   * unsubscribe failure arrives; startMonitoring calls made meanwhile are dropped, not queued.
   */
  boolean subscribing = false;

  public BeaconMonitor(
      final Context context,
      final ResultHandler resultDispatcher,
      final ClientProvider clientProvider,
      final EventSink scheduler,
      final Config config,
      final int delay) {
    this.context = context;
    this.resultDispatcher = resultDispatcher;
    this.clientProvider = clientProvider;
    this.scheduler = scheduler;
    this.config = config;
    this.delay = delay;
  }

  /**
   * Only logs the failure: status codes in the retryable list go to debug and all others to error.
   * Nothing is retried or rethrown here.
   */
  private void reportFailure(final Status status) {
    boolean retryable = false;
    for (int resultCode : retryableErrorsResultCodes) {
      if (status.getStatusCode() == resultCode) {
        retryable = true;
        break;
      }
    }
    ErrorInfo errorInfo = new ErrorInfo(retryable, status.getStatusMessage());
    if (errorInfo.retryable) {
      Logger.debug(context, "BeaconMonitoringService",
          "Failed to monitor for beacons: %s", errorInfo.message);
    } else {
      Logger.error(context, "BeaconMonitoringService",
          "Failed to monitor for beacons: %s", errorInfo.message);
    }
  }

  private Messages messages;

  /**
   * Uses the messages field when it is set and otherwise the shared Nearby.Messages API.
   */
  Messages getMessages() {
    return messages != null ? messages : Nearby.Messages;
  }

  @Override
  public void startMonitoring(final Collection<UUID> proximityUuids, final CallTracker tracker) {
    if (!this.config.isBeaconMonitoringEnabled()) {
      return;
    }
    // Major and minor are null, so each filter entry matches every beacon under that proximity
    // UUID.
    MessageFilter.Builder builder = new MessageFilter.Builder();
    for (UUID uuid: proximityUuids) {
      builder.includeIBeaconIds(uuid, null, null);
    }

    final SubscribeOptions options =  new SubscribeOptions.Builder()
        .setStrategy(Strategy.BLE_ONLY)
        .setFilter(builder.build())
        .build();

    // The action, target and request code 0 are the same on every call, so FLAG_UPDATE_CURRENT
    // yields a matching PendingIntent, and later unsubscribe calls match this subscription.
    final PendingIntent pendingIntent = this.createPendingIntent();
    if (this.subscribing) {
      return;
    }
    // Without a client, the method returns before tracker.begin, so the tracker is neither begun
    // nor ended.
    Optional<GoogleApiClient> maybeClient = this.clientProvider.getClient();
    if (maybeClient.isEmpty()) {
      return;
    }
    final GoogleApiClient client = maybeClient.get();
    this.subscribing = true;

    // Handles the subscribe result. It clears the flag, logs the outcome and ends the tracker in
    // finally, so the tracker ends even if logging throws.
    final ResultHandler.Callback<Object> callback = new ResultHandler.Callback<Object>() {
      @Override
      public void onResult(final Object r) {
        Status status = (Status) r;
        subscribing = false;
        try {
          if (status.isSuccess()) {
            Logger.debug(context, "BeaconMonitoringService",
                "Monitoring for " + Strings.collectionToString(proximityUuids) + " started");
          } else {
            reportFailure(status);
          }
        } finally {
          tracker.end();
        }
      }
    };

    // Handles the unsubscribe result. On success it sends the subscribe and chains it to callback.
    // On failure the subscribe never runs, so the flag is cleared and the tracker ended here.
    // Either way the tracker ends exactly once.
    final ResultHandler.Callback<Object> subscribeCallback = new ResultHandler.Callback<Object>() {
      @Override
      public void onResult(final Object r) {
        Status status = (Status) r;
        if (status.isSuccess()) {
          PendingResult<Status> new_result = getMessages().subscribe(client, pendingIntent, options);
          resultDispatcher.handle(new_result, callback);
        } else {
          try {
            subscribing = false;
            reportFailure(status);
          } finally {
            tracker.end();
          }
        }
      }
    };

    // Unsubscribing first removes any earlier subscription for this PendingIntent, so the new
    // filter replaces it instead of adding to it.
    PendingResult<Status> result = this.getMessages().unsubscribe(client, pendingIntent);
    tracker.begin();
    this.resultDispatcher.handle(result, subscribeCallback);
  }

  @Override
  public void setListener(final GeofenceChangeListener listener) {
    this.listener = listener;
  }

  @Override
  public void stopMonitoring(final CallTracker tracker) {
    if (!this.config.isBeaconMonitoringEnabled()) {
      return;
    }
    Optional<GoogleApiClient> clientMaybe = clientProvider.getClient();
    if (clientMaybe.isEmpty()) {
      return;
    }

    PendingIntent pendingIntent = createPendingIntent();
    PendingResult<Status> result =
        getMessages().unsubscribe(clientMaybe.get(), pendingIntent);
    tracker.begin();
    // The tracker ends before the status is checked, so it ends whether or not the unsubscribe
    // succeeded.
    resultDispatcher.handle(result, new ResultHandler.Callback<Object>() {
      @Override
      public void onResult(final Object r) {
        Status status = (Status) r;
        tracker.end();
        if (!status.isSuccess()) {
          Logger.error(context, "BeaconMonitoringService",
              "Failed to unregister for background monitoring: %s", status.getStatusMessage());
        }
      }
    });
  }

  private PendingIntent createPendingIntent() {
    Intent intent = new Intent(BEACON_TRIGGER_ACTION, null, this.context, PlotBroadcastHandler.class);
    return PendingIntent.getBroadcast(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  @Override
  public Collection<String> getActions() {
    return Collections.singletonList(BEACON_TRIGGER_ACTION);
  }

  @Override
  public void handleIntent(final Intent intent, final CallTracker tracker) {
    if (!BEACON_TRIGGER_ACTION.equals(intent.getAction())) {
      return;
    }
    // Nearby reads the found and lost messages in the intent and passes them to messageListener,
    // which fills the two sets.
    this.getMessages().handleIntent(intent, messageListener);
    // Only the first intent in a window begins its tracker and schedules delivery. Later intents
    // before delivery only add to the sets, and their trackers are never begun.
    if (this.callback == null) {
      this.callback = tracker;
      this.callback.begin();
      this.scheduler.schedule(new ActionCallback() {
        @Override
        public void onComplete() {
          try {
            Strings.collectionToString(foundBeacons);
            // A beacon both found and lost in the same window is reported as found only. For
            // example, found {A} and lost {A, B} leave lost as {B}.
            lostBeacons.removeAll(foundBeacons);
            Strings.collectionToString(lostBeacons);
            // The listener gets copies, so clearing the sets afterwards does not change the lists
            // it received.
            listener.onGeofencesChanged(
                new ArrayList<IBeacon>(foundBeacons),
                new ArrayList<IBeacon>(lostBeacons),
                callback);
            foundBeacons.clear();
            lostBeacons.clear();
          } finally {
            // The finally block ends the tracker and resets callback even if the listener throws,
            // so the next intent schedules a new batch.
            callback.end();
            callback = null;
          }
        }
      }, delay);
    }
  }

  private final MessageListener messageListener = new MessageListener() {
    @Override
    public void onFound(final Message message) {
      IBeaconId id = IBeaconId.from(message);
      // The masks turn the signed major and minor values into the unsigned range 0 to 65535; a raw
      // value of -1 becomes 65535.
      IBeacon beacon = new IBeacon(id.getProximityUuid(), id.getMajor() & 0xffff,
          id.getMinor() & 0xffff);
      foundBeacons.add(beacon);
    }

    @Override
    public void onLost(final Message message) {
      IBeaconId id = IBeaconId.from(message);
      IBeacon beacon = new IBeacon(id.getProximityUuid(), id.getMajor() & 0xffff,
          id.getMinor() & 0xffff);
      lostBeacons.add(beacon);
    }
  };

}
