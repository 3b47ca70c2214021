/*
 * Checks AppUpdateDetector against a real PreferenceStore of the Robolectric app. The first check
 * stores the installed version code and reports a first launch, and a repeat with the same stored
 * code reports nothing. A lower stored code reports an update. It also checks that isIgnoreCache
 * reflects an int stored under its key.
 */
package com.telbero.android.core.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.telbero.android.core.preferences.PreferenceStore;
import com.telbero.android.core.preferences.PreferenceStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** First launch and update detection over the app's preference store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUpdateDetectorTest {

    @Test
    public void tellsFirstLaunchAndUpdatesToTheListeners() {
        final Application app = RuntimeEnvironment.getApplication();
        // The package manager shadow sets the installed versionCode to 42, and the detector
        // compares it with the stored value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 42;
        PreferenceStore prefs = new PreferenceStoreProvider(() -> app).get();
        AppUpdateDetector detector = new AppUpdateDetector(app, prefs);
        final int[] calls = {0};
        detector.addListener(() -> calls[0]++);

        detector.checkForUpdate();
        assertTrue(detector.isFirstLaunch());
        assertEquals(42, prefs.getInt("sg_app_version", -1));

        // same version again: nothing to tell
        detector.checkForUpdate();
        assertFalse(detector.isFirstLaunch() || detector.isAppUpdated());

        // Storing 41 makes the installed 42 newer, so the next check must report an update.
        prefs.putInt("sg_app_version", 41);
        detector.checkForUpdate();
        assertTrue(detector.isAppUpdated());
        // The listener runs for the first launch and for the update, but not for the unchanged
        // check in between: 2 calls.
        assertEquals(2, calls[0]);
    }

    @Test
    public void ignoreCacheIsTheStoredIntOne() {
        final Application app = RuntimeEnvironment.getApplication();
        PreferenceStore prefs = new PreferenceStoreProvider(() -> app).get();
        // A fresh store has no value under the key, so the result is false; after 1 is stored it
        // is true.
        assertFalse(prefs.isIgnoreCache());
        prefs.putInt("sg_sp_app_config_ignore_cache", 1);
        assertTrue(prefs.isIgnoreCache());
    }
}
