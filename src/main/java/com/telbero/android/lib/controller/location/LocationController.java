/*
 * Obtains one location fix and delivers it either to waiting web views or to the server reporter.
 * A granted fine-location permission leads to execute once the Google API client is connected;
 * execute starts fused location updates and a countdown of timeoutMs. The first fix that meets
 * minAccuracy, the end of the countdown, or a permission denial calls dispatchLocation. That call
 * sends the last known location, or a failure flag with zeros, then stops updates and the timer.
 * pendingWebViews is shared state: when it holds views they receive the result and are cleared,
 * otherwise the result goes to the server.
 */
package com.telbero.android.lib.controller.location;

import android.location.Location;
import android.os.CountDownTimer;
import android.os.SystemClock;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.action.ActionController;
import com.telbero.android.lib.controller.googleapi.GoogleApiConnector;
import com.telbero.android.lib.controller.googleapi.PendingGoogleApiRequest;
import com.telbero.android.lib.controller.permission.app.PermissionDispatcher;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.permission.app.Permissions;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The LocationController controls obtaining the current user location. It is used via the PendingGoogleApiRequest.
 */
public final class LocationController implements LocationListener, PendingGoogleApiRequest, PermissionDispatcher.PermissionCallback {

  /**
   * Tag for logger
   */
  public String tag = this.getClass().getSimpleName();

  public GoogleApiConnector googleApiConnector;
  public AppPermissionController permissionController;
  /**
   * Kept from execute so stopLocationUpdates can remove the listener; stays null if dispatch
   * happens before any request.
   */
  private GoogleApiClient apiClient;
  private ActionController serverReporter;
  /**
   * Web views waiting for a location event; when empty, dispatchLocation reports to the server
   * instead.
   */
  public List<SGWebView> pendingWebViews;

  /**
   * Used to trigger an event when the timeout occurs.
   */
  private CountDownTimer countdownTimer;

  /**
   * Holds the current location.
   */
  private Location lastLocation = null;

  /**
   * The minimum accuracy needed for the location.
   */
  public int minAccuracy = -1;

  /**
   * The location request timeout.
   */
  public int timeoutMs = 10000;

  public LocationController(GoogleApiConnector googleApiConnector, ActionController serverReporter, AppPermissionController permissionController) {
    this.googleApiConnector = googleApiConnector;
    this.serverReporter = serverReporter;
    this.permissionController = permissionController;

    this.pendingWebViews = new ArrayList<>();
  }

  /**
   * Method for PendingGoogleApiRequest interface.
   *
   * @param googleApiClient the connected client
   */
  @Override
  public void execute(GoogleApiClient googleApiClient) {
    this.apiClient = googleApiClient;

    LocationRequest locationRequest = LocationRequest.create();
    locationRequest.setPriority(102);
    locationRequest.setInterval(1000L);

    // Let the request expire after the timeout, capped to avoid an overflow.
    final long tmp = this.timeoutMs;
    final long elapsedRealtime = SystemClock.elapsedRealtime();
    // Expiration is an elapsedRealtime timestamp: with timeoutMs 10000 and elapsedRealtime 5000 it
    // is 15000. A sum that would exceed Long.MAX_VALUE is capped there instead of wrapping
    // negative.
    if (tmp > Long.MAX_VALUE - elapsedRealtime) {
      locationRequest.setExpirationTime(Long.MAX_VALUE);
    } else {
      locationRequest.setExpirationTime(tmp + elapsedRealtime);
    }
    // A negative timeoutMs can still yield a negative time, which is raised to 0.
    if (locationRequest.getExpirationTime() < 0L) {
      locationRequest.setExpirationTime(0L);
    }

    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
    // The tick interval is one millisecond longer than the whole countdown. Ticks therefore only
    // log, and the timer acts as a single timeout whose onFinish dispatches whatever location is
    // known by then.
    this.countdownTimer = new CountDownTimer(this.timeoutMs, this.timeoutMs + 1) {
      @Override
      public void onTick(long millisUntilFinished) {
        AppLogger.verbose(tag, "CountdownTimer: Ms until finish: " + Long.toString(millisUntilFinished));
      }

      @Override
      public void onFinish() {
        dispatchLocation();
      }
    }.start();
  }

  @Override
  public void onFailure() {
    AppLogger.warning(this.tag, "Cannot connect google api client for location.");
  }

  /**
   * Method PermissionCallback interface.
   *
   * @param permission Name of permission
   * @param state      Status of permission
   */
  @Override
  public void onPermissionResult(String permission, Permissions.PermissionStatus state) {
    // Results for other permissions are ignored.
    if (permission.equals("android.permission.ACCESS_FINE_LOCATION")) {
      if (state == Permissions.PermissionStatus.GRANTED) {
        // Updates start only after fine location permission has been granted; a denial answers
        // as the timeout does.
        this.googleApiConnector.runWhenConnected(this);
      } else {
        dispatchLocation();
      }
    }
  }

  /**
   * Overwrites the location in this.lastLocation and sends it (based on pendingWebViews array)
   * based on minAccuracy.
   *
   * @param location required location for this.lastLocation
   */
  @Override
  public void onLocationChanged(Location location) {
    if (location != null) {
      this.lastLocation = location;

      boolean dispatchSuccessful = false;
      // -1 means any fix is accepted. Otherwise the reported accuracy must be strictly below
      // minAccuracy: with 50, a fix of 30 dispatches, while a fix of 50 waits for a better one or
      // the timeout.
      if (this.minAccuracy != -1) {
        if (this.lastLocation.getAccuracy() < this.minAccuracy) {
          dispatchSuccessful = true;
        }
      } else {
        dispatchSuccessful = true;
      }

      if (dispatchSuccessful) {
        dispatchLocation();
      }
    }
  }

  final void dispatchLocation() {
    // Both paths end in stopLocationUpdates, so one dispatch ends the request.
    if (this.pendingWebViews.size() > 0) {
      sendLocationAsEvent();
    } else {
      sendLocationToServer();
    }
  }

  private void sendLocationAsEvent() {
    AppLogger.verbose(this.tag, "Sending location as event");
    // Every waiting view gets the same result; with no fix yet, each gets a failure flag and
    // zeros.
    for (int i = 0; i < this.pendingWebViews.size(); i++) {
      SGWebView webView = this.pendingWebViews.get(i);
      if (this.lastLocation != null) {
        logLocation();
        webView.getEventCallHelper().sendLocation(true, this.lastLocation.getLongitude(), this.lastLocation.getLatitude(), this.lastLocation.getAccuracy());
      } else {
        AppLogger.verbose(this.tag, "sendLocationAsEvent/location is null.");
        webView.getEventCallHelper().sendLocation(false, 0, 0, 0);
      }
    }
    // Clearing means a later dispatch goes to the server unless new views are added.
    this.pendingWebViews.clear();
    this.stopLocationUpdates();
  }

  /**
   * Sends the location via server reporter.
   */
  private void sendLocationToServer() {
    AppLogger.verbose(this.tag, "Sending location to server");
    if (this.lastLocation != null) {
      logLocation();
      this.serverReporter.sendLocation(true, this.lastLocation.getLongitude(), this.lastLocation.getLatitude(), this.lastLocation.getAccuracy());
    } else {
      AppLogger.info(this.tag, "sendLocationToServer/location is null.");
      this.serverReporter.sendLocation(false, 0, 0, 0);
    }
    this.stopLocationUpdates();
  }

  /**
   * Removes location listener and stops countdown timer.
   */
  private void stopLocationUpdates() {
    // Removal needs a connected client; before execute or after disconnection there is nothing to
    // remove.
    if (this.apiClient != null) {
      if (this.apiClient.isConnected()) {
        LocationServices.FusedLocationApi.removeLocationUpdates(this.apiClient, this);
      }
    }
    // Cancelling keeps the countdown from dispatching a second time after an early fix.
    if (this.countdownTimer != null) {
      this.countdownTimer.cancel();
    }
  }

  private void logLocation() {
    if (lastLocation != null) {
      AppLogger.verbose(this.tag, "latitude: " + this.lastLocation.getLatitude());
      AppLogger.verbose(this.tag, "longitude: " + this.lastLocation.getLongitude());
      AppLogger.verbose(this.tag, "accuracy: " + this.lastLocation.getAccuracy());
    }
  }
}
