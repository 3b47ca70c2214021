/*
 * Turns each ActionController call into a server command object and sends it to the API server.
 * Every public method builds one command and passes it to send. send puts a Runnable on the
 * request queue, and when that Runnable runs it wraps the single command in a bundle through
 * RequestBundleFactory and hands the bundle to the dispatcher. Named commands with parameter maps
 * go through the two-argument send, which builds a generic SGServerCommand. The only other state
 * read is the page cache, used once, for the app-start command.
 */
package com.telbero.android.lib.core.request.apiconnection.new_engine.command;

import android.content.Context;

import com.telbero.android.core.app.AppConfig;
import com.telbero.android.core.storage.KeyValueStore;
import com.telbero.android.lib.controller.action.ActionController;
import com.telbero.android.lib.controller.failover.FailoverController;
import com.telbero.android.lib.core.cache.PageCache;
import com.telbero.android.lib.core.cache.PageCallback;
import com.telbero.android.lib.core.request.apiconnection.new_engine.dispatcher.RequestDispatcher;
import com.telbero.android.lib.core.request.apiconnection.new_engine.queue.RequestQueue;
import com.telbero.android.lib.model.commands.SGServerCommand;
import com.telbero.android.lib.model.commands.server.SGappStart;
import com.telbero.android.lib.model.commands.server.SGdataRequest;
import com.telbero.android.lib.model.commands.server.SGgetPage;
import com.telbero.android.lib.model.commands.server.SGopenDeepLink;
import com.telbero.android.lib.model.commands.server.SGopenPushNotification;
import com.telbero.android.lib.model.commands.server.SGsetLocation;
import com.telbero.android.lib.model.commands.server.SGsetPushToken;

import java.util.Map;

/**
 * Sends each server command in a bundle of its own, in order, through the request queue.
 */
public final class ServerCommandSender implements ActionController {

    private final Context context;
    private final RequestDispatcher dispatcher;
    private final PageCache pageCache;
    private final KeyValueStore keyValueStore;
    private final RequestQueue queue;
    private final RequestBundleFactory bundleFactory;
    private final FailoverController failoverController;

    public ServerCommandSender(final Context context, final RequestDispatcher dispatcher, final PageCache pageCache,
                               final KeyValueStore keyValueStore, final RequestQueue queue,
                               final RequestBundleFactory bundleFactory, final FailoverController failoverController) {
        this.context = context;
        this.dispatcher = dispatcher;
        this.pageCache = pageCache;
        this.keyValueStore = keyValueStore;
        this.queue = queue;
        this.bundleFactory = bundleFactory;
        this.failoverController = failoverController;
    }

    /**
     * Both the bundle and the dispatch are created inside the Runnable, so they happen when the
     * queue runs the task, not when the caller invokes this method. Each call yields a bundle that
     * holds exactly one command.
     */
    private void send(final SGServerCommand command) {
        queue.add(new Runnable() {
            @Override
            public void run() {
                dispatcher.dispatch(bundleFactory.create(command));
            }
        });
    }

    /**
     * Used for the commands that have no dedicated class. The name and the whole parameter map
     * become the command's JSON through setParametersForCompleteJson.
     */
    private void send(final String name, final Map<String, Object> parameters) {
        SGServerCommand command = new SGServerCommand();
        command.setParametersForCompleteJson(name, parameters);
        send(command);
    }

    @Override
    public final void sendAppStart(final String appVersion) {
        // The boot app cached by the last bootApp command, if any.
        PageCallback bootApp = pageCache.getRequestHandler();
        // The last argument is the boot app's url, or null when the page cache has no request
        // handler. The static AppConfig values are read at call time, so they must be set before
        // this runs.
        send(new SGappStart(AppConfig.apiKey, AppConfig.appIdentifier, appVersion, AppConfig.codebase, null,
                bootApp == null ? null : bootApp.url));
    }

    @Override
    public final void sendLocation(final boolean valid, final double longitude, final double latitude, final float accuracy) {
        send(new SGsetLocation(valid, longitude, latitude, accuracy));
    }

    @Override
    public final void sendPushToken(final String pushToken) {
        send(new SGsetPushToken(pushToken));
    }

    @Override
    public final void dispatchPush(final String notificationId, final String link) {
        send(new SGopenPushNotification(notificationId, link));
    }

    @Override
    public final void dispatchDeepLink(final String link, final int serial) {
        // The serial is passed through unchanged, and the last two arguments are always null and
        // false from this path.
        send(new SGopenDeepLink(link, serial, null, false));
    }

    @Override
    public final void loadPage(final String url, final boolean freshOnly) {
        send(new SGgetPage(url, freshOnly));
    }

    @Override
    public final void sendPageData(final String serial, final String pageId, final String body, final String bodyContentType) {
        send(new SGdataRequest(serial, pageId, body, bodyContentType));
    }

    @Override
    public final void dispatchEvent(final Map<String, Object> event) {
        // The first argument is the command name sent to the server, and the event map becomes its
        // parameters unchanged.
        send("pipelineRequest", event);
    }

    @Override
    public final void dispatchCall(final Map<String, Object> call) {
        // Same shape as dispatchEvent, with the call map as the parameters of this named command.
        send("remotePluginProcedureCall", call);
    }

    @Override
    public final void dispatchResponse(final Map<String, Object> response) {
        // Same shape as dispatchEvent, with the response map as the parameters of this named
        // command.
        send("remoteWidgetProcedureCallResponse", response);
    }
}
