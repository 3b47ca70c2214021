package com.telbero.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.telbero.android.core.app.AppConfig;
import com.telbero.android.core.logger.LogUrls;
import com.telbero.android.lib.R;
import com.telbero.android.lib.controller.appconfig.config.ServerConfigState;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler;
import com.telbero.android.lib.controller.push.SGFirebaseMessagingService;
import com.telbero.android.lib.controller.webview.SGJavascriptInterface;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.navigationstack.SGMainWebView;
import com.telbero.android.lib.view.custom.navigationstack.SGNavigationStackView;
import com.telbero.android.view.SGStartupPage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ShopApiServer;

/**
 * The app started as Android starts it, on the shop API server stand-in, with the test in the page's
 * place (Robolectric runs no JavaScript). Test classes that use it name {@link Scripts} in
 * {@code @Config(shadows = ...)}.
 */
public final class RunningApp {

    /** Keeps every script the app runs in a web view. */
    @Implements(WebView.class)
    public static class Scripts extends ShadowWebView {
        public final List<String> scripts = new ArrayList<>();

        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            super.evaluateJavascript(script, callback);
            scripts.add(script);
        }
    }

    public final ShopApiServer server;
    public final ActivityController<SGStartupPage> controller;
    public final SGStartupPage activity;
    public final SGMainWebView main;

    /** Starts the server stand-in and the launcher activity, and waits for the main page and its lib. */
    public RunningApp() throws Exception {
        this(null);
    }

    /** The same, launched with the given intent (null: the launcher's). */
    public RunningApp(Intent launch) throws Exception {
        this(launch, true);
    }

    /** The same; without libReady the main page is loaded but its lib not yet found. */
    public RunningApp(boolean libReady) throws Exception {
        this(null, libReady);
    }

    private RunningApp(Intent launch, boolean libReady) throws Exception {
        // The shop data folder comes from -Dshop.data, else stubs/shop relative to the working
        // directory.
        server = serve(new File(System.getProperty("shop.data", "stubs/shop")));
        controller = Robolectric.buildActivity(SGStartupPage.class, launch).setup();
        activity = controller.get();
        // The configuration page only appears when server selection is on (as with the mcc001
        // resources); otherwise the start goes straight on.
        if (activity.findViewById(R.id.btn_ConfirmInput) != null) {
            confirmAppConfig();
        }
        // The server answers on its own threads, so this waits until the main web view exists and
        // has had its page data loaded.
        runUntil(() -> find(activity.getWindow().getDecorView(), SGMainWebView.class) != null
                && Shadow.<ShadowWebView>extract(find(activity.getWindow().getDecorView(), SGMainWebView.class))
                        .getLastLoadDataWithBaseURL() != null);
        main = find(activity.getWindow().getDecorView(), SGMainWebView.class);
        if (libReady) {
            // Without this the page counts as loaded but its lib is not found, which is what
            // RunningApp(false) leaves for the test.
            pageReady(main);
        }
    }

    /**
     * The server selection's app configuration page, confirmed as a user fills it: the app identifier of
     * -Dapp.identifier (else as shown), the stand-in's API URL.
     */
    private void confirmAppConfig() {
        EditText identifier = activity.findViewById(R.id.et_AppIdentifier);
        EditText apiUrl = activity.findViewById(R.id.et_ApiServerUrl);
        System.out.println("[app] app configuration page: " + identifier.getText() + " " + apiUrl.getText());
        // The identifier shown is kept unless -Dapp.identifier is set.
        identifier.setText(System.getProperty("app.identifier", identifier.getText().toString()));
        apiUrl.setText(server.url());
        activity.findViewById(R.id.btn_ConfirmInput).performClick();
        System.out.println("[app] confirmed: " + identifier.getText() + " " + apiUrl.getText());
    }

    /** Starts the server stand-in on the shop data folder, the app's URLs on it, for a new process. */
    public static ShopApiServer serve(File shop) throws IOException {
        ShopApiServer server = new ShopApiServer(shop).start(0);
        // These static URLs must point at this server before any activity starts, since the app
        // reads them on start.
        AppConfig.apiUrl = server.url();
        LogUrls.errorUrl = server.url() + "applog/error";
        LogUrls.debugUrl = server.url() + "applog/debug";
        // Earlier tests in the same JVM leave static state behind; it is reset here.
        newProcess();
        return server;
    }

    /** A new process: the command handlers and the server selection kept for the process (by an app started before) are gone. */
    public static void newProcess() {
        // These private static field names must match the app's fields; a rename fails only at run
        // time, in ReflectionHelpers.
        ReflectionHelpers.setStaticField(ServerConfigState.class, "selected", false);
        ReflectionHelpers.setStaticField(SGCommandHandler.class, "sgCommandHandlerMap", new HashMap<>());
        ReflectionHelpers.setStaticField(SGCommandHandler.class, "handlerFactory", null);
    }

    /** What the page's lib does once the page is shown: Android reports the page finished, the lib is found. */
    public static void pageReady(SGWebView view) {
        ShadowWebView shadow = Shadow.extract(view);
        ShadowWebView.LoadDataWithBaseURL page = shadow.getLastLoadDataWithBaseURL();
        // The finished URL is the base URL of the last loadDataWithBaseURL, else the last loadUrl.
        shadow.getWebViewClient().onPageFinished(view, page != null ? page.baseUrl : shadow.getLastLoadedUrl());
        // The lib check must be the last script run, because the callback answered next belongs to
        // it.
        assertEquals("!!(document.getElementById('libshopgate'))", shadow.getLastEvaluatedJavascript());
        // JavaScript gives back its boolean as the text "true".
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        idle();
    }

    public void stop() {
        server.stop();
    }

    /** Runs the page's commands, as its script calls SGJavascriptBridge. */
    public void pageSends(SGWebView view, String commands) {
        ((SGJavascriptInterface) Shadow.<ShadowWebView>extract(view).getJavascriptInterface("SGJavascriptBridge"))
                .dispatchCommandsStringForVersion(commands, "20.0");
        idle();
    }

    public static List<String> scripts(SGWebView view) {
        return Shadow.<Scripts>extract(view).scripts;
    }

    /** The scripts of the view that fire the event. */
    public static List<String> events(SGWebView view, String name) {
        List<String> found = new ArrayList<>();
        for (String script : scripts(view)) {
            // The closing quote keeps an event "cart" from matching "cartUpdated".
            if (script.contains("SGEvent.fireEvent(\"" + name + "\"")) {
                found.add(script);
            }
        }
        return found;
    }

    /** Whether the page on top of the shown tab has loaded content with the text. */
    public boolean shows(String text) {
        ViewGroup content = activity.findViewById(R.id.viewGroupMainContent);
        // The last child of the content is taken as the shown tab, and the last page in its
        // container as the top one.
        ViewGroup pages = ((SGNavigationStackView) content.getChildAt(content.getChildCount() - 1)).mainViewContainer;
        ShadowWebView.LoadDataWithBaseURL page = Shadow.<ShadowWebView>extract(
                find(pages.getChildAt(pages.getChildCount() - 1), SGMainWebView.class)).getLastLoadDataWithBaseURL();
        return page != null && page.data.contains(text);
    }

    /** Whether the overlay shows once its fade, if any, has played. */
    public static boolean showing(View overlay) {
        // One second lets a fade run out; a longer fade would still be under way when visibility
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return overlay.getVisibility() == View.VISIBLE;
    }

    /** Hands a message with the given data (names and values) to the app's messaging service; the notification it posted. */
    public static Notification receivePush(String... data) {
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT);
        // Names and values come in pairs: ("title", "Hi") sets one extra. An odd count throws.
        for (int i = 0; i < data.length; i += 2) {
            message.putExtra(data[i], data[i + 1]);
        }
        // Flags 0 and start id 1, as for a first start.
        Robolectric.buildService(SGFirebaseMessagingService.class, message).create().startCommand(0, 1);
        List<Notification> shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // This gives null when nothing was posted, else the notification posted last.
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /** The first view of the type in the tree, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        List<T> found = findAll(view, type, new ArrayList<>());
        return found.isEmpty() ? null : found.get(0);
    }

    /** The views of the type in the tree, in tree order, added to found. */
    public static <T extends View> List<T> findAll(View view, Class<T> type, List<T> found) {
        // The root is counted too, and matches come depth first, parent before children.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findAll(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (the server answers on its own threads) until the condition holds, at most 20 s. */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        // The sleep gives the server threads time to answer between looper runs.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        // This is checked once more after the 20 s, so a timeout fails here.
        assertTrue(done.getAsBoolean());
    }
}
