package com.calravik.retail.android.internal.launch;

import android.annotation.TargetApi;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.calravik.retail.android.internal.storage.Settings2;

/**
 * Launches activity Intents, optionally on top of the app's launch intent.
 *
 */
public final class IntentLauncher {
    /**
     * The Context in which we are running.
     */
    final Context context;

    /**
     * SDK settings.
     */
    private final Settings2 settings;

    /**
     * Constructor.
     *
     * @param context Context.
     * @param settings Settings.
     */
    public IntentLauncher(final Context context, Settings2 settings) {
        this.context = context;
        this.settings = settings;
    }

    /**
     * Launches the given intent, on newer devices optionally with the app's launch intent in the back stack.
     */
    public void launchIntent(final Intent intent) {
        final ActivityStarter starter;
        // TaskStackBuilder from android.app requires Jelly Bean, so older devices start the intent
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            starter = new BackStackActivityStarter();
        } else {
            starter = new DirectActivityStarter();
        }

        // The back-stack choice is read from settings.isAddMainActivityToBackStack(), with an unset value treated as
        // false.
        starter.startActivity(intent, settings.isAddMainActivityToBackStack().isEmpty() ? false : settings.isAddMainActivityToBackStack().get());
    }

    /**
     * May return null when the package has no launcher activity.
     */
    public Intent getLaunchIntent() {
        final PackageManager packageManager = context.getPackageManager();
        return packageManager.getLaunchIntentForPackage(context.getPackageName());
    }


    interface ActivityStarter {
        void startActivity(Intent mainIntent, boolean keepInBackStack);
    }

    final class BackStackActivityStarter implements ActivityStarter {
        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void startActivity(Intent mainIntent, boolean keepInBackStack) {
            if (keepInBackStack) {
                final TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
                final Intent backStackIntent = getLaunchIntent();

                // Without a launch intent only the target activity is started, with nothing
                // beneath it.
                if (backStackIntent != null) {
                    taskStackBuilder.addNextIntent(backStackIntent);
                }

                taskStackBuilder.addNextIntent(mainIntent);
                taskStackBuilder.startActivities();
            } else {
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mainIntent);
            }
        }
    }

    final class DirectActivityStarter implements ActivityStarter {
        @Override
        public void startActivity(Intent mainIntent, boolean keepInBackStack) {
            // setFlags replaces any flags already on the intent with NEW_TASK. keepInBackStack is
            // not used on this path.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainIntent);
        }
    }
}
