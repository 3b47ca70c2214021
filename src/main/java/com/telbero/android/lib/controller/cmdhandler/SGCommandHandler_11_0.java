/*
 * Extends SGCommandHandler_10_0 with Intercom messenger commands, each made of a pair of methods.
 * The *_spec method returns a map of parameter keys to expected types, and the handler takes the
 * command name, the pipeline's parameter map and the source web view. Every handler first checks
 * IntercomUtils.isConfigured() and otherwise only logs an error. When the check passes, the
 * handler works through the IntercomController reached from the current activity's main
 * controller. Registering sets the controller's unidentifiedUser flag, which intercomUpdateUser
 * reads later, and register and unregister add and remove the controller as unread-count listener.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.app.AppRegistry;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.intercom.IntercomController;
import com.telbero.android.lib.controller.intercom.IntercomUtils;
import com.telbero.android.lib.controller.push.PushTokenStore;
import com.telbero.android.lib.view.custom.SGWebView;

import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;

import java.util.HashMap;
import java.util.Map;

public class SGCommandHandler_11_0 extends SGCommandHandler_10_0 {

    /**
     * Taken from the runtime class, so a subclass logs under its own simple name.
     */
    private String TAG = getClass().getSimpleName();

    @SuppressWarnings("unused")
    public Object intercomRegisterUser_spec(String commandName) {
        return new HashMap<String, Object>() {{
            put("+email", String.class);
            put("+userId", String.class);
            put("+attributes", Map.class);
        }};
    }

    @SuppressWarnings("unused")
    public void intercomRegisterUser(String commandName, Map<String, Object> pipelineObject, SGWebView sourcePage) {

        if (IntercomUtils.isConfigured()) {

            String email = (String) pipelineObject.get("email");
            String userId = (String) pipelineObject.get("userId");
            //noinspection unchecked
            Map<String, Object> attributes = (Map<String, Object>) pipelineObject.get("attributes");

            // This needs a current activity whose holder has already been set up. A null
            // activity here throws NullPointerException.
            IntercomController controller = AppRegistry.getCurrentActivity().mainController.getBridge();
            Registration reg =
                    IntercomUtils.createRegistration(email, userId, attributes);

            // When createRegistration returns null, the user is registered anonymously instead.
            // Setting unidentifiedUser to true lets intercomUpdateUser register them as identified
            // once a userId arrives.
            if (reg != null) {
                controller.intercomClient.registerIdentifiedUser(reg);
                controller.unidentifiedUser = false;
            } else {
                controller.intercomClient.registerUnidentifiedUser();
                controller.unidentifiedUser = true;
            }

            // Added after either registration path, so the controller receives unread counts for
            // anonymous and identified users alike. intercomUnregisterUser removes it again.
            controller.intercomClient.addUnreadConversationCountListener(controller);

            // A previously saved push token is forwarded right after registration. With no saved
            // token this step is skipped.
            String pushToken = PushTokenStore.loadSavedToken();
            if (pushToken != null) {
                controller.sendPushToken(pushToken);
            }
        } else {
            AppLogger.error(TAG,
                    "intercom sdk is not available. cannot execute command: " + commandName, false);
        }
    }

    @SuppressWarnings("unused")
    public Object intercomUpdateUser_spec(String commandName) {
        return new HashMap<String, Object>() {{
            put("+userId", String.class);
            put("+email", String.class);
            put("+attributes", Map.class);
        }};
    }

    @SuppressWarnings("unused")
    public void intercomUpdateUser(String commandName, Map<String, Object> pipelineObject, SGWebView sourcePage) {
        if (IntercomUtils.isConfigured()) {

            final String userId = (String) pipelineObject.get("userId");
            final String email = (String) pipelineObject.get("email");

            //noinspection unchecked
            final Map<String, Object> attributes = (Map<String, Object>) pipelineObject.get("attributes");

            IntercomController controller = AppRegistry.getCurrentActivity().mainController.getBridge();

            UserAttributes userAttributes = new UserAttributes.Builder()
                    .withCustomAttributes(attributes)
                    .build();

            controller.intercomClient.updateUser(userAttributes);

            // an anonymous user gets registered as identified once a user id is known
            if (controller.unidentifiedUser && userId != null) {
                Registration reg =
                        IntercomUtils.createRegistration(email, userId, attributes);

                controller.intercomClient.registerIdentifiedUser(reg);
            }

        } else {
            AppLogger.error(TAG,
                    "intercom sdk is not available. cannot execute command: " + commandName, false);
        }
    }

    @SuppressWarnings("unused")
    public Object intercomShowMessenger_spec(String commandName) {
        return new HashMap<String, Object>() {{
        }};
    }

    @SuppressWarnings("unused")
    public void intercomShowMessenger(String commandName, Map<String, Object> pipelineObject, SGWebView sourcePage) {
        if (IntercomUtils.isConfigured()) {
            AppRegistry.getCurrentActivity().mainController.getBridge().intercomClient.displayMessenger();

        } else {
            AppLogger.error(TAG,
                    "intercom sdk is not available. cannot execute command: " + commandName, false);
        }
    }

    @SuppressWarnings("unused")
    public Object intercomHideMessenger_spec(String commandName) {
        return new HashMap<String, Object>() {{
        }};
    }

    @SuppressWarnings("unused")
    public void intercomHideMessenger(String commandName, Map<String, Object> pipelineObject, SGWebView sourcePage) {
        if (IntercomUtils.isConfigured()) {
            AppRegistry.getCurrentActivity().mainController.getBridge().intercomClient.hideMessenger();

        } else {
            AppLogger.error(TAG,
                    "intercom sdk is not available. cannot execute command: " + commandName, false);
        }
    }

    @SuppressWarnings("unused")
    public Object intercomUnregisterUser_spec(String commandName) {
        return new HashMap<String, Object>() {{
        }};
    }

    @SuppressWarnings("unused")
    public void intercomUnregisterUser(String commandName, Map<String, Object> pipelineObject, SGWebView sourcePage) {
        if (IntercomUtils.isConfigured()) {
            IntercomController controller = AppRegistry.getCurrentActivity().mainController.getBridge();
            controller.intercomClient.reset();
            controller.intercomClient.removeUnreadConversationCountListener(controller);

        } else {
            AppLogger.error(TAG,
                    "intercom sdk is not available. cannot execute command: " + commandName, false);
        }
    }

}
