package com.telbero.android.start;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.telbero.android.core.app.AppConfig;
import com.telbero.android.core.logger.LogUrls;
import com.telbero.android.lib.controller.webview.SGJavascriptInterface;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.view.SGStartupPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.ShopApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not a test: surefire's default patterns do not pick it up). Starts the
 * shop API server stand-in, then SGApplication and the launcher activity under Robolectric, runs the
 * main looper until the boot commands have run, passes the page commands of the file named by
 * -Dpage.commands (one JSON command list a line) to the main web view's SGJavascriptBridge, and prints
 * what happened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.PrintingWebView.class)
public class AppStart {

    /** Prints each script and page the app hands to a web view. */
    @Implements(WebView.class)
    public static class PrintingWebView extends ShadowWebView {
        @Override
        protected void loadUrl(String url) {
            super.loadUrl(url);
            System.out.println("[app] web view " + id(this) + " <- " + url);
        }

        @Override
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            System.out.println("[app] web view " + id(this) + " <- page " + baseUrl + ": " + data.replaceAll("\\s+", " "));
        }

        @Override
        protected void evaluateJavascript(String script, android.webkit.ValueCallback<String> callback) {
            super.evaluateJavascript(script, callback);
            System.out.println("[app] web view " + id(this) + " <- script " + script);
        }

        private static String id(Object shadow) {
            return Integer.toHexString(System.identityHashCode(shadow));
        }
    }

    @Test
    public void run() throws Exception {
        ShopApiServer server = new ShopApiServer(new File(System.getProperty("shop.data", "stubs/shop"))).start(0);
        AppConfig.apiUrl = server.url();
        LogUrls.errorUrl = server.url() + "applog/error";
        LogUrls.debugUrl = server.url() + "applog/debug";
        SGStartupPage activity = Robolectric.buildActivity(SGStartupPage.class).setup().get();
        runUntil(() -> server.receivedNames().contains("getPage"), 20000);
        String file = System.getProperty("page.commands");
        if (file != null) {
            SGWebView main = webViews(activity.getWindow().getDecorView(), new ArrayList<>()).get(0);
            SGJavascriptInterface bridge = (SGJavascriptInterface) ((ShadowWebView) Shadow.extract(main))
                    .getJavascriptInterface("SGJavascriptBridge");
            for (String line : Files.readAllLines(new File(file).toPath())) {
                if (!line.isBlank()) {
                    System.out.println("[page] " + line);
                    bridge.dispatchCommandsStringForVersion(line, "20.0");
                    runUntil(() -> false, 1000);
                }
            }
        }
        System.out.println("[summary] server commands received: " + server.receivedNames());
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.startsWith("perform ")) {
                System.out.println("[summary] ran " + item.msg.substring(8));
            }
        }
        for (SGWebView view : webViews(activity.getWindow().getDecorView(), new ArrayList<>())) {
            ShadowWebView shadow = Shadow.extract(view);
            System.out.println("[summary] web view " + view.getClass().getSimpleName() + ": "
                    + (shadow.getLastLoadDataWithBaseURL() != null ? shadow.getLastLoadDataWithBaseURL().baseUrl : shadow.getLastLoadedUrl()));
        }
        server.stop();
    }

    private static List<SGWebView> webViews(View view, List<SGWebView> found) {
        if (view instanceof SGWebView) {
            found.add((SGWebView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                webViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** Runs the main looper (and lets the network threads work) until the condition holds or time is up. */
    static void runUntil(java.util.function.BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
