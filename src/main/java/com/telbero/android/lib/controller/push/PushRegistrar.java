/*
 * Shared state for push registration: the latest token and the collaborators that PushRegistrar$1
 * uses once Firebase returns one. It has no behaviour of its own. The callback sets pushToken and
 * sends the token through tokenSink, messageDispatcher and tokenRegistrationSink, logging under
 * logTag.
 */
package com.telbero.android.lib.controller.push;

import android.app.Activity;
import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;

import com.telbero.android.core.storage.KeyValueStore;
import com.telbero.android.core.logger.serverlog.ServerLogger;
import com.telbero.android.lib.controller.action.ActionController;
import com.telbero.android.lib.controller.intercom.IntercomController;

public class PushRegistrar {
    public static final String logTag = PushRegistrar.class.getSimpleName();
    /**
     * Null until the callback receives a non-blank token.
     */
    public  String pushToken;
    public    Context context;
    public    ServerLogger logger;
    public    Activity activity;

    /**
     * Not set by the constructor; stays null unless assigned from outside.
     */
    public  FirebaseInstanceId firebaseInstanceId;
    /**
     * Package-private so PushRegistrar$1 can reach these three sinks.
     */
    ActionController           tokenSink;
    KeyValueStore              messageDispatcher;
    IntercomController         tokenRegistrationSink;

    public PushRegistrar(
        final Context context,
        final ServerLogger logger, final Activity activity, ActionController tokenSink, KeyValueStore messageDispatcher,
        IntercomController tokenRegistrationSink) {
        this.context = context;
        this.logger = logger;
        this.activity = activity;
        this.tokenSink = tokenSink;
        this.messageDispatcher = messageDispatcher;
        this.tokenRegistrationSink = tokenRegistrationSink;
    }
}
