/*
 * Checks what the application and its launcher activity SGStartupPage do on the Robolectric
 * application. It covers the static AppConfig values and the ApiClient default parameters, then
 * the move of a legacy web cache database into the cache manager. It also covers the server
 * selection form shown under the mcc001 qualifier. The last test fills that form against a local
 * ShopApiServer, then simulates a restart with onCreate and RunningApp.newProcess to check that
 * the saved settings are used without showing the form again.
 */
package com.telbero.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telbero.android.app.AppRegistry;
import com.telbero.android.app11625.R;
import com.telbero.android.core.app.AppConfig;
import com.telbero.android.core.network.ApiClient;
import com.telbero.android.start.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Map;

import stubserver.ShopApiServer;

/** The launcher screen on the app as SGApplication sets it up. */
@RunWith(RobolectricTestRunner.class)
public class SGStartupPageTest {

    @Test
    public void theApplicationFillsTheAppSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Codebase and debug flag are copied from resources into AppConfig, and the default
        // request parameters reuse them.
        assertEquals(app.getString(R.string.codeBase), AppConfig.codebase);
        assertEquals(app.getResources().getBoolean(R.bool.debug), AppConfig.debugEnabled);

        Map<String, String> params = ApiClient.defaultParams();
        assertEquals(AppConfig.codebase, params.get("codebase"));
        assertNotNull(AppConfig.appVersion);
        // appVersion equals the installed versionName, and interfaceType follows the isTabletApp
        // resource: "tablet" if it is true, otherwise "phone".
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, params.get("appVersion"));
        assertEquals(app.getResources().getBoolean(R.bool.isTabletApp) ? "tablet" : "phone", params.get("interfaceType"));
    }

    @Test
    public void startingChecksForUpdatesAndMovesTheLegacyCache() {
        Application app = RuntimeEnvironment.getApplication();
        // Builds a legacy database with one autologinKey entry in context "null" at version 15,
        // closed so that startup can open and move it.
        SQLiteDatabase legacy = app.openOrCreateDatabase("telbero_sql_based_web_cache_engine.db", 0, null);
        legacy.execSQL("CREATE TABLE variable_entry_table (name TEXT, value TEXT,context TEXT, PRIMARY KEY (name, context))");
        legacy.execSQL("INSERT INTO variable_entry_table VALUES ('autologinKey', 'key-42', 'null')");
        legacy.setVersion(15);
        legacy.close();

        // Setting up the activity runs startup; afterwards the legacy file must be gone and its
        // entry must be readable through the cache manager under the same name and context.
        Robolectric.buildActivity(SGStartupPage.class).setup();

        assertTrue(AppRegistry.instance.storage.isFirstLaunch());
        assertFalse(app.getDatabasePath("telbero_sql_based_web_cache_engine.db").exists());
        assertEquals("key-42", AppRegistry.instance.cacheManager.findPageByUrl("autologinKey", "null").key);
    }

    @Test
    @Config(qualifiers = "mcc001")
    public void theServerSelectionStartsWithTheConfigurationOfTheAppConfigurationPage() throws Exception {
        // Port 0 lets the server pick a free port; its url() is then typed into the form.
        ShopApiServer server = new ShopApiServer(new File("stubs/shop")).start(0);
        RunningApp.newProcess();
        SGStartupPage cancelled = Robolectric.buildActivity(SGStartupPage.class).setup().get();
        // Cancelling the form finishes the activity.
        cancelled.findViewById(R.id.btn_CancelInput).performClick();
        assertTrue(cancelled.isFinishing());

        SGStartupPage start = Robolectric.buildActivity(SGStartupPage.class).setup().get();
        ((EditText) start.findViewById(R.id.et_AppIdentifier)).setText("my-own-shop");
        ((EditText) start.findViewById(R.id.et_ApiServerUrl)).setText(server.url());
        ((CheckBox) start.findViewById(R.id.cb_SaveConfig)).setChecked(true);
        ((EditText) start.findViewById(R.id.et_NsLoggerPort)).setText("80a");
        start.findViewById(R.id.btn_ConfirmInput).performClick();
        assertNotNull(start.findViewById(R.id.btn_ConfirmInput));
        ((EditText) start.findViewById(R.id.et_NsLoggerPort)).setText("5000");
        start.findViewById(R.id.btn_ConfirmInput).performClick();
        RunningApp.runUntil(() -> server.received.size() > 0);
        assertNull(start.findViewById(R.id.btn_ConfirmInput));

        // A new onCreate and newProcess act as a restart; because the configuration was saved, no
        // form appears and an appStart reaches the same server after the first received command.
        RuntimeEnvironment.getApplication().onCreate();
        RunningApp.newProcess();
        SGStartupPage next = Robolectric.buildActivity(SGStartupPage.class).setup().get();
        RunningApp.runUntil(() -> server.receivedNames().lastIndexOf("appStart") > 0);
        server.stop();
        assertNull(next.findViewById(R.id.btn_ConfirmInput));
        // Every appStart the server recorded must carry the identifier typed into the form and
        // mark the app as a development app.
        for (Map<String, Object> command : server.received) {
            if ("appStart".equals(command.get("c"))) {
                assertEquals("my-own-shop", ((Map<?, ?>) command.get("p")).get("appIdentifier"));
                assertEquals(true, ((Map<?, ?>) command.get("p")).get("isDevelopmentApp"));
            }
        }
    }
}
