/*
 * Routes push-launched intents to one of three openers: standard messages go to the PushOpener,
 * Facebook cards to the Facebook SDK, and Intercom pushes to the Intercom controller. handleIntent
 * sorts intents by the tag extra. An intent with a tag is a Facebook or standard message; an
 * intent without one counts only if its data URI starts with "intercom_sdk". A message that cannot
 * open yet is held in pendingPush, and flushPending opens it. The registry triggers flushPending
 * through onDeactivated, since the constructor subscribes this handler. pendingPushId holds the
 * last accepted tag, so the handler drops a repeated intent carrying that tag.
 */
package com.telbero.android.lib.controller.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.intercom.IntercomController;
import com.telbero.android.lib.controller.listeners.ListenerRegistry;
import com.telbero.android.lib.controller.listeners.StateListener;
import com.telbero.android.lib.controller.push.message.FacebookMessage;
import com.telbero.android.lib.controller.push.message.IntercomMessage;
import com.telbero.android.lib.controller.push.message.PushMessage;
import com.telbero.android.lib.controller.push.message.StandardMessage;

/**
 * Block that can handle intents & pending intents
 */
public final class PushNotificationHandler implements PushHandler, StateListener {

    /**
     * Log tag.
     */
    private String logTag = getClass().getSimpleName();

    /**
     * Application context.
     */
    private Context context;

    /**
     * Activity in which Facebook cards are presented.
     */
    private Activity activity;

    /**
     * Last tag accepted by handleIntent; nothing resets it, so a second intent with the same tag
     * is rejected for the life of this handler.
     */
    private String pendingPushId;

    /**
     * Application state.
     */
    private ListenerRegistry appState;

    /**
     * Sink for push consumption.
     */
    private PushOpener opener;

    /**
     * Opens Intercom pushes through handlePush; Intercom extras are never passed to it.
     */
    private IntercomController intercomLauncher;

    /**
     * Pending resource.
     */
    private PushMessage pendingPush;

    /**
     * Create a Push head notification receiver.
     */
    public PushNotificationHandler(Context context, Activity activity, ListenerRegistry appState,
                                   PushOpener opener, IntercomController intercomLauncher) {
        this.context = context;
        this.activity = activity;
        this.appState = appState;
        this.opener = opener;
        this.intercomLauncher = intercomLauncher;
        // The registry reports when the app is ready; a held push is opened then.
        appState.addListener(this);
    }

    /**
     * Held messages are opened on this callback; onActivated does nothing.
     */
    @Override
    public final void onDeactivated() {
        flushPending();
    }

    @Override
    public final void onActivated() {
    }

    @Override
    public final void handleIntent(final Intent incoming) {
        PushMessage pushMessage;
        // A null intent or one without extras is ignored without logging.
        if (incoming != null && incoming.getExtras() != null) {
            Bundle extras = incoming.getExtras();
            String notificationId = extras.getString(PushKeys.tagExtra);
            if (notificationId != null) {
                // For example, two intents tagged "abc" in a row: the first is handled and the
                // second only produces a warning, even if the first is still held and unopened.
                if (notificationId.equals(pendingPushId)) {
                    AppLogger.warning( logTag, "cannot execute notification with id: " + notificationId +
                                               " was already opened.");
                } else {
                    pendingPushId = notificationId;
                    if (FacebookPushHelper.isFacebookPush(extras)) {
                        pushMessage = new FacebookMessage(extras);
                        if (appState.ready) {
                            openFacebookPush((FacebookMessage) pushMessage);
                        } else {
                            // Only one message is held; a newer one replaces an older held
                            // message, which is then never opened.
                            this.pendingPush = pushMessage;
                        }
                    } else {
                        pushMessage = new StandardMessage(extras);
                        // A standard message waits only if it has a URL and the app is not ready;
                        // with a null url it opens at once, ready or not.
                        if (((StandardMessage)pushMessage).url != null && !appState.ready) {
                            this.pendingPush = pushMessage;
                        } else {
                            openStandardPush((StandardMessage)pushMessage);
                        }
                    }
                }
            } else {
                Uri uri = incoming.getData();
                // A tag-less intent whose URI does not match is dropped silently.
                boolean isIntercomPush = uri != null && uri.toString().startsWith("intercom_sdk");
                if (isIntercomPush) {
                    AppLogger.verbose("SGPushNotificationHelperIntercom", "intercom push is found: " +
                                                                   String.valueOf(uri.toString()));
                    pushMessage = new IntercomMessage(extras);
                    if (appState.ready) {
                        openIntercomPush();
                    } else {
                        this.pendingPush = pushMessage;
                    }
                }
            }
        }
    }

    @Override
    public final void flushPending() {
        if (pendingPush != null) {
            // The casts need type to agree with the runtime class of pendingPush; a mismatch would
            // throw ClassCastException.
            PushKeys.PushType pushType = pendingPush.type;
            switch (pushType) {
                case STANDARD:
                    openStandardPush((StandardMessage) pendingPush);
                    break;
                case FACEBOOK:
                    openFacebookPush((FacebookMessage) pendingPush);
                    break;
                case INTERCOM:
                    openIntercomPush();
                    break;
                default:
                    AppLogger.verbose(logTag, "Could not find a push message type for " +
                                                                String.valueOf(pushType));
            }
        }
        // Cleared whatever happened above, so a held message opens at most once.
        pendingPush = null;
    }

    private void openStandardPush(final StandardMessage pendingIntent) {
        AppLogger.debug(logTag, "open push notification with notificationId: " +
                                pendingIntent.title + " link: " + pendingIntent.url);
        // Arguments go in PushOpener order: link, body, title.
        this.opener.openPush(pendingIntent.url, pendingIntent.body, pendingIntent.title);
    }

    private void openFacebookPush(final FacebookMessage pendingIntent) {
        AppLogger.debug(logTag, "open intercom push notification", true);
        // The open event is logged with the raw extras before the card is presented from the same
        // bundle.
        AppEventsLogger appEventsLogger = AppEventsLogger.newLogger(this.context);
        appEventsLogger.logPushNotificationOpen(pendingIntent.data);

        FacebookPushHelper.openFacebookPush(activity, pendingIntent.data);
    }

    private void openIntercomPush() {
        AppLogger.debug(logTag, "open intercom push notification", true);
        intercomLauncher.handlePush();
    }
}
