/*
 * Exercises the started app's web views from the page side. Robolectric runs no JavaScript, so
 * each test pushes bridge commands with pageSends or calls the view clients directly, then
 * inspects the scripts the app evaluated. The RunningApp.Scripts shadow records those scripts for
 * each view. A fresh RunningApp is started before each test and stopped after it, so views, caches
 * and server state stay separate between tests. The indexOf and lastScript helpers read the
 * recorded script list, where order matters: events held before the page is ready must appear
 * after its pageContext event.
 */
package com.telbero.android.lib.controller.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.telbero.android.core.app.AppGlobals;
import com.telbero.android.lib.controller.AppComponents;
import com.telbero.android.lib.controller.util.DisplayUtils;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.navigationstack.SGMainWebView;
import com.telbero.android.start.RunningApp;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/**
 * The web views of the started app, with the test in the page's place (Robolectric runs no JavaScript):
 * it calls SGJavascriptBridge, answers the app's queries and reads the scripts the app runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningApp.Scripts.class)
public class WebViewBridgeTest {

    private RunningApp app;
    private AppComponents components;
    private SGMainWebView main;

    @Before
    public void startApp() throws Exception {
        app = new RunningApp(false);
        // Tests use the same controller graph and main view the running activity uses, not
        // separately built copies.
        components = app.activity.mainController;
        main = app.main;
    }

    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void pageCommandsRunAndTheirAnswersReachTheCallingPage() throws Exception {
        // After the page reports ready, a pageContext event of type content must be among its
        // scripts.
        RunningApp.pageReady(main);
        assertTrue(indexOf(main, "SGEvent.fireEvent(\"pageContext\", [{\"type\":\"content\"") >= 0);

        // Both commands travel in one batch and run in order, so the get sees the value just set
        // and answers with serial 7.
        app.pageSends(main, "[{\"c\":\"setWebStorageEntry\",\"p\":{\"name\":\"cart\",\"value\":\"3 items\"}},"
                + "{\"c\":\"getWebStorageEntry\",\"p\":{\"name\":\"cart\",\"serial\":7}}]");

        // The answer is a single webStorageResponse event: the serial, as the string "7", comes
        // first and the stored value comes last.
        assertTrue(lastScript(main).startsWith("SGEvent.fireEvent(\"webStorageResponse\", [\"7\","));
        assertTrue(lastScript(main).endsWith(",\"3 items\"]);"));
    }

    @Test
    public void eventsWaitForTheSplashAndThePageContextAndGoToRegisteredViews() throws Exception {
        // main registers for cartChanged before its page is ready, so the broadcast between
        // activation and deactivation must be held rather than evaluated.
        app.pageSends(main, "[{\"c\":\"registerEvents\",\"p\":{\"events\":[\"cartChanged\"]}}]");

        components.webViewCacheEntries.onActivated();
        components.webViewCacheEntries.broadcastEvent("cartChanged", new JSONArray().put(1));
        components.webViewCacheEntries.onDeactivated();
        RunningApp.idle();
        assertEquals(-1, indexOf(main, "SGEvent.fireEvent(\"cartChanged\""));

        // Once ready, the held [1] event is evaluated after pageContext, so the page never sees an
        // event before its context.
        RunningApp.pageReady(main);
        int context = indexOf(main, "SGEvent.fireEvent(\"pageContext\"");
        int held = indexOf(main, "SGEvent.fireEvent(\"cartChanged\", [1]);");
        assertTrue(context >= 0 && held > context);

        // Now that the page is ready, a broadcast is evaluated directly and becomes the newest
        // script.
        components.webViewCacheEntries.broadcastEvent("cartChanged", new JSONArray().put(2));
        RunningApp.idle();
        assertEquals("SGEvent.fireEvent(\"cartChanged\", [2]);", lastScript(main));
    }

    @Test
    public void apiPagesComeFromTheServerThenFromTheCache() {
        // The start page came in as data with a base URL rather than as a URL load, and getCached
        // false marks it as fetched from the server.
        ShadowWebView.LoadDataWithBaseURL page = shadow(main).getLastLoadDataWithBaseURL();
        assertTrue(page.data.contains("Welcome to the shop"));
        assertFalse(main.getCached());

        // A second view loading the same sgapi source gets identical data with getCached true, so
        // the first fetch filled the cache the second load reads.
        SGWebView second = components.webViewLoader.createWebView("preview", null);
        components.webViewNavigator.loadSource(second, "sgapi:page/start");
        assertEquals(page.data, shadow(second).getLastLoadDataWithBaseURL().data);
        assertTrue(second.getCached());

        // A plain https source skips the sgapi path and is loaded as a URL.
        components.webViewNavigator.loadSource(second, "https://shop.example/help");
        assertEquals("https://shop.example/help", shadow(second).getLastLoadedUrl());
    }

    @Test
    public void aPreloadedPageComesFromTheServerIntoItsOwnView() throws Exception {
        // preloadView loads into a separate view, looked up by its source; loading finishes
        // asynchronously, hence runUntil, and main must not get that content.
        app.pageSends(main, "[{\"c\":\"preloadView\",\"p\":{\"src\":\"sgapi:page/product/1\"}}]");
        SGWebView preview = components.preloadManager.getPreloadedView("sgapi:page/product/1");
        RunningApp.runUntil(() -> shadow(preview).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadow(preview).getLastLoadDataWithBaseURL().data.contains("A fine product."));
        assertFalse(shadow(main).getLastLoadDataWithBaseURL().data.contains("A fine product."));

        // The private webViews map is read by reflection to count registered views; a second
        // preload of the same source must not add one.
        Map<?, ?> registered = ReflectionHelpers.getField(components.webViewLoader, "webViews");
        int views = registered.size();
        app.pageSends(main, "[{\"c\":\"preloadView\",\"p\":{\"src\":\"sgapi:page/product/1\"}}]");
        assertEquals(views, registered.size());
    }

    @Test
    public void pageStateAnswersReachTheViewAndItsContainer() {
        // The shadow keeps the callback of the last evaluated script, and the test feeds it the
        // page's answer by hand; the answer "1" must disable the parent container.
        main.getJavascriptCallHelper().requestDisallowPullToRefresh();
        shadow(main).getLastEvaluatedJavascriptCallback().onReceiveValue("\"1\"");
        assertFalse(((View) main.getParent()).isEnabled());

        // The height the page reports is scaled by the screen density before it becomes the layout
        // height.
        main.getJavascriptCallHelper().requestHeight();
        shadow(main).getLastEvaluatedJavascriptCallback().onReceiveValue("480");
        assertEquals(DisplayUtils.scaleByDpi(480, AppGlobals.screenDensity), main.getLayoutParams().height);

        shadow(main).pushEntryToHistory("https://shop.example/a");
        shadow(main).pushEntryToHistory("https://shop.example/b");
        assertTrue(main.canGoBack());
    }

    @Test
    public void linksOfOtherKindsLeaveTheWebView() {
        // Clears earlier intents so each getNextStartedActivity below reads the one started for
        // the link just handled.
        shadowOf(app.activity).clearNextStartedActivities();
        // Returning true keeps the web view from loading the link itself; mailto starts a SENDTO
        // intent, market a VIEW intent.
        assertTrue(shadow(main).getWebViewClient().shouldOverrideUrlLoading(main, "mailto:help@shop.example"));
        assertEquals(Intent.ACTION_SENDTO, shadowOf(app.activity).getNextStartedActivity().getAction());

        assertTrue(shadow(main).getWebViewClient().shouldOverrideUrlLoading(main, "market://details?id=shop"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(app.activity).getNextStartedActivity().getAction());

        // A tel link first requests CALL_PHONE; the dialing intent with the same tel URI starts
        // only after the granted result is delivered.
        assertTrue(shadow(main).getWebViewClient().shouldOverrideUrlLoading(main, "tel:+4912345"));
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(app.activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        app.activity.onRequestPermissionsResult(3, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:+4912345", shadowOf(app.activity).getNextStartedActivity().getDataString());

        // Web links, including one with a bare percent sign, return false so the web view loads
        // them itself.
        assertFalse(shadow(main).getWebViewClient().shouldOverrideUrlLoading(main, "https://shop.example/"));
        assertFalse(shadow(main).getWebViewClient().shouldOverrideUrlLoading(main, "https://shop.example/sale-50%"));
    }

    @Test
    public void aPagesHttpRequestIsAnsweredWithTheResponseOrAnError() throws Exception {
        RunningApp.pageReady(main);
        // Two requests to the server's applog endpoint with serials "1" and "2"; the second sends
        // a header whose value is the number 3.
        String request = "{\"c\":\"sendHttpRequest\",\"p\":{\"url\":\"" + app.server.url() + "applog/debug?m=hi\",\"serial\":";
        app.pageSends(main, "[" + request + "\"1\",\"headers\":{\"Accept\":\"text/plain\"}}},"
                + request + "\"2\",\"headers\":{\"X-Count\":3}}}]");
        // Answers arrive asynchronously, so the test waits until both httpResponse events were
        // evaluated.
        RunningApp.runUntil(() -> RunningApp.events(main, "httpResponse").size() == 2);
        String answers = String.join("\n", RunningApp.events(main, "httpResponse"));
        // Each answer is [error, serial, response]: "1" gets a null error and a response with
        // status 200, while "2" ends with a null response.
        assertTrue(answers, answers.contains("[null,\"1\",{") && answers.contains("\"statusCode\":200"));
        assertTrue(answers, answers.contains("\"2\",null]"));
    }

    @Test
    public void sgcmdLinksRunTheirCommandsForTheCallingView() throws Exception {
        RunningApp.pageReady(main);
        // An sgcmd URL carries a whole versioned command collection; its answer goes to the view
        // that followed the link, with nulls for the missing entry.
        shadow(main).getWebViewClient().shouldOverrideUrlLoading(main, "sgcmd:{\"ver\":\"20.0\",\"cmds\":[{\"c\":\"getWebStorageEntry\","
                + "\"p\":{\"name\":\"none\",\"serial\":1}}]}");
        RunningApp.idle();
        assertEquals("SGEvent.fireEvent(\"webStorageResponse\", [\"1\",null,null]);", lastScript(main));
    }

    @Test
    public void aGeolocationPromptWaitsForThePermission() {
        // A one-element array lets the lambda store the allow flag the prompt callback finally
        // receives.
        boolean[] answer = new boolean[1];
        shadow(main).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://shop.example",
                (origin, allow, retain) -> answer[0] = allow);
        // The prompt asks for fine location before it answers the page at all.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(app.activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Only after the granted result arrives does the callback get allow set to true.
        app.activity.onRequestPermissionsResult(4, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(answer[0]);
    }

    @Test
    public void pipelineAndPluginAnswersGoBackToTheAskingView() throws Exception {
        RunningApp.pageReady(main);
        // A pipeline request and a plugin call share one batch; each answer must find its way back
        // to main, by serial and by the source callback.
        app.pageSends(main, "[{\"c\":\"sendPipelineRequest\",\"p\":{\"name\":\"getCart\",\"serial\":\"5\",\"input\":{}}},"
                + "{\"c\":\"remotePluginProcedureCall\",\"p\":{\"source\":{\"widget\":\"badge\",\"callback\":\"c1\"},"
                + "\"target\":{\"plugin\":\"cart\"},\"functionName\":\"itemCount\",\"params\":[]}}]");
        RunningApp.runUntil(() -> !RunningApp.events(main, "pipelineResponse").isEmpty()
                && !RunningApp.events(main, "remotePluginProcedureCallResponse").isEmpty());
        String pipeline = RunningApp.events(main, "pipelineResponse").get(0);
        assertTrue(pipeline, pipeline.startsWith("SGEvent.fireEvent(\"pipelineResponse\", [null,\"5\",{\"items\":[{\"id\":\"product_1\""));
        String plugin = RunningApp.events(main, "remotePluginProcedureCallResponse").get(0);
        // The plugin answer echoes the callback and the target plugin but carries no webview
        // field.
        assertTrue(plugin, plugin.contains("\"result\":[1]") && plugin.contains("\"plugin\":\"cart\"")
                && plugin.contains("\"callback\":\"c1\"") && !plugin.contains("webview"));
    }

    @Test
    public void aWidgetCallToAMissingViewAnswersTheServerWithAnError() throws Exception {
        // A widget call with no calling view targets view 999, which was never registered; the
        // error goes back to the server as a remoteWidgetProcedureCallResponse.
        components.commandHandlerHelper.executeCommandCollectionFromString(null, "{\"ver\":\"20.0\",\"cmds\":[{\"c\":\"remoteWidgetProcedureCall\","
                + "\"p\":{\"source\":{\"plugin\":\"cart\",\"instance\":\"1\"},\"target\":{\"webview\":\"999\",\"widget\":\"badge\"},"
                + "\"functionName\":\"update\",\"params\":[]}}]}");
        RunningApp.runUntil(() -> app.server.receivedNames().contains("remoteWidgetProcedureCallResponse"));
        Map<?, ?> sent = (Map<?, ?>) app.server.received.get(app.server.receivedNames().indexOf("remoteWidgetProcedureCallResponse")).get("p");
        assertEquals("WebViewNotFound", ((Map<?, ?>) sent.get("error")).get("type"));
    }

    @Test
    public void theManagerPausesResumesAndDestroysItsViews() {
        // createWebView registers the view under its unique id and gives it a user agent with the
        // library token.
        SGWebView view = components.webViewLoader.createWebView("notification", null);
        assertEquals(view, components.webViewLoader.getWebView(view.getUniqueId()));
        assertTrue(view.getSettings().getUserAgentString().contains(" libshopgate/20.0 ("));

        // Pausing and resuming the controller must reach every registered view, this one included.
        app.controller.pause().resume();
        assertTrue(shadow(view).wasOnPauseCalled());
        assertTrue(shadow(view).wasOnResumeCalled());

        // Destroying the view also removes it from the registry, so a lookup by its id then gives
        // null.
        view.destroyView();
        assertNull(components.webViewLoader.getWebView(view.getUniqueId()));
    }

    private static RunningApp.Scripts shadow(SGWebView view) {
        // Returns the Scripts shadow that the Config annotation attaches to every web view; it
        // records evaluated scripts, loads and clients.
        return Shadow.extract(view);
    }

    /** Index of the first script that starts with the given text, or -1. */
    private static int indexOf(SGWebView view, String start) {
        List<String> scripts = RunningApp.scripts(view);
        for (int i = 0; i < scripts.size(); i++) {
            // Several scripts may be evaluated as one string joined by semicolons, so a match
            // right after a semicolon counts as well as one at the start.
            if (scripts.get(i).startsWith(start) || scripts.get(i).contains(";" + start)) {
                return i;
            }
        }
        return -1;
    }

    private static String lastScript(SGWebView view) {
        List<String> scripts = RunningApp.scripts(view);
        // Fails with a clear assertion instead of an index error when nothing was evaluated.
        assertFalse(scripts.isEmpty());
        return scripts.get(scripts.size() - 1);
    }
}
