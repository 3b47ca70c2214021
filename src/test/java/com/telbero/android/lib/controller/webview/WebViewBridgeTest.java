package com.telbero.android.lib.controller.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.telbero.android.core.app.AppConfig;
import com.telbero.android.core.app.AppGlobals;
import com.telbero.android.core.logger.LogUrls;
import com.telbero.android.lib.controller.AppComponents;
import com.telbero.android.lib.controller.util.DisplayUtils;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.navigationstack.SGMainWebView;
import com.telbero.android.start.RunningApp;
import com.telbero.android.view.SGStartupPage;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ShopApiServer;

/**
 * The web views of the started app, with the test in the page's place (Robolectric runs no JavaScript):
 * it calls SGJavascriptBridge, answers the app's queries and reads the scripts the app runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewBridgeTest.ScriptRecordingWebView.class)
public class WebViewBridgeTest {

    /** Keeps every script the app runs in a web view. */
    @Implements(WebView.class)
    public static class ScriptRecordingWebView extends ShadowWebView {
        final List<String> scripts = new ArrayList<>();

        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            super.evaluateJavascript(script, callback);
            scripts.add(script);
        }
    }

    private ShopApiServer server;
    private ActivityController<SGStartupPage> controller;
    private SGStartupPage activity;
    private AppComponents components;
    private SGMainWebView main;

    @Before
    public void startApp() throws Exception {
        server = new ShopApiServer(new File("stubs/shop")).start(0);
        AppConfig.apiUrl = server.url();
        LogUrls.errorUrl = server.url() + "applog/error";
        LogUrls.debugUrl = server.url() + "applog/debug";
        RunningApp.newProcess();
        controller = Robolectric.buildActivity(SGStartupPage.class).setup();
        activity = controller.get();
        components = activity.mainController;
        runUntil(() -> mainView() != null && shadow(mainView()).getLastLoadDataWithBaseURL() != null);
        main = mainView();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void pageCommandsRunAndTheirAnswersReachTheCallingPage() throws Exception {
        pageLoadedWithLib(main);
        assertTrue(indexOf(main, "SGEvent.fireEvent(\"pageContext\", [{\"type\":\"content\"") >= 0);

        bridge(main).dispatchCommandsStringForVersion("[{\"c\":\"setWebStorageEntry\",\"p\":{\"name\":\"cart\",\"value\":\"3 items\"}},"
                + "{\"c\":\"getWebStorageEntry\",\"p\":{\"name\":\"cart\",\"serial\":7}}]", "20.0");
        idle();

        assertTrue(lastScript(main).startsWith("SGEvent.fireEvent(\"webStorageResponse\", [\"7\","));
        assertTrue(lastScript(main).endsWith(",\"3 items\"]);"));
    }

    @Test
    public void eventsWaitForTheSplashAndThePageContextAndGoToRegisteredViews() throws Exception {
        bridge(main).dispatchCommandsStringForVersion("[{\"c\":\"registerEvents\",\"p\":{\"events\":[\"cartChanged\"]}}]", "20.0");
        idle();

        components.webViewCacheEntries.onActivated();
        components.webViewCacheEntries.broadcastEvent("cartChanged", new JSONArray().put(1));
        components.webViewCacheEntries.onDeactivated();
        idle();
        assertEquals(-1, indexOf(main, "SGEvent.fireEvent(\"cartChanged\""));

        pageLoadedWithLib(main);
        int context = indexOf(main, "SGEvent.fireEvent(\"pageContext\"");
        int held = indexOf(main, "SGEvent.fireEvent(\"cartChanged\", [1]);");
        assertTrue(context >= 0 && held > context);

        components.webViewCacheEntries.broadcastEvent("cartChanged", new JSONArray().put(2));
        idle();
        assertEquals("SGEvent.fireEvent(\"cartChanged\", [2]);", lastScript(main));
    }

    @Test
    public void apiPagesComeFromTheServerThenFromTheCache() {
        ShadowWebView.LoadDataWithBaseURL page = shadow(main).getLastLoadDataWithBaseURL();
        assertTrue(page.data.contains("Welcome to the shop"));
        assertFalse(main.getCached());

        SGWebView second = components.webViewLoader.createWebView("preview", null);
        components.webViewNavigator.loadSource(second, "sgapi:page/start");
        assertEquals(page.data, shadow(second).getLastLoadDataWithBaseURL().data);
        assertTrue(second.getCached());

        components.webViewNavigator.loadSource(second, "https://shop.example/help");
        assertEquals("https://shop.example/help", shadow(second).getLastLoadedUrl());
    }

    @Test
    public void aPreloadedPageComesFromTheServerIntoItsOwnView() throws Exception {
        bridge(main).dispatchCommandsStringForVersion("[{\"c\":\"preloadView\",\"p\":{\"src\":\"sgapi:page/product/1\"}}]", "20.0");
        idle();
        SGWebView preview = components.preloadManager.getPreloadedView("sgapi:page/product/1");
        runUntil(() -> shadow(preview).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadow(preview).getLastLoadDataWithBaseURL().data.contains("A fine product."));
        assertFalse(shadow(main).getLastLoadDataWithBaseURL().data.contains("A fine product."));
    }

    @Test
    public void pageStateAnswersReachTheViewAndItsContainer() {
        main.getJavascriptCallHelper().requestDisallowPullToRefresh();
        shadow(main).getLastEvaluatedJavascriptCallback().onReceiveValue("\"1\"");
        assertFalse(((View) main.getParent()).isEnabled());

        main.getJavascriptCallHelper().requestHeight();
        shadow(main).getLastEvaluatedJavascriptCallback().onReceiveValue("480");
        assertEquals(DisplayUtils.scaleByDpi(480, AppGlobals.startCount), main.getLayoutParams().height);

        shadow(main).pushEntryToHistory("https://shop.example/a");
        shadow(main).pushEntryToHistory("https://shop.example/b");
        assertTrue(main.canGoBack());
    }

    @Test
    public void linksOfOtherKindsLeaveTheWebView() {
        shadowOf(activity).clearNextStartedActivities();
        assertTrue(shadow(main).getWebViewClient().shouldOverrideUrlLoading(main, "mailto:help@shop.example"));
        assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).getNextStartedActivity().getAction());

        assertTrue(shadow(main).getWebViewClient().shouldOverrideUrlLoading(main, "market://details?id=shop"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        assertTrue(shadow(main).getWebViewClient().shouldOverrideUrlLoading(main, "tel:+4912345"));
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        assertFalse(shadow(main).getWebViewClient().shouldOverrideUrlLoading(main, "https://shop.example/"));
    }

    @Test
    public void sgcmdLinksRunTheirCommandsForTheCallingView() throws Exception {
        pageLoadedWithLib(main);
        shadow(main).getWebViewClient().shouldOverrideUrlLoading(main, "sgcmd:{\"ver\":\"20.0\",\"cmds\":[{\"c\":\"getWebStorageEntry\","
                + "\"p\":{\"name\":\"none\",\"serial\":1}}]}");
        idle();
        assertEquals("SGEvent.fireEvent(\"webStorageResponse\", [\"1\",null,null]);", lastScript(main));
    }

    @Test
    public void aGeolocationPromptWaitsForThePermission() {
        boolean[] answer = new boolean[1];
        shadow(main).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://shop.example",
                (origin, allow, retain) -> answer[0] = allow);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(4, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(answer[0]);
    }

    @Test
    public void pipelineAnswersGoBackToTheAskingView() throws Exception {
        pageLoadedWithLib(main);
        bridge(main).dispatchCommandsStringForVersion("[{\"c\":\"sendPipelineRequest\",\"p\":{\"name\":\"getCart\",\"serial\":\"5\",\"input\":{}}}]", "20.0");
        idle();
        components.commandHandlerHelper.executeCommandCollectionFromString(null, "{\"ver\":\"20.0\",\"cmds\":[{\"c\":\"pipelineResponse\","
                + "\"p\":{\"serial\":\"" + main.getUniqueId() + ":5\",\"output\":{\"items\":2}}}]}");
        idle();
        assertEquals("SGEvent.fireEvent(\"pipelineResponse\", [null,\"5\",{\"items\":2}]);", lastScript(main));
    }

    @Test
    public void theManagerPausesResumesAndDestroysItsViews() {
        SGWebView view = components.webViewLoader.createWebView("notification", null);
        assertEquals(view, components.webViewLoader.getWebView(view.getUniqueId()));
        assertTrue(view.getSettings().getUserAgentString().contains(" libshopgate/20.0 ("));

        controller.pause().resume();
        assertTrue(shadow(view).wasOnPauseCalled());
        assertTrue(shadow(view).wasOnResumeCalled());

        view.destroyView();
        assertNull(components.webViewLoader.getWebView(view.getUniqueId()));
    }

    /** What the page's lib does once the page is shown: Android reports the page finished, the lib is found. */
    private void pageLoadedWithLib(SGWebView view) {
        ScriptRecordingWebView shadow = shadow(view);
        shadow.getWebViewClient().onPageFinished(view, shadow.getLastLoadDataWithBaseURL().baseUrl);
        assertEquals("!!(document.getElementById('libshopgate'))", shadow.getLastEvaluatedJavascript());
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        idle();
    }

    private static SGJavascriptInterface bridge(SGWebView view) {
        return (SGJavascriptInterface) shadow(view).getJavascriptInterface("SGJavascriptBridge");
    }

    private static ScriptRecordingWebView shadow(SGWebView view) {
        return Shadow.extract(view);
    }

    private static List<String> scripts(SGWebView view) {
        return shadow(view).scripts;
    }

    /** Index of the first script that starts with the given text, or -1. */
    private static int indexOf(SGWebView view, String start) {
        List<String> scripts = scripts(view);
        for (int i = 0; i < scripts.size(); i++) {
            if (scripts.get(i).startsWith(start) || scripts.get(i).contains(";" + start)) {
                return i;
            }
        }
        return -1;
    }

    private static String lastScript(SGWebView view) {
        List<String> scripts = scripts(view);
        assertFalse(scripts.isEmpty());
        return scripts.get(scripts.size() - 1);
    }

    private SGMainWebView mainView() {
        return find(activity.getWindow().getDecorView());
    }

    private static SGMainWebView find(View view) {
        if (view instanceof SGMainWebView) {
            return (SGMainWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SGMainWebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (the server answers on its own threads) until the condition holds, at most 20 s. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
