/*
 * Runs the commands of bridge API version 1.0 that the app's pages send to the native Android
 * side. Each command is a pair of methods with the same base name: `<name>_spec` returns a map
 * from parameter name to the Java type the handler casts it to, and `<name>` runs the command with
 * the parameter map and the calling SGWebView, which is null when the command does not come from a
 * page. A handler reads its values from the map and checks that the required ones are present; if
 * they are not, it writes a warning to the app log. Handlers that need or forbid a calling view
 * report a wrong context to the server logger. Many navigation commands first record a BridgeCall
 * on the crash bridge and then hand off to shared controllers: the tab manager, the background
 * menu, the scanner, and the objects the current activity exposes through AppRegistry.
 */
package com.telbero.android.lib.controller.cmdhandler;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.telbero.android.app.AppRegistry;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.core.logger.crash.Bridge;
import com.telbero.android.core.logger.crash.BridgeCall;
import com.telbero.android.core.logger.serverlog.ServerLogger;
import com.telbero.android.core.logger.timelog.TimeLogger;
import com.telbero.android.core.storage.KeyValueStore;
import com.telbero.android.core.storage.StorageRecord;
import com.telbero.android.lib.animation.LayerAnimation.Presentation;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.delayed.DelayedCommandRunner;
import com.telbero.android.lib.controller.intercom.IntercomController;
import com.telbero.android.lib.controller.keyboard.SoftKeyboardHandler;
import com.telbero.android.lib.controller.listeners.ListenerRegistry;
import com.telbero.android.lib.controller.listeners.StateListener;
import com.telbero.android.lib.controller.location.LocationController;
import com.telbero.android.lib.controller.navigation.TabManager;
import com.telbero.android.lib.controller.push.PushRegistrar;
import com.telbero.android.lib.controller.push.PushRegistrar$1;
import com.telbero.android.lib.controller.scanner.ScannerView;
import com.telbero.android.lib.controller.webview.event.broadcast.EventBroadcaster;
import com.telbero.android.lib.model.ButtonModel;
import com.telbero.android.lib.util.SourceUtil;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;
import com.telbero.android.lib.view.custom.container.SGSplashScreenContainer;
import com.telbero.android.lib.view.custom.container.SplashScreenHider;
import com.telbero.android.lib.view.custom.layer.AlertLayer;
import com.telbero.android.lib.view.custom.layer.NotificationLayer;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is a {@link SGCommandHandler} implementation for commands of internal api version 1.0
 *
 */
public class SGCommandHandler_1_0 extends SGCommandHandler {
  /**
   * Prefixes warnings and server-log messages so that each one names this handler.
   */
  private static final String TAG = SGCommandHandler_1_0.class.getSimpleName();
  /**
   * Launches the external intents built by openPageExtern and shareItem.
   */
  ActivityHelper activityHelper;
  /**
   * Key-value store written by setVariable (plain strings) and setAutologinKey (a StorageRecord).
   */
  KeyValueStore appVariableController;
  /**
   * Receives the background-menu commands and setViewProperties; openScanner also uses it to hide
   * any open menu before the scanner appears.
   */
  BackgroundMenuController backgroundMenuController;
  /**
   * Crash bridge that records what a command was asked to do: a BridgeCall with the command name
   * and its src, targetTab or calling page, plus dedicated replacePage and setPage records.
   */
  Bridge crashLogEventFactory;
  /**
   * Used only by toggleKeyboard.
   */
  SoftKeyboardHandler keyboardController;
  /**
   * Tab manager behind the navigation bar, page, tab and menu bar commands; several of them pass
   * it a null view when no page made the call.
   */
  TabManager navigationStackController;
  /**
   * Receives setFlashlightMode, startScanner, stopScanner, openScanner and closeScanner.
   */
  ScannerView scannerController;
  /**
   * Gets an error message when a command arrives from the wrong context (with or without a calling
   * view), and from the commands whose whole body is a single log call.
   */
  ServerLogger serverLogEventFactory;
  /**
   * Used only by hideSplashScreen, which logs the app start.
   */
  TimeLogger timeLogEventFactory;

  /**
   * Specification of the command parameters
   */
  public Object setMaintenanceMode_spec(final String commandName) {
    // The map is empty, so the spec lists no parameters for this command.
    return new HashMap<String, Object>() {
      {
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void setMaintenanceMode(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    serverLogEventFactory.logError("not implemented command 'setMaintenanceMode'");
  }

  /**
   * Specification of the command parameters
   */
  public Object broadcastEvent_spec(final String commandName) {
    // A name with a leading '+' is read by the handler without the '+': here "+parameters" becomes
    // parameters.get("parameters").
    return new HashMap<String, Object>() {
      {
        put("event", String.class);
        put("+parameters", List.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void broadcastEvent(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    // Only "event" is checked; "parameters" is optional and becomes a JSON array in both cases, so
    // listeners always receive an array, e.g. ["a", 1] becomes the JSON array ["a",1] and an
    // absent list becomes [].
    String event = (String) parameters.get("event");
    List parametersList = (List) parameters.get("parameters");

    JSONArray eventParameters;
    if (parametersList != null) {
      eventParameters = new JSONArray(parametersList);
    } else {
      eventParameters = new JSONArray();
    }

    // The broadcaster is the web view cache holder of the current activity, the same object whose
    // listenersByEvent table registerEvents fills. Without an event name nothing is sent and only
    // a warning is logged.
    if (event != null) {
      AppRegistry.getCurrentActivity().mainController.webViewCacheHolder.broadcastEvent(event, eventParameters);
    } else {
      AppLogger.warning(TAG, "The command 'broadcastEvent' is not valid.");
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object registerEvents_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("!events", List.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void registerEvents(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    // The calling view is itself the listener that gets stored, so a call without one cannot
    // register anything and is reported to the server logger.
    if (webView != null) {
      List<String> events = (List) parameters.get("events");

      if (events != null) {
        // The broadcaster's listenersByEvent map is edited directly here: each event name maps to
        // a list of views, and the list is created the first time that event is registered.
        EventBroadcaster eventBroadcaster = AppRegistry.getCurrentActivity().mainController.webViewCacheHolder;

        if (events.size() > 0) {
          for (String event : events) {
            List<SGWebView> listeners = eventBroadcaster.listenersByEvent.get(event);
            if (listeners == null) {
              listeners = new ArrayList<>();
              eventBroadcaster.listenersByEvent.put(event, listeners);
            }

            // The contains check keeps the list free of duplicates. For example, events ["login",
            // "login"] from the same view add it to the "login" list once, and a repeated call
            // later leaves the list unchanged.
            if (!listeners.contains(webView)) {
              AppLogger.verbose(eventBroadcaster.tag, "register SGWebView with id " + webView.getWebViewIdentifier() + " with event: " + event);
              listeners.add(webView);
            }
          }
        }
      } else {
        AppLogger.warning(TAG, "The command 'registerEvents' is not valid.");
      }
    } else {
      String message = TAG + ": The command 'registerEvents' can only be called from a WebView.";
      serverLogEventFactory.logError(message);
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object getWebStorageEntry_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("name", String.class);
        // "serial" is declared as Double because numbers from the page arrive as Double; the
        // handler turns it into a string itself.
        put("serial", Double.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void getWebStorageEntry(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    if (webView != null) {
      String name = (String) parameters.get("name");
      // Both values are required; a missing serial is treated like a missing name.
      Double serialNumber = (Double) parameters.get("serial");

      if (name != null && serialNumber != null) {
        // The serial is truncated to an int and sent as its decimal string, e.g. 7.0 and 7.9 both
        // become "7"; values beyond the int range saturate at Integer.MAX_VALUE or MIN_VALUE.
        String serial = String.valueOf(serialNumber.intValue());

        // The entry is sent back to the calling view, which is why this command needs one, unlike
        // setWebStorageEntry.
        AppRegistry.getCurrentActivity().mainController.webStorageBridge.sendEntry(webView, name, serial);
      } else {
        AppLogger.warning(TAG, "The command 'getWebStorageEntry' is not valid.");
      }
    } else {
      String message = TAG + ": The command 'getWebStorageEntry' can only be called from a WebView.";
      serverLogEventFactory.logError(message);
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object setWebStorageEntry_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("name", String.class);
        put("+value", Object.class);
        put("+timeout", Double.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void setWebStorageEntry(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    String name = (String) parameters.get("name");
    // The value may be any JSON type or null and is passed to the storage bridge as received.
    Object value = parameters.get("value");

    // The timeout is rounded to the nearest whole number and defaults to 0 when absent, e.g.
    // 1500.4 gives 1500 and 1500.5 gives 1501.
    Double timeOutDouble = (Double) parameters.get("timeout");
    long timeOutMillis = 0;
    if (timeOutDouble != null) {
      timeOutMillis = Math.round(timeOutDouble);
    }

    // Only the name is required, and no calling view is needed, so native-side senders can store
    // entries too.
    if (name != null) {
      AppRegistry.getCurrentActivity().mainController.webStorageBridge.storeEntry(name, value, timeOutMillis);
    } else {
      AppLogger.warning(TAG, "The command 'setWebStorageEntry' is not valid.");
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object takeScreenShot_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("id", String.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void takeScreenShot(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    serverLogEventFactory.logError("not implemented command 'takeScreenShot'");
  }

  /**
   * Specification of the command parameters
   */
  public Object hideNavigationBar_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("+targetTab", String.class);
        put("+animation", String.class);
        put("+speedFactor", Double.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void hideNavigationBar(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    String targetTab = (String) parameters.get("targetTab");
    String animation = (String) parameters.get("animation");
    // From a page, only animation is required and the tab may be left out. Without a page, the
    // null view is still passed on, so targetTab must then also be given.
    if (webView != null) {
      if (animation != null) {
        this.navigationStackController.hideNavigationBar(webView, targetTab, animation);
      } else {
        AppLogger.warning(TAG, "The command 'hideNavigationBar' is not valid.");
      }
    } else {
      if (animation != null && targetTab != null) {
        this.navigationStackController.hideNavigationBar(webView, targetTab, animation);
      } else {
        AppLogger.warning(TAG, "The command 'hideNavigationBar' is not valid.");
      }
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object setNavigationBar_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("+targetTab", String.class);
        put("src", String.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void setNavigationBar(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    // All three values are captured before any check, so the BridgeCall below is recorded even for
    // calls that are then rejected as invalid.
    String targetTab = (String) parameters.get("targetTab");
    String src = (String) parameters.get("src");
    String fromWebView = null;
    if (webView != null) {
      fromWebView = webView.getmSrc();
    }

    Map<String, Object> commandParams = new HashMap<>();
    commandParams.put("src", src);
    commandParams.put("targetTab", targetTab);
    commandParams.put("fromWebView", fromWebView);
    crashLogEventFactory.send(new BridgeCall("setNavigationBar", commandParams));

    // Uses the same rule as hideNavigationBar: from a page src is enough; without one, targetTab
    // is required as well.
    if (webView != null) {
      if (src != null) {
        this.navigationStackController.setNavigationBar(webView, src, targetTab);
      } else {
        AppLogger.warning(TAG, "The command 'setNavigationBar' is not valid.");
      }
    } else {
      if (src != null && targetTab != null) {
        this.navigationStackController.setNavigationBar(webView, src, targetTab);
      } else {
        AppLogger.warning(TAG, "The command 'setNavigationBar' is not valid.");
      }
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object setNavigationBarParams_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("+title", String.class);
        put("+navigationBarParams", Object.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void setNavigationBarParams(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    String title = (String) parameters.get("title");
    Object params = parameters.get("navigationBarParams");
    String jsonParams = null;
    JSONObject navigationBarParams = null;

    // Any structure is first turned into JSON text by Gson and then parsed as a JSONObject. Input
    // that is not an object, such as a list that becomes "[1,2]" or a plain string, fails to
    // parse; the exception is printed and the params stay null.
    if (params != null) {
      Gson gson = new Gson();
      jsonParams = gson.toJson(params);
    }

    if (jsonParams != null) {
      try {
        navigationBarParams = new JSONObject(jsonParams);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    // Title and params go to the calling view even when both are null; a call without a view is
    // reported to the server logger.
    if (webView != null) {
      webView.setNavigationBarParams(title, navigationBarParams);
    } else {
      String message = TAG + ": The command 'setNavigationBarParams' can only be called from a WebView.";
      serverLogEventFactory.logError(message);
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object showNavigationBar_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("+targetTab", String.class);
        // Unlike hideNavigationBar_spec, "animation" has no '+' here; the handler below requires
        // it in both cases.
        put("animation", String.class);
        put("+speedFactor", Double.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void showNavigationBar(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    String targetTab = (String) parameters.get("targetTab");
    String animation = (String) parameters.get("animation");
    // Follows the same calling-view rule as hideNavigationBar: from a page the tab may be omitted,
    // without one it must be named.
    if (webView != null) {
      if (animation != null) {
        this.navigationStackController.showNavigationBar(webView, targetTab, animation);
      } else {
        AppLogger.warning(TAG, "The command 'showNavigationBar' is not valid.");
      }
    } else {
      if (animation != null && targetTab != null) {
        this.navigationStackController.showNavigationBar(webView, targetTab, animation);
      } else {
        AppLogger.warning(TAG, "The command 'showNavigationBar' is not valid.");
      }
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object pageSizeDidChange_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void pageSizeDidChange(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    if (webView != null) {
      // The calling view's JavaScript helper is asked for the height again after the page reports
      // a size change; without a view the call goes to the server logger.
      webView.getJavascriptCallHelper().requestHeight();
    } else {
      String message = TAG + ": The command 'pageSizeDidChange' can only be called from a WebView.";
      serverLogEventFactory.logError(message);
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object setScrollingEnabled_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("enabled", Boolean.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void setScrollingEnabled(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    if (webView != null) {
      // The Boolean is unboxed directly, so the value must be present; a missing "enabled" raises
      // NullPointerException instead of logging a warning as setTouchInputEnabled does.
      boolean enabled = (Boolean) parameters.get("enabled");

      // The vertical and horizontal scroll bar flags always follow the same value.
      webView.setVerticalScrollBarEnabled(enabled);
      webView.setHorizontalScrollBarEnabled(enabled);
    } else {
      String message = TAG + ": The command 'setScrollingEnabled' can only be called from a WebView.";
      serverLogEventFactory.logError(message);
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object setTouchInputEnabled_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("enabled", Boolean.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void setTouchInputEnabled(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    if (webView != null) {
      Boolean enabled = (Boolean) parameters.get("enabled");
      if (enabled != null) {
        // To disable input, a listener that returns true consumes every MotionEvent before the
        // view processes it. Enabling sets the listener to null, which also removes any other
        // touch listener that was set on the view.
        if (!enabled) {
          webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
              return true;
            }
          });
        } else {
          webView.setOnTouchListener(null);
        }
      } else {
        AppLogger.warning(TAG, "The command 'setTouchInputEnabled' is not valid");
      }
    } else {
      String message = TAG + ": The command 'setTouchInputEnabled' can only be called from a WebView.";
      serverLogEventFactory.logError(message);
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object onload_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void onload(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    if (webView != null) {
      // Tells the calling page's view that loading finished; a call without a view goes to the
      // server logger.
      webView.onLoadFinished();
    } else {
      String message = TAG + ": The command 'onload' can only be called from a WebView.";
      serverLogEventFactory.logError(message);
    }

  }

  /**
   * Specification of the command parameters
   */
  public Object closeView_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void closeView(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    // The close is recorded with the page's source before the view's closeViewListener runs, so
    // the record exists even if closing changes the view.
    if (webView != null) {
      String fromWebView = webView.getmSrc();
      Map<String, Object> commandParams = new HashMap<>();
      commandParams.put("fromWebView", fromWebView);
      crashLogEventFactory.send(new BridgeCall("closeView", commandParams));

      webView.closeViewListener.onClose();
    } else {
      String message = TAG + ": The command 'closeView' can only be called from a WebView.";
      serverLogEventFactory.logError(message);
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object replacePage_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("src", String.class);
        put("+title", String.class);
        put("+previewSrc", String.class);
        put("+previewParams", Map.class);
        put("+targetTab", String.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void replacePage(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    if (webView != null) {
      String src = (String) parameters.get("src");
      parameters.get("targetTab");
      String title = (String) parameters.get("title");
      String previewSrc = (String) parameters.get("previewSrc");
      Map previewParamsMap = (Map) parameters.get("previewParams");
      Map navigationBarParamsMap = (Map) parameters.get("navigationBarParams");

      // Both JSON objects default to empty, so handleJsEvent receives non-null objects even when
      // the page sends no preview or navigation bar parameters; maps are converted with
      // JSONObject(Map).
      JSONObject previewParams = new JSONObject();
      JSONObject navigationBarParams = new JSONObject();

      if (previewParamsMap != null) {
        previewParams = new JSONObject(previewParamsMap);
      }
      if (navigationBarParamsMap != null) {
        navigationBarParams = new JSONObject(navigationBarParamsMap);
      }

      // Only src is required. The crash bridge records the replacement with the caller's own
      // source, then the calling view gets the new source, title and preview data through
      // handleJsEvent.
      if (src != null) {
        crashLogEventFactory.replacePage(src, title, previewSrc, false, webView.getmSrc());
        webView.handleJsEvent(src, title, previewSrc, previewParams, navigationBarParams);
      } else {
        AppLogger.warning(TAG, "The command 'replacePage' is not valid.");
      }
    } else {
      String message = TAG + ": The command 'replacePage' can only be called from a WebView.";
      serverLogEventFactory.logError(message);
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object openPage_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("src", String.class);
        put("+title", String.class);
        put("+previewSrc", String.class);
        put("+previewParams", Map.class);
        put("+targetTab", String.class);
        put("+navigationBarParams", Map.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void openPage(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    // Unlike replacePage, this works without a calling view: the possibly null view is passed
    // straight to the tab manager together with the optional target tab.
    String src = (String) parameters.get("src");
    String targetTab = (String) parameters.get("targetTab");
    String title = (String) parameters.get("title");
    String previewSrc = (String) parameters.get("previewSrc");
    Map previewParamsMap = (Map) parameters.get("previewParams");
    Map navigationBarParamsMap = (Map) parameters.get("navigationBarParams");

    // Optional maps default to empty JSON objects, the same way as in replacePage.
    JSONObject previewParams = new JSONObject();
    JSONObject navigationBarParams = new JSONObject();

    if (previewParamsMap != null) {
      previewParams = new JSONObject(previewParamsMap);
    }
    if (navigationBarParamsMap != null) {
      navigationBarParams = new JSONObject(navigationBarParamsMap);
    }

    // Only src is checked; the two trailing flags are fixed at false and true for every openPage
    // command.
    if (src != null) {
      this.navigationStackController.openPage(webView, src, targetTab, title,
              previewSrc, previewParams, navigationBarParams, false, true);
    } else {
      AppLogger.warning(TAG, "The command 'openPage' is not valid.");
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object openPageExtern_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("src", String.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void openPageExtern(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    // The "src" value is parsed into a Uri and sent as an ACTION_VIEW intent, so the app that
    // handles that scheme on the device opens it.
    String url = (String) parameters.get("src");

    if (url != null) {
      String fromWebView = null;
      if (webView != null) {
        fromWebView = webView.getmSrc();
      }

      // The record is sent before the activity is started, so a launch that fails still leaves the
      // attempt on record.
      Map<String, Object> commandParams = new HashMap<>();
      commandParams.put("src", url);
      commandParams.put("fromWebView", fromWebView);
      crashLogEventFactory.send(new BridgeCall("openPageExtern", commandParams));

      activityHelper.startActivitySafely(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    } else {
      AppLogger.warning(TAG, "The command 'openExtern' is not valid.");
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object setSplashScreen_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("src", String.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void setSplashScreen(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    // src is not checked, so a null source is recorded and passed to the splash container
    // unchanged.
    String src = (String) parameters.get("src");
    String fromWebView = null;
    if (webView != null) {
      fromWebView = webView.getmSrc();
    }

    Map<String, Object> commandParams = new HashMap<>();
    commandParams.put("src", src);
    commandParams.put("fromWebView", fromWebView);
    crashLogEventFactory.send(new BridgeCall("setSplashScreen", commandParams));
    // If the current activity has no splash container, the command ends after recording the call.
    SGSplashScreenContainer splashContainer = AppRegistry.getCurrentActivity().getSplashScreenContainer();
    if (splashContainer != null) {
      splashContainer.setSplashScreen(webView, src);
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object showSplashScreen_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void showSplashScreen(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    SGSplashScreenContainer splashContainer = AppRegistry.getCurrentActivity().getSplashScreenContainer();

    // The container is enabled before showSplash runs. The listener registry is then marked not
    // ready and every StateListener receives onActivated; hideSplashScreen reverses each step.
    if (splashContainer != null) {
      splashContainer.enabled = true;
      splashContainer.showSplash();

      ListenerRegistry listenerRegistry = AppRegistry.getCurrentActivity().mainController.listenerRegistry;
      listenerRegistry.ready = false;

      for (StateListener listener : listenerRegistry.listeners) {
        listener.onActivated();
      }
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object hideSplashScreen_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void hideSplashScreen(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    SGSplashScreenContainer splashContainer = AppRegistry.getCurrentActivity().getSplashScreenContainer();

    if (splashContainer != null) {
      // The splash page is told that the splash screen finished before the container is disabled
      // and hidden.
      splashContainer.webView.getEventCallHelper().sendSplashScreenDidFinish();
      splashContainer.enabled = false;
      // Only the hiding is skipped for an activity that is already finishing; the flag, the
      // notification and the listener calls still happen.
      if (!splashContainer.activity.isFinishing()) {
        // hide the splash screen on a separate thread
        new SplashScreenHider(splashContainer, splashContainer).start();
      }

      // Mirrors showSplashScreen: the registry becomes ready and every StateListener receives
      // onDeactivated.
      ListenerRegistry listenerRegistry = AppRegistry.getCurrentActivity().mainController.listenerRegistry;
      listenerRegistry.ready = true;

      for (StateListener listener : listenerRegistry.listeners) {
        listener.onDeactivated();
      }
    }

    // Every step from here runs even when the activity has no splash container: preloaded views
    // are cleared, Intercom is hooked up and the app start is logged.
    AppLogger.debug(TAG, "hide splash screen", true);
    AppRegistry.getCurrentActivity().mainController.preloadManager.clearPreloaded();

    // If Intercom is available, add an UnreadConversationCountListener and show in-app messages
    IntercomController intercomController = AppRegistry.getCurrentActivity().mainController.getBridge();
    // The Intercom controller registers itself as the unread-count listener, so this only happens
    // when its available flag is set.
    if (intercomController.available) {
      intercomController.intercomClient.addUnreadConversationCountListener(intercomController);
      intercomController.intercomClient.setInAppMessageVisibility(Intercom.Visibility.VISIBLE);
    }

    // Runs on each hideSplashScreen call, so a second call logs a second app start.
    this.timeLogEventFactory.logAppStart();
  }

  /**
   * Specification of the command parameters
   */
  public Object shareItem_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("title", String.class);
        put("imageURL", String.class);
        put("deepLink", String.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void shareItem(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    String title = (String) parameters.get("title");
    String deepLink = (String) parameters.get("deepLink");
    String imageURL = (String) parameters.get("imageURL");

    // All three values are required. The share intent is text/plain, with the title as subject,
    // the deep link as text and the image URL as a stream Uri; the chooser titled "share" lets the
    // user choose the target app.
    if (title != null && deepLink != null && imageURL != null) {
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("text/plain");
      intent.putExtra(Intent.EXTRA_SUBJECT, title);
      intent.putExtra(Intent.EXTRA_TEXT, deepLink);
      intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageURL));
      Intent chooserIntent = Intent.createChooser(intent, "share");
      activityHelper.startActivitySafely(chooserIntent);
    } else {
      AppLogger.warning(TAG, "The command 'shareItem' is not valid");
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object getPushNotificationToken_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void getPushNotificationToken(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    // Works directly on the push registrar's fields (context, activity, logger,
    // firebaseInstanceId, pushToken) instead of going through a registrar method.
    PushRegistrar pushRegistrar = AppRegistry.getCurrentActivity().mainController.pushManager;

    // push messages need Google Play Services
    GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
    int resultCode = apiAvailability.isGooglePlayServicesAvailable(pushRegistrar.context);
    boolean playServicesAvailable;
    // A result code of 0 is ConnectionResult.SUCCESS. A user-resolvable problem shows the Play
    // Services error dialog on the registrar's activity with request code 9000; any other problem
    // is logged as an unsupported device, in logcat and on the registrar's server logger. In both
    // cases no registration happens.
    if (resultCode != 0) {
      if (apiAvailability.isUserResolvableError(resultCode)) {
        apiAvailability.getErrorDialog(pushRegistrar.activity, resultCode, 9000, null).show();
      } else {
        AppLogger.info(PushRegistrar.logTag, "This device is not supported");
        String message = PushRegistrar.logTag + ": This device is not supported for push messages.";
        pushRegistrar.logger.logError(message);
      }
      playServicesAvailable = false;
    } else {
      playServicesAvailable = true;
    }

    if (playServicesAvailable) {
      pushRegistrar.firebaseInstanceId = FirebaseInstanceId.getInstance();
      AppLogger.verbose(PushRegistrar.logTag, "Registering for push messages");
      if (pushRegistrar.firebaseInstanceId == null) {
        pushRegistrar.firebaseInstanceId = FirebaseInstanceId.getInstance();
      }
      FirebaseInstanceId firebaseInstanceId = pushRegistrar.firebaseInstanceId;
      // register with Firebase Instance ID and hand the result to the push registrar
      firebaseInstanceId.getInstanceId().addOnCompleteListener(new PushRegistrar$1(pushRegistrar));
      AppLogger.info(PushRegistrar.logTag,
              "Device registered successfully with registration id : " + pushRegistrar.pushToken);
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object pushNotificationResponse_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("notificationId", String.class);
        put("cmds", List.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void pushNotificationResponse(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    String notificationId = (String) parameters.get("notificationId");
    List cmds = (List) parameters.get("cmds");

    // Both values must be present. The command list runs through the base handler's
    // performCommands with the same calling view, which may be null.
    if (notificationId != null && cmds != null) {
      super.performCommands(cmds, webView);

    } else {
      AppLogger.warning(TAG, "The command 'pushNotificationResponse' is not valid.");
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object pushNotificationResponseFinished_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("notificationId", String.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void pushNotificationResponseFinished(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    String notificationId = (String) parameters.get("notificationId");
    if (notificationId != null) {
      // The notification id is the only input and is passed unchanged to the push receiver's
      // onPushFinished.
      AppRegistry.getCurrentActivity().mainController.pushReceiver.onPushFinished(notificationId);
    } else {
      AppLogger.warning(TAG, "The command 'pushNotificationResponseFinished' is not valid.");
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object presentNotification_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("+src", String.class);
        put("+content", String.class);
        put("+baseUrl", String.class);
        put("presentationType", String.class);
        put("+timeout", Double.class);
        put("+speedFactor", Double.class);
        put("+notificationParams", Map.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void presentNotification(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    String presentationType = (String) parameters.get("presentationType");
    String src = (String) parameters.get("src");
    String content = (String) parameters.get("content");
    Object notificationParams = parameters.get("notificationParams");
    String baseUrl = (String) parameters.get("baseUrl");
    // Timeout and speed factor default to 0 when absent and are later narrowed to float for the
    // notification layer, e.g. 2.5 becomes 2.5f.
    Double timeout = 0d;
    if (parameters.get("timeout") != null) {
      timeout = (Double) parameters.get("timeout");
    }
    Double speedFactor = 0d;
    if (parameters.get("speedFactor") != null) {
      speedFactor = (Double) parameters.get("speedFactor");
    }

    String fromWebView = null;
    if (webView != null) {
      fromWebView = webView.getmSrc();
    }

    // The record stores the timeout under the key "timeOut"; content, notificationParams and
    // speedFactor are not recorded.
    Map<String, Object> commandParams = new HashMap<>();
    commandParams.put("src", src);
    commandParams.put("baseUrl", baseUrl);
    commandParams.put("timeOut", timeout);
    commandParams.put("presentationType", presentationType);
    commandParams.put("fromWebView", fromWebView);
    crashLogEventFactory.send(new BridgeCall("presentNotification", commandParams));

    // Notification params default to an empty JSON object, so the layer never receives null here.
    JSONObject notificationParamsJson = new JSONObject();
    if (notificationParams != null) {
      notificationParamsJson = new JSONObject((Map) notificationParams);
    }

    // The type is trimmed and matched without regard to case, so " PushTop " selects
    // PRESENTATION_PUSH_TOP. An absent or unknown value such as "slide" keeps the centered fade
    // default.
    int presentation = Presentation.PRESENTATION_CENTERED_FADE;
    if (presentationType != null) {
      presentationType = presentationType.trim();
      if (presentationType.equalsIgnoreCase("centeredFade")) {
        presentation = Presentation.PRESENTATION_CENTERED_FADE;
      } else if (presentationType.equalsIgnoreCase("leftToRight")) {
        presentation = Presentation.PRESENTATION_LEFT_TO_RIGHT;
      } else if (presentationType.equalsIgnoreCase("pushBottom")) {
        presentation = Presentation.PRESENTATION_PUSH_BOTTOM;
      } else if (presentationType.equalsIgnoreCase("pushTop")) {
        presentation = Presentation.PRESENTATION_PUSH_TOP;
      } else if (presentationType.equalsIgnoreCase("topToBottom")) {
        presentation = Presentation.PRESENTATION_TOP_TO_BOTTOM;
      }
    }

    // Nothing is required: src and content may both be null, and the layer is added to the current
    // activity's app controller in any case.
    NotificationLayer notificationLayer = new NotificationLayer(
            AppRegistry.getCurrentActivity(), presentation, src, content,
            notificationParamsJson, baseUrl, timeout.floatValue(), speedFactor.floatValue());

    AppRegistry.getCurrentActivity().appController.addLayer(notificationLayer);
  }

  /**
   * Specification of the command parameters
   */
  public Object showAlert_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("+title", String.class);
        put("+message", String.class);
        put("+timeout", Double.class);
        // Nested maps describe the structure of a command, a string "c" with a map "p", inside the
        // timeout command, the cancel button and the buttons.
        put("+sgcmdOnTimeout", new HashMap<String, Object>() {
          {
            put("c", String.class);
            put("p", Map.class);
          }
        });
        put("+cancelButton", new HashMap<String, Object>() {
          {
            put("title", String.class);
            put("+cmd", new HashMap<String, Object>() {
              {
                put("c", String.class);
                put("p", Map.class);
              }
            });
          }
        });
        // "+buttons" is a list whose element map shows the fields of a button: a required title
        // and an optional command.
        put("+buttons", new ArrayList<Object>() {
          {
            add(new HashMap<String, Object>() {
              {
                put("title", String.class);
                put("+cmd", new HashMap<String, Object>() {
                  {
                    put("c", String.class);
                    put("p", Map.class);
                  }
                });
              }
            });
          }
        });
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void showAlert(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    String title = (String) parameters.get("title");
    String message = (String) parameters.get("message");
    // The timeout is truncated to an int before it reaches the layer, e.g. 3.7 becomes 3; when
    // absent it is passed as 0.
    Double timeoutDbl = (Double) parameters.get("timeout");
    Map sgcmdOnTimeoutMap = (Map) parameters.get("sgcmdOnTimeout");
    // the timeout command is one {c, p}; the alert runs it as a collection {ver, cmds}
    Map<String, Object> sgcmdOnTimeoutCollection = null;
    // For example {c:"closeView", p:{}} becomes {ver: commandHandlerVersion, cmds:[{c:"closeView",
    // p:{}}]}, tagged with this handler's version.
    if (sgcmdOnTimeoutMap != null) {
      List<Object> timeoutCmds = new ArrayList<>();
      timeoutCmds.add(sgcmdOnTimeoutMap);
      sgcmdOnTimeoutCollection = new HashMap<>();
      sgcmdOnTimeoutCollection.put("ver", commandHandlerVersion);
      sgcmdOnTimeoutCollection.put("cmds", timeoutCmds);
    }
    List buttonsList = (List) parameters.get("buttons");
    Map cancelButtonMap = (Map) parameters.get("cancelButton");

    // Buttons keep the page's order. Each entry must be a map, because the cast raises
    // ClassCastException otherwise, and each ButtonModel gets this handler's version for its
    // command.
    LinkedList<ButtonModel> buttons = new LinkedList<ButtonModel>();
    if (buttonsList != null) {
      for (int i = 0; i < buttonsList.size(); i++) {
        Map buttonMap = (Map) buttonsList.get(i);
        buttons.add(new ButtonModel(buttonMap, commandHandlerVersion));
      }
    }
    ButtonModel cancelButton = null;
    if (cancelButtonMap != null) {
      cancelButton = new ButtonModel(cancelButtonMap, commandHandlerVersion);
    }
    // No parameter is required, so an alert with no title, message or buttons is still built and
    // shown.
    AlertLayer alertLayer = new AlertLayer(AppRegistry.getCurrentActivity(), title,
            message, buttons, cancelButton, timeoutDbl != null ? timeoutDbl.intValue() : 0, sgcmdOnTimeoutCollection);

    AppRegistry.getCurrentActivity().appController.addLayer(alertLayer);
  }

  /**
   * Specification of the command parameters
   */
  public Object showTab_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("targetTab", String.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void showTab(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    String targetTab = (String) parameters.get("targetTab");

    // targetTab is required; the tab manager gets two null arguments and true for every showTab
    // command.
    if (targetTab != null) {
      this.navigationStackController.showTab(targetTab, null, null, true);
    } else {
      AppLogger.warning(TAG, "The command 'showTab' is not valid.");
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object popTab_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("+targetTab", String.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void popTab(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    String targetTab = (String) parameters.get("targetTab");

    String fromWebView = null;
    if (webView != null) {
      fromWebView = webView.getmSrc();
    }

    // The record is sent before validation, so rejected calls are recorded too.
    Map<String, Object> commandParams = new HashMap<>();
    commandParams.put("targetTab", targetTab);
    commandParams.put("fromWebView", fromWebView);
    crashLogEventFactory.send(new BridgeCall("popTab", commandParams));

    // From a page the tab may be null and the page's view is passed; without a page targetTab is
    // required.
    if (webView != null) {
      this.navigationStackController.popTab(webView, targetTab);
    } else {
      if (targetTab != null) {
        this.navigationStackController.popTab(webView, targetTab);
      } else {
        AppLogger.warning(TAG, "The command 'popTab' is not valid.");
      }
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object popTabToRoot_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("+targetTab", String.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void popTabToRoot(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    String targetTab = (String) parameters.get("targetTab");

    String fromWebView = null;
    if (webView != null) {
      fromWebView = webView.getmSrc();
    }

    // Records the call before checking it, as popTab does.
    Map<String, Object> commandParams = new HashMap<>();
    commandParams.put("targetTab", targetTab);
    commandParams.put("fromWebView", fromWebView);
    crashLogEventFactory.send(new BridgeCall("popTabToRoot", commandParams));

    // Uses the same rule as popTab: a calling view allows an omitted tab, and a call without one
    // must name it.
    if (webView != null) {
      this.navigationStackController.popTabToRoot(webView, targetTab);
    } else {
      if (targetTab != null) {
        this.navigationStackController.popTabToRoot(webView, targetTab);
      } else {
        AppLogger.warning(TAG, "The command 'popTabToRoot' is not valid.");
      }
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object flushTab_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("+targetTab", String.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void flushTab(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    String targetTab = (String) parameters.get("targetTab");

    String fromWebView = null;
    if (webView != null) {
      fromWebView = webView.getmSrc();
    }

    // Records the call before validation, like the other tab commands.
    Map<String, Object> commandParams = new HashMap<>();
    commandParams.put("targetTab", targetTab);
    commandParams.put("fromWebView", fromWebView);
    crashLogEventFactory.send(new BridgeCall("flushTab", commandParams));

    // Follows popTab's rule: the tab is optional only when a page makes the call.
    if (webView != null) {
      this.navigationStackController.flushTab(webView, targetTab);
    } else {
      if (targetTab != null) {
        this.navigationStackController.flushTab(webView, targetTab);
      } else {
        AppLogger.warning(TAG, "The command 'flushTab' is not valid.");
      }
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object showBackgroundMenu_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("+presentationType", String.class);
        put("+targetMenu", String.class);
        put("+speedFactor", Double.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void showBackgroundMenu(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    // Neither value is checked; null type or null target goes straight to the menu controller.
    String presentationType = (String) parameters.get("presentationType");
    String target = (String) parameters.get("targetMenu");

    this.backgroundMenuController.showMenu(target, presentationType);
  }

  /**
   * Specification of the command parameters
   */
  public Object setBackgroundMenu_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("src", String.class);
        put("defaultPresentationType", String.class);
        put("+targetMenu", String.class);
        put("+gestureRecognizer", String.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void setBackgroundMenu(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    String targetMenu = (String) parameters.get("targetMenu");
    String src = (String) parameters.get("src");
    String defaultPresentationType = (String) parameters.get("defaultPresentationType");
    String gestureRecognizer = (String) parameters.get("gestureRecognizer");

    String fromWebView = null;
    // src and defaultPresentationType are required while targetMenu and gestureRecognizer may be
    // null. Unlike setNavigationBar, the call is recorded only after this check passes.
    if (src != null && defaultPresentationType != null) {
      if (webView != null) {
        fromWebView = webView.getmSrc();
      }

      Map<String, Object> commandParams = new HashMap<>();
      commandParams.put("src", src);
      commandParams.put("fromWebView", fromWebView);
      crashLogEventFactory.send(new BridgeCall("setBackgroundMenu", commandParams));

      this.backgroundMenuController.setMenu(targetMenu, src, defaultPresentationType, gestureRecognizer);
    } else {
      AppLogger.warning(TAG, "The command 'setBackgroundMenu' is not valid.");
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object hideBackgroundMenu_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("+targetMenu", String.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void hideBackgroundMenu(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    String target = (String) parameters.get("targetMenu");

    // A null target is passed on as it is; openScanner uses the same null call to hide the menu.
    this.backgroundMenuController.hideMenu(target);
  }

  /**
   * Specification of the command parameters
   */
  public Object hideMenuBar_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("+animation", String.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void hideMenuBar(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    String animation = (String) parameters.get("animation");

    // Only the animation, possibly null, is forwarded; hideMenuBar needs no calling view.
    this.navigationStackController.hideMenuBar(animation);
  }

  /**
   * Specification of the command parameters
   */
  public Object showMenuBar_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("+targetMenu", String.class);
        put("+animation", String.class);
        put("+speedFactor", Double.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void showMenuBar(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    String animation = (String) parameters.get("animation");

    // Only the animation value is forwarded to the tab manager.
    this.navigationStackController.showMenuBar(animation);
  }

  /**
   * Specification of the command parameters
   */
  public Object setMenuBar_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("src", String.class);
        put("+content", String.class);
        put("+baseUrl", String.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void setMenuBar(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    String src = (String) parameters.get("src");

    if (src != null) {
      // Here the menu bar is set before the call is recorded, the reverse of most navigation
      // commands in this handler.
      this.navigationStackController.setMenuBar(src);
      String fromWebView = null;
      if (webView != null) {
        fromWebView = webView.getmSrc();
      }

      Map<String, Object> commandParams = new HashMap<>();
      commandParams.put("src", src);
      commandParams.put("fromWebView", fromWebView);
      crashLogEventFactory.send(new BridgeCall("setMenuBar", commandParams));

    } else {
      AppLogger.warning(TAG, "The command 'setMenuBar' is not valid.");
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object getLocation_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("+minAccuracy", Double.class);
        put("+timeout", Double.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void getLocation(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    // -1 marks an absent value. A given value is truncated to an int, so an explicit -1, or -1.5
    // which truncates to -1, is treated as if it were absent.
    Double minAccuracyDouble = -1d;
    int minAccuracyInt = -1;
    if (parameters.get("minAccuracy") != null) {
      minAccuracyDouble = (Double) parameters.get("minAccuracy");
      minAccuracyInt = minAccuracyDouble.intValue();
    }
    Double timeoutDouble = -1d;
    int timeoutInt = -1;
    if (parameters.get("timeout") != null) {
      timeoutDouble = (Double) parameters.get("timeout");
      timeoutInt = timeoutDouble.intValue();
    }

    LocationController locationController = AppRegistry.getCurrentActivity().mainController.locationController;

    int accuracy = minAccuracyInt;
    int timeout = timeoutInt;


    if (accuracy != -1) {
      // The shared controller keeps its minimum accuracy across calls and only ever tightens it:
      // after 50 then 100 it stays 50, and a later 20 lowers it to 20.
      if (locationController.minAccuracy == -1) {
        // if not initialized set our current accuracy
        locationController.minAccuracy = accuracy;

      } else if (accuracy < locationController.minAccuracy) {
        // if new accuracy is better (smaller) than the old accuracy set new accuracy
        locationController.minAccuracy = accuracy;
      }
      AppLogger.warning(locationController.tag, "Accuracy set to: " + locationController.minAccuracy);
    } else {
      AppLogger.warning(locationController.tag, "Got invalid accuracy");
    }

    if (timeout != -1) {
      // The timeout is in seconds and is clamped to 1..60 before conversion to milliseconds: 30
      // gives 30000, 90 gives 60000, and 0 or a negative value other than -1 gives 1000. For
      // example -0.5 truncates to 0 and so becomes 1000.
      if (timeout > 0 && timeout <= 60) {
        locationController.timeoutMs = timeout * 1000;
      } else if (timeout <= 0) {
        locationController.timeoutMs = 1000;
      } else if (timeout > 60) {
        locationController.timeoutMs = 60 * 1000;
      }

      AppLogger.info(locationController.tag, "Timeout set to " + locationController.timeoutMs);
    } else {
      AppLogger.warning(locationController.tag, "Got invalid timeout. ");
    }

    if (webView != null) {
      // The calling view is added to the controller's pending list. A call without a view adds
      // nothing but still starts the request below.
      locationController.pendingWebViews.add(webView);
    }
    // With fine location permission granted, the controller runs once the Google API connection is
    // up; otherwise it requests the permission with request code 4, and the controller is the
    // callback in both cases.
    if (locationController.permissionController.isGranted("android.permission.ACCESS_FINE_LOCATION")) {
      locationController.googleApiConnector.runWhenConnected(locationController);
    } else {
      locationController.permissionController.request("android.permission.ACCESS_FINE_LOCATION", 4, locationController);
    }
  }

  /**
   * Specification of the command parameters
   */
  @Deprecated
  public Object googleWalletStart_spec(final String commandName) {
    return new HashMap<String, Object>();
  }

  /**
   * Commands this Command Handler is able to handle
   */
  @Deprecated
  public void googleWalletStart(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    // These deprecated wallet commands only write an error to the server logger.
    serverLogEventFactory.logError("deprecated command call 'googleWalletStart'");
  }

  /**
   * Specification of the command parameters
   */
  @Deprecated
  public Object googleWalletChangeMaskedWallet_spec(final String commandName) {
    return new HashMap<String, Object>();
  }

  /**
   * Commands this Command Handler is able to handle
   */
  @Deprecated
  public void googleWalletChangeMaskedWallet(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    serverLogEventFactory.logError("deprecated command call 'googleWalletChangeMaskedWallet'");
  }

  /**
   * Specification of the command parameters
   */
  @Deprecated
  public Object googleWalletSendFullWalletRequest_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        // "!lineItems" uses a '!' prefix, as "!events" does in registerEvents_spec; each line item
        // map has five string fields.
        put("!lineItems", new ArrayList<Object>() {
          {
            add(new HashMap<String, Object>() {
              {
                put("description", String.class);
                put("unitPrice", String.class);
                put("totalPrice", String.class);
                put("quantity", String.class);
                put("role", String.class);
              }
            });
          }
        });
        put("currencyCode", String.class);
        put("totalPrice", String.class);
        put("googleTransactionId", String.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  @Deprecated
  public void googleWalletSendFullWalletRequest(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    serverLogEventFactory.logError("deprecated command call 'googleWalletSendFullWalletRequest'");
  }

  /**
   * Specification of the command parameters
   */
  @Deprecated
  public Object googleWalletEnd_spec(final String commandName) {
    return new HashMap<String, Object>();
  }

  /**
   * Commands this Command Handler is able to handle
   */
  @Deprecated
  public void googleWalletEnd(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    serverLogEventFactory.logError("deprecated command call 'googleWalletEnd'");
  }

  /**
   * Specification of the command parameters
   */
  public Object toggleKeyboard_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("mode", Boolean.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void toggleKeyboard(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    // Requires both a calling view and a non-null mode; true or false is passed to the keyboard
    // handler as it is.
    if (webView != null) {
      Boolean mode = (Boolean) parameters.get("mode");

      if (mode != null) {
        this.keyboardController.setKeyboardVisible(mode);
      } else {
        AppLogger.warning(TAG, "The command 'toggleKeyboard' is not valid.");
      }
    } else {
      String message = TAG + ": The command 'toggleKeyboard' can only be called from a WebView.";
      serverLogEventFactory.logError(message);
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object clearCache_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void clearCache(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    // The calling view may be null; clearWebCache always receives null and false as its other
    // arguments here.
    AppRegistry.getCurrentActivity().clearWebCache(webView, null, false);
  }

  /**
   * Specification of the command parameters
   */
  public Object setPage_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("pageId", String.class);
        put("content", String.class);
        put("baseUrl", String.class);
        put("+maxAge", Double.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void setPage(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    String pageId = (String) parameters.get("pageId");
    String content = (String) parameters.get("content");
    String baseUrl = (String) parameters.get("baseUrl");
    // "bucket" is not listed in setPage_spec but is still read and forwarded, possibly null, to
    // the page requester.
    String bucket = (String) parameters.get("bucket");
    // maxAge is rounded to a long, with 0 when absent. The crash bridge gets the raw Double, which
    // may be null, while the page requester gets the rounded value, e.g. 3600.6 becomes 3601.
    Double timeOutDouble = (Double) parameters.get("maxAge");
    long timeoutMillis = 0;
    if (timeOutDouble != null) {
      timeoutMillis = Math.round(timeOutDouble);
    }

    // pageId, content and baseUrl are all required; a calling view is optional and only adds its
    // source to the record.
    if (pageId != null && content != null && baseUrl != null) {
      String fromWebView = null;
      if (webView != null) {
        fromWebView = webView.getmSrc();
      }
      crashLogEventFactory.setPage(pageId, baseUrl, timeOutDouble, fromWebView);

      AppLogger.info(TAG, "setPage -> " + pageId, true);
      AppRegistry.getCurrentActivity().mainController.pageRequester.onPageResponse(pageId, baseUrl, content, bucket, timeoutMillis);
    } else {
      AppLogger.warning(TAG, "The command 'setPage' is not valid.");
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object refreshPage_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void refreshPage(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    if (webView != null) {
      // Requires a calling view, records its source, then has that view reload its current
      // content.
      String fromWebView = webView.getmSrc();
      Map<String, Object> commandParams = new HashMap<>();
      commandParams.put("fromWebView", fromWebView);
      crashLogEventFactory.send(new BridgeCall("refreshPage", commandParams));

      webView.refreshActualContent();
    } else {
      String message = TAG + ": The command 'refreshPage' can only be called from a WebView.";
      serverLogEventFactory.logError(message);
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object preloadView_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("src", String.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void preloadView(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    String src = (String) parameters.get("src");
    // Only src is required. Views preloaded here stay in the preload manager until
    // hideSplashScreen clears them.
    if (src != null) {
      String fromWebView = null;
      if (webView != null) {
        fromWebView = webView.getmSrc();
      }

      Map<String, Object> commandParams = new HashMap<>();
      commandParams.put("src", src);
      commandParams.put("fromWebView", fromWebView);
      crashLogEventFactory.send(new BridgeCall("preloadView", commandParams));

      AppRegistry.getCurrentActivity().mainController.preloadManager.preload(src);
    } else {
      AppLogger.warning(TAG, "The command 'preloadView' is not valid.");
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object dataResponse_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("+serial", String.class);
        put("status", Double.class);
        put("+body", String.class);
        put("+pageId", String.class);
        put("+bodyContentType", String.class);
        put("+maxAge", Double.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void dataResponse(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    // This command is the reverse of most others: it must come from native code, and a call from a
    // page is reported to the server logger.
    if (webView == null) {
      parameters.get("pageId");
      String serial = (String) parameters.get("serial");
      Double status = (Double) parameters.get("status");
      String body = (String) parameters.get("body");
      String bodyContentType = (String) parameters.get("bodyContentType");

      Double maxAgeDbl = (Double) parameters.get("maxAge");
      parameters.get("bucket");
      if (maxAgeDbl == null) {
        maxAgeDbl = 0d;
      }

      // Only status is required, and serial is passed as received, even if null. The status is
      // truncated to an int, e.g. 200.0 becomes 200, before the view state manager dispatches the
      // response.
      if (status != null) {
        AppRegistry.getCurrentActivity().mainController.viewStateManager.dispatchEventResponse(serial, status.intValue(), body, bodyContentType);
      } else {
        AppLogger.warning(TAG, "The command 'dataResponse' is not valid.");
      }
    } else {
      String message = TAG + ": The command 'dataResponse' can not be called from a WebView.";
      serverLogEventFactory.logError(message);
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object sendDataRequest_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("serial", String.class);
        put("src", String.class);
        put("+noCache", Boolean.class);
        put("+body", String.class);
        put("+bodyContentType", String.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void sendDataRequest(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    // Requests are bound to their calling page, so a call without a view is reported instead of
    // sent.
    if (webView != null) {
      String serial = (String) parameters.get("serial");
      String src = (String) parameters.get("src");
      parameters.get("noCache");
      Boolean noCache = Boolean.TRUE;
      String body = (String) parameters.get("body");
      String bodyContentType = (String) parameters.get("bodyContentType");

      if (src != null && serial != null) {
        // A source that SourceUtil classifies as an API URL has its scheme removed before it goes
        // to the page requester.
        if (SourceUtil.isApiUrl(src)) {
          src = SourceUtil.stripScheme(src);
        }

        // The request id joins the view's unique id and the page's serial, e.g. view "12" and
        // serial "3" give "12:3", so equal serials from views with different ids do not clash.
        String id = webView.getUniqueIdAsString() + ":" + serial;
        AppRegistry.getCurrentActivity().mainController.pageRequester.sendPageData(id, src, body, bodyContentType);
      } else {
        AppLogger.warning(TAG, "The command 'sendDataRequest' is not valid.");
      }
    } else {
      String message = TAG + ": The command 'sendDataRequest' can only be called from a WebView.";
      serverLogEventFactory.logError(message);
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object setVariable_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("name", String.class);
        put("+value", String.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void setVariable(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    String name = (String) parameters.get("name");
    // Only the name is required; a null value is still stored with putString.
    String value = (String) parameters.get("value");

    if (name != null) {
      this.appVariableController.putString(name, value);
    } else {
      AppLogger.warning(TAG, "The command 'addOrRemoveVariable is not valid.");
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object setAutologinKey_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("+key", String.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void setAutologinKey(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    String key = (String) parameters.get("key");

    // A missing key is stored as the literal text "null", so a record is always written under
    // "appStart" and "autoLoginKey".
    if (key == null)
      key = "null";

    this.appVariableController.putRecord(new StorageRecord(key, "appStart", "autoLoginKey"));
  }

  /**
   * Specification of the command parameters
   */
  public Object startMonitoringResources_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void startMonitoringResources(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    // Monitoring always starts with a null argument; the command has no parameters.
    AppRegistry.getCurrentActivity().mainController.resourceMonitorManager.startMonitor(null);
  }

  /**
   * Specification of the command parameters
   */
  public Object stopMonitoringResources_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("onCompletion", List.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void stopMonitoringResources(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    List<Map<String, Object>> commands = (List) parameters.get("onCompletion");

    // The "onCompletion" list must be present but may be empty. A non-empty list becomes a
    // DelayedCommandRunner for the calling view with 0.0 as its third argument; an empty list
    // passes null, so the monitor stops with no follow-up commands.
    if (commands != null) {
      DelayedCommandRunner cmdRunner = null;
      if (commands.size() != 0) {
        cmdRunner = new DelayedCommandRunner(webView, commands, 0.0);
      }
      AppRegistry.getCurrentActivity().mainController.resourceMonitorManager.stopMonitor(cmdRunner);
    } else {
      AppLogger.warning(TAG, "The command 'stopMonitoringResources' is not valid.");
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object setViewProperties_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void setViewProperties(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    if (webView != null) {
      // The whole parameter map goes to the background menu controller as properties, so keys are
      // free-form (the spec is empty). A null or empty map only logs a warning.
      if (!SGCommandHandlerUtil.isMapNullOrEmpty(parameters)) {
        this.backgroundMenuController.setProperties(parameters);
      } else {
        AppLogger.warning(TAG, "The command 'setViewProperties' has no parameter. Parameters is null");
      }
    } else {
      String message = TAG + ": The command 'setViewProperties' can only be called from a WebView.";
      serverLogEventFactory.logError(message);
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object setFlashlightMode_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("mode", String.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void setFlashlightMode(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    String flashLightMode = (String) parameters.get("mode");

    // The mode string is forwarded unchanged; only its presence is checked.
    if (flashLightMode != null) {
      this.scannerController.setFlashMode(flashLightMode);
    } else {
      AppLogger.warning(TAG, "The command 'setFlashlightMode' is not valid.");
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object startScanner_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void startScanner(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    // Needs a calling view; otherwise only a warning is logged, not a server error.
    if (webView != null) {
      this.scannerController.startScanner();
    } else {
      AppLogger.warning(TAG, "The command 'startScanner' is not valid.");
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object stopScanner_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void stopScanner(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    if (webView != null) {
      // Stopping the scanner pauses its preview, and it too requires a calling view.
      this.scannerController.pausePreview();
    } else {
      AppLogger.warning(TAG, "The command 'stopScanner' is not valid.");
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object openScanner_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("src", String.class);
        put("+eventParams", Map.class);
        put("+animation", String.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void openScanner(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    String src = (String) parameters.get("src");
    Object eventParamsObject = parameters.get("eventParams");
    String eventParams = null;
    // Event params of any shape are serialized to a JSON string with Gson, e.g. a map {a=1}
    // becomes "{\"a\":1}"; when absent they stay null.
    if (eventParamsObject != null) {
      Gson gson = new Gson();
      eventParams = gson.toJson(eventParamsObject);
    }
    String animation = (String) parameters.get("animation");

    // Only src is required. Any background menu is hidden first, using a null target, before the
    // scanner is shown with a null last argument.
    if (src != null) {
      this.backgroundMenuController.hideMenu(null);
      this.scannerController.showScanner(src, eventParams, animation, null);
    } else {
      AppLogger.warning(TAG, "The command 'openScanner' is not valid.");
    }
  }

  /**
   * Specification of the command parameters
   */
  public Object closeScanner_spec(final String commandName) {
    return new HashMap<String, Object>() {
      {
        put("+animation", String.class);
      }
    };
  }

  /**
   * Commands this Command Handler is able to handle
   */
  public void closeScanner(final String commandName, Map<String, Object> parameters, SGWebView webView) {
    // Works with or without a calling view: the call is recorded, then the scanner is hidden with
    // the optional animation, which may be null.
    String fromWebView = null;
    if (webView != null) {
      fromWebView = webView.getmSrc();
    }

    Map<String, Object> commandParams = new HashMap<>();
    commandParams.put("fromWebView", fromWebView);
    crashLogEventFactory.send(new BridgeCall("closeScanner", commandParams));

    String animation = (String) parameters.get("animation");
    this.scannerController.hideScanner(animation);
  }
}
