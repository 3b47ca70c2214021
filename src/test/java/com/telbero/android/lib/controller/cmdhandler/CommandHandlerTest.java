/*
 * Checks command handling in the started app through two outputs: the SGEvent scripts its pages
 * receive and what the stub server records. Helpers build command lists and send them either
 * through the SGJavascriptBridge interface of a view or as a server collection with no view. They
 * then idle the main looper and read back the serials of webStorageResponse events. Each
 * getWebStorageEntry shows up as one of these serials, so the ordered serials show which commands
 * ran and when. Two tests call SGCommandHandlerUtil and SGCommandHandler_20_0 directly without an
 * app, to check specification validation and that every command has a spec.
 */
package com.telbero.android.lib.controller.cmdhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.telbero.android.app.AppRegistry;
import com.telbero.android.lib.controller.AppComponents;
import com.telbero.android.lib.controller.failover.FailoverController;
import com.telbero.android.lib.controller.webview.SGJavascriptInterface;
import com.telbero.android.lib.core.cache.PageCallback;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.start.RunningApp;
import com.telbero.android.view.SGStartupPage;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.ShopApiServer;

/**
 * The command machinery of the started app: the boot script with safe boot and failover, a page's command
 * lists, delayed and resource-gated commands, then the rules of spec validation and version selection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningApp.Scripts.class)
public class CommandHandlerTest {

    /**
     * Gives each test its own folder, removed afterwards. The safe-boot test serves its own boot
     * script from it.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private RunningApp app;

    @After
    public void stopServer() {
        // Tests that build no RunningApp leave the field null.
        if (app != null) {
            app.stop();
        }
    }

    @Test
    public void theBootScriptRunsIsKeptAndLeavesNoFailoverTimerBehind() throws Exception {
        app = new RunningApp();
        FailoverController failover = app.activity.mainController.failoverController;
        assertTrue(app.server.receivedNames().contains("appStart"));
        assertTrue(failover.failoverActive);
        assertFalse(failover.booting);
        assertTrue(failover.pendingCommands.isEmpty());
        assertTrue(app.activity.mainController.listenerRegistry.ready);
        // The request handler of the cache manager holds the boot script that was kept: its url
        // and a title containing the script's commands.
        PageCallback boot = AppRegistry.instance.cacheManager.getRequestHandler();
        assertEquals("shop-boot-1", boot.url);
        assertTrue(boot.title.contains("\"hideSplashScreen\""));

        // Moving the main looper clock 21 seconds lets any pending failover timer fire. The error
        // overlay staying hidden shows that none was left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertNotEquals(View.VISIBLE, app.activity.mainController.interjectionOverlay.errorOverlay.getVisibility());
    }

    @Test
    public void whileBootingOnlySafeCommandsRunAndTheRestWaitsForTheBootsResources() throws Exception {
        File shop = temp.newFolder();
        // The bootApp command wraps three commands: start monitoring resources, set the theme
        // variable and hide the splash screen.
        Files.writeString(new File(shop, "boot.json").toPath(), "{\"ver\":\"20.0\",\"cmds\":[{\"c\":\"bootApp\",\"p\":{\"cmds\":["
                + "{\"c\":\"startMonitoringResources\",\"p\":{}},"
                + "{\"c\":\"setVariable\",\"p\":{\"name\":\"theme\",\"value\":\"dark\"}},"
                + "{\"c\":\"hideSplashScreen\",\"p\":{}}]}}]}");
        ShopApiServer server = RunningApp.serve(shop);
        try {
            // Builds the startup activity directly instead of through RunningApp, so this test
            // stops its own server in finally.
            AppComponents components = Robolectric.buildActivity(SGStartupPage.class).setup().get().mainController;
            // Once booting is true, setVariable has already run and set the theme. The registry is
            // not yet ready because the rest waits for the monitored resources to finish.
            RunningApp.runUntil(() -> components.failoverController.booting);
            assertEquals("dark", AppRegistry.instance.configProvider.getString("theme", null));
            assertFalse(components.listenerRegistry.ready);

            // A server-sent stopMonitoringResources with an empty onCompletion list ends the boot
            // and makes the registry ready.
            serverSends(components, "{\"c\":\"stopMonitoringResources\",\"p\":{\"onCompletion\":[]}}");
            assertFalse(components.failoverController.booting);
            assertTrue(components.listenerRegistry.ready);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aPageListSkipsMalformedCommandsAndRunsTheRest() throws Exception {
        app = new RunningApp();
        // Only the fourth entry is answered. The unknown command, the entry with no serial and the
        // one with a string serial are each skipped without stopping the rest of the list.
        app.pageSends(app.main, "[{\"c\":\"noSuchCommand\",\"p\":{}},"
                + "{\"c\":\"getWebStorageEntry\",\"p\":{\"name\":\"cart\"}},"
                + "{\"c\":\"getWebStorageEntry\",\"p\":{\"name\":\"cart\",\"serial\":\"1\"}},"
                + "{\"c\":\"getWebStorageEntry\",\"p\":{\"name\":\"cart\",\"serial\":2}}]");
        assertEquals(Arrays.asList("2"), serials(app.main));
    }

    @Test
    public void aPagesDataRequestIsAnsweredByTheServerAndCarriesTheVariables() throws Exception {
        app = new RunningApp();
        app.pageSends(app.main, "[{\"c\":\"setVariable\",\"p\":{\"name\":\"theme\",\"value\":\"dark\"}},"
                + "{\"c\":\"sendDataRequest\",\"p\":{\"serial\":\"9\",\"src\":\"sgapi:page/product/1\"}}]");
        RunningApp.runUntil(() -> !RunningApp.events(app.main, "dataResponse").isEmpty());
        // Header values come as lists. The last request carried the theme variable as its Theme
        // header.
        assertEquals(Arrays.asList("dark"), app.server.headers.get(app.server.headers.size() - 1).get("Theme"));
        String answer = RunningApp.events(app.main, "dataResponse").get(0);
        // The answer script starts with the serial "9" and status 200, followed by a body
        // containing the product's text.
        assertTrue(answer, answer.startsWith("SGEvent.fireEvent(\"dataResponse\", [\"9\",200,") && answer.contains("Product 1"));
    }

    @Test
    public void delayedCommandsRunAfterTheirDelay() throws Exception {
        app = new RunningApp();
        // A delay of 1.5 seconds, so the command should run at 1500 ms.
        app.pageSends(app.main, "[{\"c\":\"performCommandsAfterDelay\",\"p\":{\"delay\":1.5,"
                + "\"cmds\":[{\"c\":\"getWebStorageEntry\",\"p\":{\"name\":\"cart\",\"serial\":1}}]}}]");
        // At 1400 ms nothing has answered. The next 100 ms reach 1500 ms and the delayed command
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertTrue(serials(app.main).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Arrays.asList("1"), serials(app.main));
    }

    @Test
    public void completionCommandsWaitForTheMonitoredViewsOrTheirTimeout() throws Exception {
        app = new RunningApp();
        SGWebView loading = monitorAViewThatLoads("sgapi:page/product_1");
        // With a timeout of 60 seconds, the completion commands can only run once the loading view
        // finishes.
        app.pageSends(app.main, stopMonitoring(1, 60));
        assertTrue(serials(app.main).isEmpty());
        // The onload command from the loading view ends the monitored load, and the onCompletion
        // command then answers serial 1.
        app.pageSends(loading, "[{\"c\":\"onload\",\"p\":{}}]");
        assertEquals(Arrays.asList("1"), serials(app.main));

        // This view is never finished, so with a 0.3 second timeout serial 2 arrives only after
        // the timeout, which runUntil waits for.
        monitorAViewThatLoads("https://shop.example/help");
        app.pageSends(app.main, stopMonitoring(2, 0.3));
        assertEquals(1, serials(app.main).size());
        RunningApp.runUntil(() -> serials(app.main).size() == 2);
    }

    @Test
    public void parametersAreCheckedAgainstTheirSpecification() {
        // Plain keys are required and keys with a '+' prefix may be missing or null. A nested list
        // or map gives the spec of each element or of the nested object. The tests below keep
        // items present in every case.
        Object spec = Map.of("name", String.class, "+value", Object.class,
                "!items", List.of(Map.of("id", String.class, "+quantity", Double.class)), "+target", Map.of("widget", String.class));
        assertTrue(valid("{\"name\":\"a\",\"items\":[{\"id\":\"1\",\"quantity\":2}]}", spec));
        // An empty items list is valid, as is a null optional value.
        assertTrue(valid("{\"name\":\"a\",\"value\":null,\"items\":[]}", spec));
        assertFalse(valid("{\"items\":[]}", spec));
        assertFalse(valid("{\"name\":1,\"items\":[]}", spec));
        assertFalse(valid("{\"name\":\"a\",\"items\":{}}", spec));
        assertFalse(valid("{\"name\":\"a\",\"items\":[{\"quantity\":2}]}", spec));
        assertFalse(valid("{\"name\":\"a\",\"items\":[],\"target\":{}}", spec));
        // The collection spec rejects a collection that has a version but no cmds.
        assertFalse(valid("{\"ver\":\"20.0\"}", SGCommandHandlerUtil.getCommandCollectionSpecification()));
    }

    @Test
    public void everyCommandOfTheAppsVersionHasItsSpecification() throws Exception {
        // Every public method taking (String, Map, SGWebView) counts as a command. It must have a
        // method named after it plus "_spec" that takes the name and returns a spec that is not
        // null. If getMethod finds no such method it throws, which fails the test.
        SGCommandHandler_20_0 handler = new SGCommandHandler_20_0();
        for (Method command : SGCommandHandler_20_0.class.getMethods()) {
            if (Arrays.equals(command.getParameterTypes(), new Class[]{String.class, Map.class, SGWebView.class})) {
                assertNotNull(command.getName(), SGCommandHandler_20_0.class.getMethod(command.getName() + "_spec", String.class)
                        .invoke(handler, command.getName()));
            }
        }
    }

    @Test
    public void aListRunsOnTheHandlerOfItsVersionAndAnUnknownVersionOnTheCurrentOne() throws Exception {
        app = new RunningApp();
        // Two format slots: the serial of a command wrapped in a zero-delay
        // performCommandsAfterDelay, then the serial of a direct getWebStorageEntry.
        String delayed = "[{\"c\":\"performCommandsAfterDelay\",\"p\":{\"delay\":0,"
                + "\"cmds\":[{\"c\":\"getWebStorageEntry\",\"p\":{\"name\":\"cart\",\"serial\":%d}}]}},"
                + "{\"c\":\"getWebStorageEntry\",\"p\":{\"name\":\"cart\",\"serial\":%d}}]";
        // Version 99.0 is unknown, so the list runs on the current handler and both commands
        // answer.
        send(app.main, String.format(delayed, 1, 2), "99.0");
        assertEquals(Arrays.asList("1", "2"), serials(app.main));

        // For version 1.0 only the direct command's serial 4 comes back and the delayed serial 3
        // does not, so the list ran on another handler than the current one.
        send(app.main, String.format(delayed, 3, 4), "1.0");
        assertEquals(Arrays.asList("1", "2", "4"), serials(app.main));
    }

    /** Starts monitoring resources from the page, then a new view starts loading the source. */
    private SGWebView monitorAViewThatLoads(String source) {
        app.pageSends(app.main, "[{\"c\":\"startMonitoringResources\",\"p\":{}}]");
        AppComponents components = app.activity.mainController;
        // The new view is named "preview" and gets null as the second argument.
        SGWebView view = components.webViewLoader.createWebView("preview", null);
        components.webViewNavigator.loadSource(view, source);
        return view;
    }

    /**
     * The timeout is in seconds, and the onCompletion command answers with the given serial.
     */
    private static String stopMonitoring(int serial, double timeout) {
        return "[{\"c\":\"stopMonitoringResources\",\"p\":{\"timeout\":" + timeout + ",\"onCompletion\":"
                + "[{\"c\":\"getWebStorageEntry\",\"p\":{\"name\":\"cart\",\"serial\":" + serial + "}}]}}]";
    }

    /** A collection from the server: it comes without a web view. */
    private static void serverSends(AppComponents components, String command) {
        // Null stands for the web view because a server collection comes from no page. The wrapper
        // supplies the version and cmds keys the collection spec requires.
        components.commandHandlerHelper.executeCommandCollectionFromString(null,
                "{\"ver\":\"20.0\",\"cmds\":[" + command + "]}");
        RunningApp.idle();
    }

    /**
     * Takes the bridge object registered on the view under "SGJavascriptBridge" from its
     * ShadowWebView and dispatches the list with an explicit version. It then idles the main
     * looper so the commands have run before the caller asserts.
     */
    private static void send(SGWebView view, String commands, String version) {
        ((SGJavascriptInterface) Shadow.<ShadowWebView>extract(view).getJavascriptInterface("SGJavascriptBridge"))
                .dispatchCommandsStringForVersion(commands, version);
        RunningApp.idle();
    }

    /** The serials of the web storage answers the view got, in order. */
    private static List<String> serials(SGWebView view) {
        List<String> serials = new ArrayList<>();
        for (String script : RunningApp.events(view, "webStorageResponse")) {
            // Keeps the first quoted argument of the event script. For example
            // fireEvent("webStorageResponse", ["2", ...]) yields 2.
            serials.add(script.replaceFirst("^.*webStorageResponse\", \\[\"([^\"]*)\".*$", "$1"));
        }
        return serials;
    }

    private static boolean valid(String params, Object spec) {
        // Gson parses into plain objects: JSON objects become maps, arrays become lists and
        // numbers become Double. That is why a quantity of 2 matches Double.class.
        return SGCommandHandlerUtil.isValidBySpecification(new Gson().fromJson(params, Object.class), spec, "test");
    }
}
