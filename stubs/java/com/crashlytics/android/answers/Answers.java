// Stand-in for Fabric's Answers kit (com.crashlytics.android.answers).
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

/** App analytics: the stand-in logs the events it is given. */
public class Answers extends Kit {
    /** The kit of the started Fabric instance, or null before Fabric has started. */
    public static Answers getInstance() {
        return Fabric.getKit(Answers.class);
    }

    public void logCustom(CustomEvent event) {
        Log.d("Answers", "logCustom " + event);
    }
}
