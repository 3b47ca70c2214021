package com.telbero.android.lib.controller.introslider;

import android.content.Context;

import com.google.gson.Gson;
import com.telbero.android.core.storage.KeyValueStore;
import com.telbero.android.core.update.UpdateChecker;
import com.telbero.android.lib.controller.introslider.state.IntroSliderState;
import com.telbero.android.lib.controller.listeners.StateListener;
import com.telbero.android.shopgateintroslider.IntroSlider;
import com.telbero.android.shopgateintroslider.listener.IntroSliderListener;
import com.telbero.android.tracking.TrackerInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The IntroSliderController handles the events of the intro slider.
 */
public final class IntroSliderController implements StateListener, IntroSliderListener {

  /**
   * Bridges slider events to tracking and to the callback, and stores the shown state when the
   * intro is completed.
   */
  private final Context context;
  public final IntroSlider slider;
  private final IntroSliderCallback callback;

  public final KeyValueStore sessionStore;
  public final UpdateChecker updateChecker;
  private final TrackerInterface tracker;
  private final Gson gson;

  public String tag = this.getClass().getSimpleName();

  public IntroSliderController(final Context context, final IntroSlider slider,
                               final IntroSliderCallback callback, final KeyValueStore sessionStore,
                               final UpdateChecker updateChecker, final TrackerInterface tracker,
                               final Gson gson) {
    this.context = context;
    this.slider = slider;
    this.callback = callback;

    this.sessionStore = sessionStore;
    this.updateChecker = updateChecker;
    this.tracker = tracker;
    this.gson = gson;
  }

  /**
   * Shows the slider unless the intro layout is switched off or the intro was already completed
   * (a stored IntroSliderState with shown set).
   */
  public void validateShouldBeShown() {
    if (!IntroLayout.isIntroLayoutEnabled()) {
      slider.hide();
      return;
    }
    // read with the key order putEntry wrote it in onSkipped
    final String state = this.sessionStore.getString("intro_slider_shown_info", "intro_slider");
    final IntroSliderState introSliderState = state != null ? gson.fromJson(state, IntroSliderState.class) : null;
    if (introSliderState != null && introSliderState.shown) {
      slider.hide();
    } else {
      slider.show();
    }
  }

  @Override
  public void onActivated() {
  }

  @Override
  public void onDeactivated() {
    // Leaving the splash screen leaves the slider to the user: shown unless the intro is off or
    // completed.
    validateShouldBeShown();
  }

  @Override
  public void onShown(final int userTiming) {
    final Map<String, Object> placeholders = buildTrackingMap();
    tracker.trackUserTiming(userTiming, placeholders);
    // Showing only tracks the slide count; no shown state is stored, so the intro is not marked as
    // shown.
    callback.onIntroDismissed();
  }

  @Override
  public void onSkipped(final int userTiming, final int sessionStart, final int sessionEnd) {
    final Map<String, Object> placeholders = buildTrackingMap();
    tracker.setIntroSliderState(userTiming, placeholders);
    tracker.setSessionStart(sessionStart, placeholders);
    tracker.setSessionEnd(sessionEnd, placeholders);

    final int versionCode = this.updateChecker.getVersionCode();
    final IntroSliderState introSliderState = new IntroSliderState(versionCode);
    final String state = gson.toJson(introSliderState);
    // The stored value is the JSON of IntroSliderState, holding the current version code and shown
    // set to true; it must be written before onIntroCompleted is called.
    this.sessionStore.putEntry(state, "intro_slider", "intro_slider_shown_info");
    this.callback.onIntroCompleted();
  }

  /**
   * Builds a generic map for the tracking input.
   *
   * @return Map<String, Object>
   */
  private static Map<String, Object> buildTrackingMap() {
    // Each tracking call gets a fresh map, so a tracker changing it cannot affect later calls.
    final Map<String, Object> placeholders = new HashMap<>();
    placeholders.put("blacklist", true);
    placeholders.put("trackers", new ArrayList<String>());
    return placeholders;
  }
}
