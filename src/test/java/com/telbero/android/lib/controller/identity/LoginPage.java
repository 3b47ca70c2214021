package com.telbero.android.lib.controller.identity;

import com.telbero.android.start.RunningApp;

import org.robolectric.shadow.api.Shadow;

import java.util.List;

/**
 * The started app's main page in a login test: it registers for events, shows itself (the page
 * context goes out and held events follow) and reads the events the app fires at it.
 */
public final class LoginPage {
    public final RunningApp app;

    public LoginPage(String... events) throws Exception {
        app = new RunningApp();
        // Registers the events and hides the splash screen in one batch, before the page is shown.
        app.pageSends(app.main, "[{\"c\":\"registerEvents\",\"p\":{\"events\":[\"" + String.join("\",\"", events) + "\"]}},"
                + "{\"c\":\"hideSplashScreen\",\"p\":{}}]");
        RunningApp.Scripts shadow = Shadow.extract(app.main);
        // Finishing the page load sends the page context. The script's answer "true" then releases
        // the events held until then.
        shadow.getWebViewClient().onPageFinished(app.main, shadow.getLastLoadDataWithBaseURL().baseUrl);
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        // Runs posted work so held events are fired before the constructor returns.
        RunningApp.idle();
    }

    public void sends(String commands) {
        app.pageSends(app.main, commands);
    }

    /** The script of the last event of that name, or "" when none came. */
    public String last(String event) throws InterruptedException {
        // Idles first so events posted by the last command are counted.
        RunningApp.idle();
        List<String> found = RunningApp.events(app.main, event);
        return found.isEmpty() ? "" : found.get(found.size() - 1);
    }
}
