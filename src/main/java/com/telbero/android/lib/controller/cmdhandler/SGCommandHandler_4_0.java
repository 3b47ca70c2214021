/*
 * Handles the version 4.0 commands that relay procedure calls between webviews and plugins or
 * widgets, and that log a user in or out of an identity service. Each command comes as a pair: a
 * _spec method returning a map of expected parameter names to Java types, with nested maps for
 * nested objects, and a handler taking the command name, its parameter map and the sending webview
 * or null. Each relay handler accepts a command from only one side, a webview or a null webview,
 * and otherwise just logs a warning. Accepted commands are unpacked and passed to the JsBridge of
 * the current activity's main controller. The identity handlers support only "facebook" and keep a
 * single FacebookController on the shared IdentityEventDispatcher, creating it on first use.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.telbero.android.app.AppRegistry;
import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.core.app.AppConfig;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.identity.IdentityEventDispatcher;
import com.telbero.android.lib.controller.facebook.FacebookController;
import com.telbero.android.lib.controller.facebook.FacebookPermissionList;
import com.telbero.android.lib.controller.tracking.facebook.FacebookChecker;
import com.telbero.android.lib.controller.webview.jscall.JsBridge;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SGCommandHandler_4_0 extends SGCommandHandler_3_0 {

    /**
     * Resolved from the runtime class, so a subclass of this handler logs under its own simple
     * name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * The command argument is not read. The keys match what the handler unpacks: source and target
     * objects, a functionName string and a params list.
     */
    public Object remotePluginProcedureCall_spec(String command) {
        return new HashMap<String, Object>() {{
            put("source", new HashMap<String, Object>() {{
                put("+webview", String.class);
                put("widget", String.class);
                put("+callback", String.class);
            }});
            put("target", new HashMap<String, Object>() {{
                put("plugin", String.class);
            }});
            put("functionName", String.class);
            put("params", List.class);
        }};
    }

    /**
     * Called from a webview to request a procedure call on a plugin.
     */
    public void remotePluginProcedureCall(String command, Map<String, Object> params, SGWebView webView) {
        // Only a call coming through a webview is relayed; with a null webView nothing is unpacked
        // and only a warning is logged.
        if(webView != null) {
            // The casts are unchecked: a value of another type fails here with ClassCastException,
            // while an absent key just yields null, which is passed on as is.
            Map<String, Object> source = (Map) params.get("source");
            Map<String, Object> target = (Map) params.get("target");
            String functionName = (String) params.get("functionName");
            List<Object> methodParams = (List) params.get("params");

            // The bridge is looked up on every call from the activity registered as current, so
            // the request goes to whichever activity is current at that moment, together with the
            // webview that asked.
            AppRegistry.getCurrentActivity().mainController.jsBridge.sendPluginProcedureCall(webView, source, target, functionName, methodParams);
        } else {
            AppLogger.warning(TAG, "The command 'remotePluginProcedureCall' can be sent only from webview.", true);
        }
    }

    /**
     * Mirror of the plugin call spec: source names the answering plugin, target names the webview,
     * widget and callback to answer, and error is itself an object with message and type strings.
     */
    public Object remotePluginProcedureCallResponse_spec(String command) {
        return new HashMap<String, Object>() {{
            put("source", new HashMap<String, Object>() {{
                put("plugin", String.class);
            }});
            put("target", new HashMap<String, Object>() {{
                put("webview", String.class);
                put("widget", String.class);
                put("callback", String.class);
            }});
            put("+result", List.class);
            put("+error", new HashMap<String, Object>() {{
                put("message", String.class);
                put("type", String.class);
            }});
        }};
    }

    /**
     * Delivers a plugin's answer back toward the webview side; as the inverse of
     * remotePluginProcedureCall it is accepted only when no webview is attached.
     */
    public void remotePluginProcedureCallResponse(String command, Map<String, Object> params, SGWebView webView) {
        if(webView == null) {
            // based on response argument webView MUST be null, it is always received from server.
            Map<String, Object> source = (Map) params.get("source");
            Map<String, Object> target = (Map) params.get("target");
            // Result and error are both forwarded as read, even when either is absent and
            // therefore null; choosing between them is left to onPluginCallResponse.
            List<Object> result = (List) params.get("result");
            Map<String, Object> error = (Map) params.get("error");

            final JsBridge jsBridge = AppRegistry.getCurrentActivity().mainController.jsBridge;
            jsBridge.onPluginCallResponse(source, target, result, error);
        } else {
            AppLogger.warning(TAG, "The command 'remotePluginProcedureCallResponse' can be sent only from server.", true);
        }
    }


    /**
     * Spec for a call from a plugin instance into a widget of a webview: source names the plugin,
     * instance and callback, and target names the webview and widget, followed by the function
     * name and its argument list.
     */
    public Object remoteWidgetProcedureCall_spec(String command) {
        return new HashMap<String, Object>() {{
            put("source", new HashMap<String, Object>() {{
                put("plugin", String.class);
                put("instance", String.class);
                put("+callback", String.class);
            }});
            put("target", new HashMap<String, Object>() {{
                put("webview", String.class);
                put("widget", String.class);
            }});
            put("functionName", String.class);
            put("params", List.class);
        }};
    }

    /**
     * Accepted only with a null webView, the opposite of remotePluginProcedureCall; the four
     * unpacked values go to onWidgetCall in the order the spec lists them.
     */
    public void remoteWidgetProcedureCall(String command, Map<String, Object> params, SGWebView webView) {
        if(webView == null) {
            // if this command is send from client is an error.

            Map<String, Object> source = (Map) params.get("source");
            Map<String, Object> target = (Map) params.get("target");
            String functionName = (String) params.get("functionName");
            List<Object> methodParams = (List) params.get("params");

            final JsBridge jsBridge = AppRegistry.getCurrentActivity().mainController.jsBridge;
            jsBridge.onWidgetCall(source, target, functionName, methodParams);
        } else {
            AppLogger.warning(TAG, "The command 'remoteWidgetProcedureCall' can only be sent from server.", true);
        }
    }


    /**
     * Spec for a widget's answer: source names the webview and widget that answered, and target
     * names the plugin and callback waiting for it.
     */
    public Object remoteWidgetProcedureCallResponse_spec(String command) {
        return new HashMap<String, Object>() {{
            put("source", new HashMap<String, Object>() {{
                put("+webview", String.class);
                put("widget", String.class);
            }});
            put("target", new HashMap<String, Object>() {{
                put("plugin", String.class);
                put("callback", String.class);
            }});
            put("+result", List.class);
            put("+error", new HashMap<String, Object>() {{
                put("message", String.class);
                put("type", String.class);
            }});
        }};
    }

    /**
     * Inverse of remoteWidgetProcedureCall: the answer must arrive through a webview, whose id
     * then identifies the sender.
     */
    public void remoteWidgetProcedureCallResponse(String command, Map<String, Object> params, SGWebView webView) {
        if(webView != null) {
            // based on response argument webView MUST be NOT null, it is always sent from a webview.

            Map<String, Object> source = (Map) params.get("source");
            Map<String, Object> target = (Map) params.get("target");
            List<Object> result = (List) params.get("result");
            Map<String, Object> error = (Map) params.get("error");

            final JsBridge jsBridge = AppRegistry.getCurrentActivity().mainController.jsBridge;
            // Writes into the caller's own source map and replaces any webview value it held. For
            // example, a webview whose getUniqueId returns 7 makes source.webview the string "7",
            // whatever the payload said.
            source.put("webview", String.valueOf(webView.getUniqueId()));
            jsBridge.sendResponse(source, target, result, error);
        } else {
            AppLogger.warning(TAG, "The command 'remoteWidgetProcedureCallResponse' can only be send from webview.", true);
        }
    }

    /**
     * Spec for logging in: service is the provider name, broadcastProfile a flag and permissions a
     * list of permission names. Of these, the handler reads only service without a null check.
     */
    public Object logInWithIdentityService_spec(String command) {
        return new HashMap<String, Object>() {{
            put("service", String.class);
            put("+broadcastProfile", Boolean.class);
            put("+permissions", List.class);
        }};
    }

    public void logInWithIdentityService(String command, Map<String, Object> params, SGWebView webView) {
        //noinspection ConstantConditions
        final String serviceName = (String) params.get("service");
        // Absent or false both give false, and a Boolean true gives true; the value is unboxed
        // only after the null test has passed.
        final boolean broadcastProfile = params.get("broadcastProfile") != null && (boolean) params.get("broadcastProfile");
        List<String> permissions = (List) params.get("permissions");
        // The dispatcher outlives this call and holds the controller, so repeated login and logout
        // commands reuse one FacebookController.
        final IdentityEventDispatcher identityDispatcher = AppRegistry.getCurrentActivity().mainController.identityEventDispatcher;

        switch (serviceName) {
            case "facebook":
                // Creates the controller lazily on the first identity command, handing it the
                // dispatcher it belongs to.
                if (identityDispatcher.listener == null) {
                    identityDispatcher.listener = new FacebookController(identityDispatcher);
                }

                // The contains test keeps the controller in pendingResults at most once, however
                // many login commands arrive. It is added even when the availability check below
                // then stops the login.
                if (!identityDispatcher.pendingResults.contains(identityDispatcher.listener)) {
                    identityDispatcher.pendingResults.add(identityDispatcher.listener);
                }
                final FacebookController facebookController = identityDispatcher.listener;
                // Setting AppConfig.skipSdkCheck bypasses FacebookChecker entirely; otherwise an
                // unavailable SDK ends the command with only a debug log, before the flag or
                // permissions are applied.
                if (!AppConfig.skipSdkCheck && !FacebookChecker.isAvailable()) {
                    AppLogger.debug(facebookController.tag, "Facebook sdk is not functional.");
                    break;
                }
                // Stored before either path below runs, so both the cached-token path and the
                // login path leave the controller holding the flag from this command.
                facebookController.profileRequested = broadcastProfile;
                // An empty list counts as absent, so {"service":"facebook","permissions":[]} also
                // takes the default list.
                if (permissions == null || permissions.isEmpty()) {
                    // fall back to the controller's default permissions
                    permissions = new FacebookPermissionList(facebookController);
                }
                // Initialises the SDK with the application context only when needed, so the
                // AccessToken and LoginManager calls below run against an initialised SDK.
                if (!FacebookSdk.isInitialized()) {
                    AppLogger.warning(facebookController.tag, "FacebookSdk is not initialized yet. Initialize sdk.", true);
                    FacebookSdk.sdkInitialize(SGAbstractApplication.getAppContext());
                }
                // reuse a still valid token instead of starting a new login
                if (AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired()) {
                    facebookController.fetchProfile(AccessToken.getCurrentAccessToken());
                    break;
                }
                // Reached only when there is no usable token: starts the read-permission login
                // from the current activity, then gives the controller a new CallbackManager and
                // registers the controller as the login callback, replacing any manager kept from
                // an earlier login.
                LoginManager.getInstance().logInWithReadPermissions(AppRegistry.getCurrentActivity(), permissions);
                facebookController.callbackManager = CallbackManager.Factory.create();
                LoginManager.getInstance().registerCallback(facebookController.callbackManager, facebookController);
                break;
            default:
                // Any other name, for example "twitter", is logged with the name appended, and no
                // controller is created.
                AppLogger.warning(identityDispatcher.logTag, "Cannot find provider for given name: "+serviceName, true);
        }
    }

    /**
     * Logout needs only the service name.
     */
    public Object logOutFromIdentityService_spec(String command) {
        return new HashMap<String, Object>() {{
            put("service", String.class);
        }};
    }

    public void logOutFromIdentityService(String command, Map<String, Object> params, SGWebView webView) {
        final String serviceName = (String) params.get("service");
        // A missing name is rejected here before the dispatcher is touched, whereas login switches
        // on the name directly.
        if (serviceName == null) {
            AppLogger.warning(TAG, "The command 'logOutFromIdentityService' is not valid.", true);
        } else {
            final IdentityEventDispatcher identityDispatcher = AppRegistry.getCurrentActivity().mainController.identityEventDispatcher;
            switch (serviceName) {
                case "facebook":
                    AppLogger.verbose(identityDispatcher.logTag, "Logout from facebook.", true);
                    // Creates the controller on demand as login does, but does not add it to
                    // pendingResults.
                    if (identityDispatcher.listener == null) {
                        identityDispatcher.listener = new FacebookController(identityDispatcher);
                    }
                    final FacebookController facebookController = identityDispatcher.listener;
                    // Same availability gate as login; when the SDK is unavailable, both the SDK
                    // logout and the onLogOut notification are skipped.
                    if (!AppConfig.skipSdkCheck && !FacebookChecker.isAvailable()) {
                        AppLogger.debug(facebookController.tag, "Facebook sdk is not functional.");
                        break;
                    }
                    AppLogger.debug(facebookController.tag, "Logout from facebook.", true);
                    if (!FacebookSdk.isInitialized()) {
                        AppLogger.debug(facebookController.tag, "FacebookSdk is not initialized yet. Initialize sdk.", true);
                        FacebookSdk.sdkInitialize(SGAbstractApplication.getAppContext());
                    }
                    // The SDK session is cleared first, and only then is the controller's listener
                    // told, with the service name "facebook".
                    LoginManager.getInstance().logOut();
                    facebookController.listener.onLogOut("facebook");
                    break;
                default:
                    AppLogger.warning(identityDispatcher.logTag, "Cannot find identity service for given name: "+serviceName, true);
            }
        }
    }

}
