package com.telbero.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.telbero.android.app.AppRegistry;
import com.telbero.android.app11625.R;
import com.telbero.android.core.app.AppConfig;
import com.telbero.android.core.network.ApiClient;
import com.telbero.android.lib.controller.appconfig.config.ServerConfigState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/** The launcher screen on the app as SGApplication sets it up. */
@RunWith(RobolectricTestRunner.class)
public class SGStartupPageTest {

    @Test
    public void theApplicationFillsTheAppSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.codeBase), AppConfig.codebase);
        assertEquals(app.getResources().getBoolean(R.bool.debug), AppConfig.debugEnabled);

        Map<String, String> params = ApiClient.defaultParams();
        assertEquals(AppConfig.codebase, params.get("codebase"));
        assertNotNull(AppConfig.appVersion);
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, params.get("appVersion"));
        assertEquals(app.getResources().getBoolean(R.bool.isTabletApp) ? "tablet" : "phone", params.get("interfaceType"));
    }

    @Test
    public void startingChecksForUpdatesAndMovesTheLegacyCache() {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase legacy = app.openOrCreateDatabase("telbero_sql_based_web_cache_engine.db", 0, null);
        legacy.execSQL("CREATE TABLE variable_entry_table (name TEXT, value TEXT,context TEXT, PRIMARY KEY (name, context))");
        legacy.execSQL("INSERT INTO variable_entry_table VALUES ('autologinKey', 'key-42', 'null')");
        legacy.setVersion(15);
        legacy.close();

        Robolectric.buildActivity(SGStartupPage.class).setup();

        assertTrue(AppRegistry.instance.storage.isFirstLaunch());
        assertFalse(app.getDatabasePath("telbero_sql_based_web_cache_engine.db").exists());
        assertEquals("key-42", AppRegistry.instance.cacheManager.findPageByUrl("autologinKey", "null").key);
    }

    @Test
    public void asksForTheServerWhenServerSelectionIsOn() {
        AppConfig.serverSelectionEnabled = true;
        try {
            Robolectric.buildActivity(SGStartupPage.class).setup();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(ServerConfigState.isSelected());
            assertEquals(1, AppRegistry.instance.sessionManager.getInt("sg_sp_app_config_saved_config", 0));
        } finally {
            AppConfig.serverSelectionEnabled = false;
        }
    }
}
