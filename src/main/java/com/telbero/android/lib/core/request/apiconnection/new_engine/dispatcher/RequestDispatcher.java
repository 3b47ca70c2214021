package com.telbero.android.lib.core.request.apiconnection.new_engine.dispatcher;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.core.logger.serverlog.ServerLogger;
import com.telbero.android.core.storage.KeyValueStore;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerHelper;
import com.telbero.android.lib.core.request.apiconnection.new_engine.errorview.ApiHandler;

import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * Sends a command bundle to the API server and runs the command collection it answers with. A
 * failed request is timed, logged to the server log and shown to the user.
 */
public final class RequestDispatcher {

    private final String tag = getClass().getSimpleName();
    private final com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.RequestDispatcher requestBuilder;
    private final KeyValueStore keyValueStore;
    private final RequestUtils requestUtils;
    private final ApiHandler apiHandler;
    private final ServerLogger serverLogger;
    private final SGCommandHandlerHelper commandHandlerHelper;

    public RequestDispatcher(final com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.RequestDispatcher requestBuilder,
                             final KeyValueStore keyValueStore, final RequestUtils requestUtils,
                             final ApiHandler apiHandler, final ServerLogger serverLogger,
                             final SGCommandHandlerHelper commandHandlerHelper) {
        this.requestBuilder = requestBuilder;
        this.keyValueStore = keyValueStore;
        this.requestUtils = requestUtils;
        this.apiHandler = apiHandler;
        this.serverLogger = serverLogger;
        this.commandHandlerHelper = commandHandlerHelper;
    }

    /**
     * Posts the bundle, with the variables set by setVariable as headers, and runs the answer (no
     * web view). Blocks while the request runs, so it is called on the request queue's thread.
     */
    public final void dispatch(final JSONObject bundle) {
        // Taken before the request, so both success and failure durations cover the whole dispatch
        // call, cache fallback included.
        final long start = requestUtils.startTiming();
        final String answer;
        try {
            // The bundle travels as the UTF-8 bytes of its JSON text, and the stored variables go
            // along as headers.
            answer = requestBuilder.dispatch(bundle.toString().getBytes(Charset.forName("UTF-8")), keyValueStore.getMap("null"));
        } catch (Exception e) {
            // Every exception ends here, AuthFailureError and runtime errors included. The failure
            // is timed, logged locally and to the server, and shown, and no commands run.
            requestUtils.logFailure(start);
            AppLogger.warning(tag, "API request failed: " + e);
            serverLogger.logError(tag + ": API request failed: " + e.getMessage());
            apiHandler.onRequestFailed();
            return;
        }
        // Logged before the commands run, so their execution time is not counted. An exception
        // thrown while running them is not caught here.
        requestUtils.logSuccess(start);
        commandHandlerHelper.executeCommandCollectionFromString(null, answer);
    }
}
