/*
 * Lets an app supply a PlotConfiguration through a broadcast: onReceive reads the extras, builds a
 * ConfigCallback with a CallTracker, and hands both to the subclass's loadConfig, which must call
 * loadWithConfig once. For a normal hook the callback starts Plot with the configuration. For a
 * test hook, built by createTestConfigHookIntent, it stores the configuration in a static field
 * under a shared lock instead, and getTestConfiguration waits on that lock for it to appear.
 * Broadcasts without extras are ignored, and exceptions in onReceive are logged rather than
 * thrown.
 */
package com.calravik.retail.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calravik.retail.android.internal.CallTracker;
import com.calravik.retail.android.internal.util.ActionResolver;
import com.calravik.retail.android.internal.util.Logger;

/**
 * Use this class to configure Plot using {@link PlotConfiguration}.
 *
 * Extend this BroadcastReceiver and pass the configuration to <code>callback.loadWithConfig</code>.
 */
public abstract class ConfigHookBroadcastReceiver extends BroadcastReceiver {

    protected Context appContext = null;
    /**
     * Written by publishTestConfiguration and read by getTestConfiguration, both synchronizing on
     * lock.
     */
    private static PlotConfiguration testConfiguration = null;
    private static final Object lock = new Object();

    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            appContext = context.getApplicationContext();

            Bundle extras = intent.getExtras();

            if (extras != null) {
                final boolean forceUpdateLocation = extras.getBoolean("forceUpdateLocation");
                final boolean startPlot = extras.getBoolean("startPlot");
                // A missing plotConfiguration extra gives null, which is still passed on to
                // loadConfig.
                final PlotConfiguration configuration = (PlotConfiguration) extras.getSerializable("plotConfiguration");
                // Missing booleans read as false, so a hook without these extras neither forces a
                // location update nor starts Plot and is not treated as a test.
                final boolean isTest = extras.getBoolean("isTest", false);

                CallTracker tracker = TrackerFactory.forContext(appContext).create("ConfigHook");
                loadConfig(configuration, new ConfigCallback(isTest, forceUpdateLocation, startPlot, appContext, tracker));
            }
        } catch (Exception e) {
            Logger.error(context, "ConfigHookBroadcastReceiver", "Unhandled exception in Config Hook", e);
        }
    }

    public static Intent createTestConfigHookIntent(Context context, PlotConfiguration configuration) {
        String intentAction = "plot.ConfigHook";
        String hookAction = ActionResolver.resolveAction(context, intentAction);

        Intent intent = new Intent(hookAction);
        // Limits delivery to receivers in the calling app's own package.
        intent.setPackage(context.getPackageName());

        intent.putExtra("forceUpdateLocation", false);
        intent.putExtra("startPlot", false);
        intent.putExtra("plotConfiguration", configuration);
        intent.putExtra("isTest", true);

        return intent;
    }

    public static PlotConfiguration getTestConfiguration() {
        synchronized (lock) {
            PlotConfiguration current = testConfiguration;

            // Up to three one-second waits, so a caller blocks about three seconds at most;
            // notifyAll from publishTestConfiguration ends a wait early, and the field is
            // rechecked after every wake. An interrupt returns null at once.
            for (int i = 0; i < 3; i++) {
                if (current != null) {
                    return current;
                }

                try {
                    lock.wait(1000);
                } catch (InterruptedException e) {
                    return null;
                }

                current = testConfiguration;
            }
        }

        // Null here means no test configuration was published during the waits.
        return testConfiguration;
    }

    static void publishTestConfiguration(PlotConfiguration configuration) {
        synchronized (lock) {
            testConfiguration = configuration;
            lock.notifyAll();
        }
    }

    /**
     * A LoadConfigCallback is given as a parameter to {@link ConfigHookBroadcastReceiver#loadConfig(PlotConfiguration, LoadConfigCallback)}.
     *
     * It lets you provide a configuration from the loadConfig-method.
     */
    public interface LoadConfigCallback {
        void loadWithConfig(PlotConfiguration configuration);
    }

    static final class ConfigCallback implements LoadConfigCallback {
        private final boolean forceUpdateLocation;
        private final boolean startPlot;
        private final boolean isTest;
        private Context context;
        private boolean loaded = false;
        private final CallTracker tracker;

        public ConfigCallback(boolean isTest, boolean forceUpdateLocation, boolean startPlot, Context context, CallTracker tracker) {
            this.isTest = isTest;
            this.forceUpdateLocation = forceUpdateLocation;
            this.startPlot = startPlot;
            this.context = context;
            this.tracker = tracker;
        }

        @Override
        public final void loadWithConfig(PlotConfiguration configuration) {
            // loaded is set before the work runs, so even a load that throws cannot be repeated.
            if (loaded) {
                throw new IllegalStateException("The callback is called more than once.");
            }

            loaded = true;

            try {
                if (isTest) {
                    publishTestConfiguration(configuration);
                } else {
                    Plot.start(context, configuration, forceUpdateLocation, startPlot);
                }
            } finally {
                // The tracker is ended whether publishing or starting Plot succeeds or throws.
                tracker.end();
            }

            // Cleared only after a normal return, dropping this callback's hold on the context.
            context = null;
        }
    }

    /**
     * Implement this method to run Plot with your configuration.
     */
    public abstract void loadConfig(PlotConfiguration configuration, LoadConfigCallback callback);
}
