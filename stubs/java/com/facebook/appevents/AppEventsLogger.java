// Stand-in for the Facebook SDK's AppEventsLogger (com.facebook.appevents).
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import com.facebook.GraphRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

/**
 * Facebook app events: the stand-in takes the calls and logs them. The events of all loggers are
 * recorded in {@link #events}; as in the SDK, a value to sum goes in "_valueToSum" and a purchase is
 * the event "fb_mobile_purchase" with "fb_currency".
 */
public final class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    /** The events logged (name and parameters), oldest first. */
    public static final List<Pair<String, Bundle>> events = Collections.synchronizedList(new ArrayList<Pair<String, Bundle>>());

    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
        Log.d(TAG, "activateApp");
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void setUserID(String userId) {
        Log.d(TAG, "setUserID " + userId);
    }

    /**
     * The callback is never called here, while the SDK answers it with the Graph response.
     */
    public static void updateUserProperties(Bundle properties, GraphRequest.Callback callback) {
        Log.d(TAG, "updateUserProperties " + properties);
    }

    public static void setPushNotificationsRegistrationId(String registrationId) {
        Log.d(TAG, "setPushNotificationsRegistrationId " + registrationId);
    }

    private static Bundle record(String eventName, Bundle parameters) {
        Bundle copy = parameters == null ? new Bundle() : new Bundle(parameters);
        events.add(new Pair<>(eventName, copy));
        return copy;
    }

    public void logEvent(String eventName, Bundle parameters) {
        record(eventName, parameters);
        Log.d(TAG, "logEvent " + eventName + " " + parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        record(eventName, parameters).putDouble("_valueToSum", valueToSum);
        Log.d(TAG, "logEvent " + eventName + " " + valueToSum + " " + parameters);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Bundle event = record("fb_mobile_purchase", parameters);
        event.putDouble("_valueToSum", purchaseAmount.doubleValue());
        event.putString("fb_currency", currency.getCurrencyCode());
        Log.d(TAG, "logPurchase " + purchaseAmount + " " + currency + " " + parameters);
    }

    public void logPushNotificationOpen(Bundle payload) {
        Log.d(TAG, "logPushNotificationOpen " + payload);
    }
}
