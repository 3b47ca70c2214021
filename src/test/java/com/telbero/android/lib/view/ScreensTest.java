/*
 * Drives the started app's screens end to end in Robolectric. Each test sends page commands as
 * JSON through RunningApp, or calls back and lifecycle methods on the activity. It then runs the
 * main looper and checks views, shadow web views and the events written into pages. A fresh
 * RunningApp is built before each test and stopped after it. The Answers shadow lets a test answer
 * a script the app evaluated, as when the menu bar reports its height. The helpers at the end
 * advance the looper, and find the shown tab stack and its top page.
 */
package com.telbero.android.lib.view;

import static com.telbero.android.start.RunningApp.find;
import static com.telbero.android.start.RunningApp.idle;
import static com.telbero.android.start.RunningApp.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbero.android.lib.R;
import com.telbero.android.lib.controller.ActivityLifecycleListener;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.container.SGMenuBarContainer;
import com.telbero.android.lib.view.custom.container.SGNavigationBarContainer;
import com.telbero.android.lib.view.custom.container.SGSplashScreenContainer;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;
import com.telbero.android.lib.view.custom.layer.SGLayerView;
import com.telbero.android.lib.view.custom.navigationstack.SGMainWebView;
import com.telbero.android.lib.view.custom.navigationstack.SGNavigationStackView;
import com.telbero.android.shopgateintroslider.IntroSlider;
import com.telbero.android.start.RunningApp;
import com.telbero.android.view.SGStartupPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The screens of the started app, driven by the commands its pages and the server send. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreensTest.Answers.class)
public class ScreensTest {

    /** Keeps the scripts the app runs in a web view, and their callbacks for the page's answer. */
    @Implements(WebView.class)
    public static class Answers extends RunningApp.Scripts {
        /**
         * Keyed by the exact script text, so a script evaluated twice keeps only its latest
         * callback.
         */
        private final Map<String, ValueCallback<String>> callbacks = new HashMap<>();

        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // The superclass records the script in scripts, the list that answer searches.
            super.evaluateJavascript(script, callback);
            callbacks.put(script, callback);
        }

        /** Answers the last script that contains the text. */
        void answer(String scriptPart, String value) {
            // Searches from the newest script back, so the latest match is answered. A script
            // evaluated with "offsetHeight" in it twice gets only its newest callback.
            for (int i = scripts.size() - 1; i >= 0; i--) {
                if (scripts.get(i).contains(scriptPart)) {
                    callbacks.get(scripts.get(i)).onReceiveValue(value);
                    return;
                }
            }
            // Fails the test when no recorded script matches, rather than doing nothing.
            throw new AssertionError("no script with " + scriptPart);
        }
    }

    private RunningApp app;
    private SGActivityAbstract activity;

    @Before
    public void start() throws Exception {
        app = new RunningApp();
        activity = app.activity;
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void theSplashScreenIsShownAndHiddenByCommands() throws Exception {
        SGSplashScreenContainer splash = activity.getSplashScreenContainer();
        settleUntil(() -> splash.getParent() == null); // hidden by the boot script

        // Both commands come in one batch: the source is set first, then the splash is shown and
        // put back into the window.
        app.pageSends(app.main, "[{\"c\":\"setSplashScreen\",\"p\":{\"src\":\"https://shop.example/splash\"}},"
                + "{\"c\":\"showSplashScreen\",\"p\":{}}]");
        assertNotNull(splash.getParent());
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals("https://shop.example/splash", shadow(splash.webView).getLastLoadedUrl());

        app.pageSends(app.main, "[{\"c\":\"hideSplashScreen\",\"p\":{}}]");
        settleUntil(() -> splash.getParent() == null);
    }

    @Test
    public void pagesArePushedOnTheTabAndPoppedByBack() throws Exception {
        app.pageSends(app.main, "[{\"c\":\"openPage\",\"p\":{\"src\":\"sgapi:page/product_1\"}}]");
        // The page is fetched from the server asynchronously, so this waits until the tab shows
        // product_1 and its content has arrived through loadDataWithBaseURL.
        runUntil(() -> shownPage().getmSrc().equals("sgapi:page/product_1")
                && shadow(shownPage()).getLastLoadDataWithBaseURL() != null);
        settle();
        assertTrue(shadow(shownPage()).getLastLoadDataWithBaseURL().data.contains("Product 1"));
        assertEquals(1, shownStack().mainViewContainer.getChildCount());

        // The first back pops the pushed page. The second, with only the root page left, finishes
        // the activity.
        activity.onBackPressed();
        settle();
        assertEquals(app.main, shownPage());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tabsAreSwitchedAndBackReturnsToThePreviousTab() throws Exception {
        // registerEvents comes first in the batch so the main page receives tabDidChange when
        // showTab switches to cart.
        app.pageSends(app.main, "[{\"c\":\"registerEvents\",\"p\":{\"events\":[\"tabDidChange\"]}},"
                + "{\"c\":\"openPage\",\"p\":{\"src\":\"sgapi:page/product_1\",\"targetTab\":\"cart\"}},"
                + "{\"c\":\"showTab\",\"p\":{\"targetTab\":\"cart\",\"transition\":\"slideInFromBottom\"}}]");
        settle();
        // After the switch the main content holds one stack, the cart tab's.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.viewGroupMainContent)).getChildCount());
        assertEquals("cart", shownPage().getNavigationStackTarget());
        assertEquals(1, RunningApp.events(app.main, "tabDidChange").size());

        // Back from the cart tab returns to the main tab instead of finishing.
        activity.onBackPressed();
        settle();
        assertEquals(app.main, shownPage());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theNavigationBarIsSetShownAndHidden() {
        app.pageSends(app.main, "[{\"c\":\"setNavigationBar\",\"p\":{\"src\":\"https://shop.example/bar\",\"targetTab\":\"main\"}}]");
        SGNavigationBarContainer bar = shownStack().navigationBarContainer;
        assertEquals("https://shop.example/bar", shadow(bar.getWebView()).getLastLoadedUrl());

        // Hiding and showing animate, so settle runs the animation before the visibility is read.
        app.pageSends(app.main, "[{\"c\":\"hideNavigationBar\",\"p\":{\"animation\":\"fade\"}}]");
        settle();
        assertEquals(View.GONE, bar.getVisibility());

        app.pageSends(app.main, "[{\"c\":\"showNavigationBar\",\"p\":{\"animation\":\"slide\"}}]");
        settle();
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void theMenuBarIsSetShownAndHidden() {
        app.pageSends(app.main, "[{\"c\":\"setMenuBar\",\"p\":{\"src\":\"https://shop.example/menu\"}}]");
        ViewGroup parent = activity.findViewById(R.id.viewGroupMenuBar);
        SGMenuBarContainer menuBar = (SGMenuBarContainer) parent.getChildAt(0);
        // Setting the menu bar loads its page but keeps it hidden until showMenuBar.
        assertEquals(View.GONE, menuBar.getVisibility());
        assertEquals("https://shop.example/menu", shadow(menuBar.getWebView()).getLastLoadedUrl());

        app.pageSends(app.main, "[{\"c\":\"showMenuBar\",\"p\":{\"animation\":\"slide\"}}]");
        settle();
        assertEquals(View.VISIBLE, menuBar.getVisibility());

        app.pageSends(app.main, "[{\"c\":\"hideMenuBar\",\"p\":{\"animation\":\"fade\"}}]");
        settle();
        assertEquals(View.GONE, menuBar.getVisibility());
    }

    @Test
    public void theBackgroundMenuOpensAndCloses() {
        app.pageSends(app.main, "[{\"c\":\"setBackgroundMenu\",\"p\":{\"src\":\"https://shop.example/menu\","
                + "\"defaultPresentationType\":\"standard\",\"targetMenu\":\"left\"}},"
                + "{\"c\":\"showBackgroundMenu\",\"p\":{\"targetMenu\":\"left\"}}]");
        // The standard presentation puts the menu web view into the standard drawer frame.
        ViewGroup drawer = activity.findViewById(R.id.frame_standard_drawer);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        SGWebView menu = (SGWebView) drawer.getChildAt(0);
        assertEquals("https://shop.example/menu", shadow(menu).getLastLoadedUrl());

        // Back closes the open drawer and does not finish the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, drawer.getVisibility());
        assertFalse(activity.isFinishing());

        // The background presentation moves the same web view into the background drawer and
        // shifts the main content right. Hiding sets the shift back to 0.
        app.pageSends(app.main, "[{\"c\":\"showBackgroundMenu\",\"p\":{\"targetMenu\":\"left\",\"presentationType\":\"background\"}}]");
        ViewGroup background = activity.findViewById(R.id.frame_background_drawer);
        assertEquals(View.VISIBLE, background.getVisibility());
        assertEquals(menu, background.getChildAt(0));
        assertTrue(activity.findViewById(R.id.frame_main_content).getTranslationX() > 0);

        app.pageSends(app.main, "[{\"c\":\"hideBackgroundMenu\",\"p\":{\"targetMenu\":\"left\"}}]");
        assertEquals(View.GONE, background.getVisibility());
        assertEquals(0f, activity.findViewById(R.id.frame_main_content).getTranslationX(), 0f);
    }

    @Test
    public void anAlertRunsTheCommandOfItsButton() throws Exception {
        app.pageSends(app.main, "[{\"c\":\"showAlert\",\"p\":{\"title\":\"Cart\",\"message\":\"Added\",\"buttons\":[{\"title\":\"Show\","
                + "\"cmd\":{\"c\":\"openPage\",\"p\":{\"src\":\"sgapi:page/product_1\",\"targetTab\":\"main\"}}}]}}]");
        // Alerts are SGLayerView layers on the window's decor view, found by type.
        SGLayerView alert = find(activity.getWindow().getDecorView(), SGLayerView.class);
        assertEquals("Cart", ((TextView) alert.findViewById(R.id.tvAlertHeader)).getText().toString());
        assertEquals("Added", ((TextView) alert.findViewById(R.id.tvAlertMessage)).getText().toString());

        // Clicking the button runs its command: the alert is removed, and product_1 opens on the
        // main tab.
        find(alert, Button.class).performClick();
        settle();
        assertNull(alert.getParent());
        runUntil(() -> shownPage().getmSrc().equals("sgapi:page/product_1"));
    }

    @Test
    public void aNotificationShowsWhenLoadedAndGoesAfterItsTimeout() {
        // The timeout of 5 matches the 5 s the looper is later advanced by before the layer is
        // gone.
        app.pageSends(app.main, "[{\"c\":\"presentNotification\",\"p\":{\"content\":\"<p>Sale</p>\",\"baseUrl\":\"https://shop.example/\","
                + "\"presentationType\":\"topToBottom\",\"timeout\":5}}]");
        SGLayerView layer = find(activity.getWindow().getDecorView(), SGLayerView.class);
        SGWebView view = find(layer, SGWebView.class);
        assertEquals("<p>Sale</p>", shadow(view).getLastLoadDataWithBaseURL().data);

        // The layer is visible and the page hears viewWillAppear once the notification page sends
        // onload.
        RunningApp.pageReady(view);
        app.pageSends(view, "[{\"c\":\"onload\",\"p\":{}}]");
        assertEquals(View.VISIBLE, layer.getVisibility());
        assertEquals(1, RunningApp.events(view, "viewWillAppear").size());
        settle();
        assertNotNull(layer.getParent());

        // Advancing the main looper 5 s reaches the timeout; settle then lets the hide finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        settle();
        assertNull(layer.getParent());
    }

    @Test
    public void aSecondBootShowsTheOverlayWhileItRuns() throws Exception {
        SGInterjectionOverlay overlay = activity.findViewById(R.id.viewPushOverlay);
        // The first page's onload is sent first, so the bootApp below is the app's second boot.
        app.pageSends(app.main, "[{\"c\":\"onload\",\"p\":{}}]");
        // The boot's command collection goes straight to the command handler helper, with null as
        // the sender. Its start page must load before the overlay goes.
        activity.mainController.commandHandlerHelper.executeCommandCollectionFromString(null, "{\"ver\":\"20.0\",\"cmds\":["
                + "{\"c\":\"bootApp\",\"p\":{\"cmds\":[{\"c\":\"openPage\",\"p\":{\"src\":\"sgapi:page/start\",\"targetTab\":\"main\"}},"
                + "{\"c\":\"showTab\",\"p\":{\"targetTab\":\"main\",\"transition\":\"slideOutToBottom\"}}]}}]}");
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(activity.getString(R.string.bootAppDataIsLoading),
                ((TextView) overlay.findViewById(R.id.tvPushOverlayLoadingText)).getText().toString());

        settle();
        assertEquals(View.VISIBLE, overlay.getVisibility()); // until the boot's start page has loaded
        runUntil(() -> shadow(shownPage()).getLastLoadDataWithBaseURL() != null);
        app.pageSends(shownPage(), "[{\"c\":\"onload\",\"p\":{}}]");
        settle();
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void skippingTheIntroSliderIsRemembered() {
        View slider = activity.findViewById(R.id.intro_slider);
        assertTrue("introLayoutStatus is off", slider.getVisibility() != View.VISIBLE);
        app.pageSends(app.main, "[{\"c\":\"showIntroSlider\",\"p\":{}}]");
        assertTrue(slider.getVisibility() != View.VISIBLE);

        slider.findViewById(R.id.skipButton).performClick();
        assertEquals(View.GONE, slider.getVisibility());
        // The skip is stored as JSON in the session store, under this key and name.
        String state = activity.introSliderController.sessionStore.getString("intro_slider_shown_info", "intro_slider");
        assertTrue(state, state.contains("\"shown\":true"));
    }

    @Test
    @Config(shadows = Answers.class, qualifiers = "mcc002") // a shop's settings with the intro slider switched on
    public void leavingTheSplashLeavesTheIntroSliderToTheUserUnlessCompleted() {
        IntroSlider slider = activity.findViewById(R.id.intro_slider);
        ReflectionHelpers.setField(slider, "imageResources", List.of(R.drawable.sg_splash_image)); // the intro's page
        // rebuild makes the slider use the replaced image list.
        slider.rebuild();
        app.pageSends(app.main, "[{\"c\":\"hideSplashScreen\",\"p\":{}}]");
        assertEquals(View.VISIBLE, slider.getVisibility());

        // After a skip, hiding the splash again leaves the slider hidden.
        slider.findViewById(R.id.skipButton).performClick();
        app.pageSends(app.main, "[{\"c\":\"hideSplashScreen\",\"p\":{}}]");
        assertTrue(slider.getVisibility() != View.VISIBLE);
    }

    // rules and branches

    @Test
    public void backClosesTheShownAlertFirstAndTheQueuedOneFollows() {
        // Two alerts arrive in one batch; the second is shown only once the first is closed.
        app.pageSends(app.main, "[{\"c\":\"showAlert\",\"p\":{\"message\":\"first\"}},{\"c\":\"showAlert\",\"p\":{\"message\":\"second\"}}]");
        SGLayerView first = find(activity.getWindow().getDecorView(), SGLayerView.class);
        assertEquals("first", ((TextView) first.findViewById(R.id.tvAlertMessage)).getText().toString());

        activity.onBackPressed();
        settle();
        assertNull(first.getParent());
        SGLayerView second = find(activity.getWindow().getDecorView(), SGLayerView.class);
        assertEquals("second", ((TextView) second.findViewById(R.id.tvAlertMessage)).getText().toString());

        activity.onBackPressed();
        settle();
        assertNull(second.getParent());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theNativeSplashImageFillsTheScreenHeightAndTheWebSplashIsKeptForTheNextStart() {
        SGSplashScreenContainer splash = activity.getSplashScreenContainer();
        ImageView image = splash.findViewById(R.id.ivSplashScreen);
        // The splash bitmap is as tall as the decor view.
        int height = ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight();
        assertEquals(activity.getWindow().getDecorView().getHeight(), height);

        app.pageSends(app.main, "[{\"c\":\"setSplashScreen\",\"p\":{\"src\":\"https://shop.example/splash\"}}]");
        // An activity built afterwards loads the splash source that the first one was given.
        SGStartupPage next = Robolectric.buildActivity(SGStartupPage.class).setup().get();
        assertEquals("https://shop.example/splash", shadow(next.getSplashScreenContainer().webView).getLastLoadedUrl());
    }

    @Test
    public void aPageIsReplacedClosedAndTheTabPoppedToItsRoot() throws Exception {
        app.pageSends(app.main, "[{\"c\":\"openPage\",\"p\":{\"src\":\"sgapi:page/product_1\"}}]");
        runUntil(() -> shownPage().getmSrc().equals("sgapi:page/product_1"));
        settle();
        // replacePage loads the new source in the view shown on top, which is read next.
        app.pageSends(shownPage(), "[{\"c\":\"replacePage\",\"p\":{\"src\":\"https://shop.example/a\"}}]");
        SGMainWebView replaced = shownPage();
        assertEquals("https://shop.example/a", shadow(replaced).getLastLoadedUrl());

        app.pageSends(replaced, "[{\"c\":\"openPage\",\"p\":{\"src\":\"https://shop.example/b\"}}]");
        settle();
        SGMainWebView third = shownPage();
        // closeView removes only the third page, leaving the replaced one on top.
        app.pageSends(third, "[{\"c\":\"closeView\",\"p\":{}}]");
        settle();
        assertEquals(replaced, shownPage());

        app.pageSends(replaced, "[{\"c\":\"openPage\",\"p\":{\"src\":\"https://shop.example/b\"}}]");
        settle();
        // popTabToRoot drops every pushed page, leaving the main page.
        app.pageSends(shownPage(), "[{\"c\":\"popTabToRoot\",\"p\":{}}]");
        settle();
        assertEquals(app.main, shownPage());
    }

    @Test
    public void theNavigationBarHearsOfEachPushAndPop() throws Exception {
        app.pageSends(app.main, "[{\"c\":\"setNavigationBar\",\"p\":{\"src\":\"https://shop.example/bar\",\"targetTab\":\"main\"}}]");
        SGWebView bar = shownStack().navigationBarContainer.getWebView();
        RunningApp.pageReady(bar);
        app.pageSends(app.main, "[{\"c\":\"openPage\",\"p\":{\"src\":\"https://shop.example/b\",\"title\":\"B\",\"animated\":true}}]");
        settle();
        List<String> updates = RunningApp.events(bar, "updateNavigationBar");
        String push = updates.get(updates.size() - 1);
        // The latest update carries the title, the push transition, and a left button whose action
        // pops the tab.
        assertTrue(push, push.contains("[\"B\",\"push\",{") && push.contains("\"leftButtonAction\":\"SGAction.popTab_1_0()\""));

        activity.onBackPressed();
        settle();
        updates = RunningApp.events(bar, "updateNavigationBar");
        assertTrue(updates.get(updates.size() - 1).contains("\"pop\""));
    }

    @Test
    public void aSiteOpenedAsInABrowserShowsItsProgressInTheNavigationBar() {
        app.pageSends(app.main, "[{\"c\":\"setNavigationBar\",\"p\":{\"src\":\"https://shop.example/bar\",\"targetTab\":\"main\"}},"
                + "{\"c\":\"openPage\",\"p\":{\"src\":\"https://shop.example/site\",\"emulateBrowser\":true}}]");
        SGWebView bar = shownStack().navigationBarContainer.getWebView();
        RunningApp.pageReady(bar);
        settle();
        SGMainWebView site = shownPage();
        // The site's clients are called by hand with start, 50 percent progress and finish. The
        // bar receives the progress as a fraction, so 50 becomes 0.5.
        shadow(site).getWebViewClient().onPageStarted(site, "https://shop.example/site", null);
        shadow(site).getWebChromeClient().onProgressChanged(site, 50);
        shadow(site).getWebViewClient().onPageFinished(site, "https://shop.example/site");
        idle();

        assertEquals(1, RunningApp.events(bar, "beginPageProgress").size());
        assertTrue(RunningApp.events(bar, "updatePageProgress").get(0).contains("[0.5]"));
        List<String> info = RunningApp.events(bar, "updatePageProgressInfo");
        // The URL's slashes are escaped as JSON writes them, and the https page is reported
        // secure.
        assertTrue(info.toString(), info.get(info.size() - 1).contains("\"url\":\"https:\\/\\/shop.example\\/site\",\"isSecure\":true"));
        assertEquals(1, RunningApp.events(bar, "endPageProgress").size());
    }

    @Test
    public void pullingThePageDownLoadsItAgain() throws Exception {
        // The main page sits inside a refresh parent, which takes the touch events.
        ViewGroup refresh = (ViewGroup) app.main.getParent();
        assertTrue(refresh.isEnabled());
        // Down at y 10, a move to 200 and up at 300 make a downward drag of 290 pixels.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 300, 0));
        // A second getPage reaching the server shows that the page was fetched again.
        runUntil(() -> Collections.frequency(app.server.receivedNames(), "getPage") == 2);
    }

    @Test
    public void clearCacheDropsTheCachedPages() {
        app.pageSends(app.main, "[{\"c\":\"onload\",\"p\":{}}]");
        app.pageSends(app.main, "[{\"c\":\"clearCache\",\"p\":{}}]");
        // A new web view loading the start page gets no content, because clearCache emptied the
        // page cache.
        SGWebView view = activity.mainController.webViewLoader.createWebView("preview", null);
        activity.mainController.webViewNavigator.loadSource(view, "sgapi:page/start");
        assertNull(shadow(view).getLastLoadDataWithBaseURL());
    }

    @Test
    public void aPreloadedPreviewIsShownUntilThePageHasLoaded() throws Exception {
        app.pageSends(app.main, "[{\"c\":\"preloadView\",\"p\":{\"src\":\"https://shop.example/preview\"}},"
                + "{\"c\":\"openPage\",\"p\":{\"src\":\"sgapi:page/product_1\",\"previewSrc\":\"https://shop.example/preview\","
                + "\"previewParams\":{\"name\":\"Product 1\"}}}]");
        settle();
        // The preview is the second child of the container two levels above the shown page.
        SGWebView preview = (SGWebView) ((ViewGroup) shownPage().getParent().getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals("https://shop.example/preview", shadow(preview).getLastLoadedUrl());

        runUntil(() -> shadow(shownPage()).getLastLoadDataWithBaseURL() != null);
        RunningApp.pageReady(shownPage());
        app.pageSends(shownPage(), "[{\"c\":\"onload\",\"p\":{}}]");
        settle();
        // The preview is hidden once the real page has loaded and sent onload.
        assertEquals(View.GONE, preview.getVisibility());
    }

    @Test
    public void theMenuBarHeightMovesThePagesContentUp() {
        app.pageSends(app.main, "[{\"c\":\"setMenuBar\",\"p\":{\"src\":\"https://shop.example/menu\"}},"
                + "{\"c\":\"showMenuBar\",\"p\":{}}]");
        SGMenuBarContainer menuBar = (SGMenuBarContainer) ((ViewGroup) activity.findViewById(R.id.viewGroupMenuBar)).getChildAt(0);
        RunningApp.pageReady(menuBar.getWebView());
        app.pageSends(menuBar.getWebView(), "[{\"c\":\"onload\",\"p\":{}}]");
        // Answers the menu bar's offsetHeight script with 60, and the main page is then told of a
        // bottom inset of 60.
        Shadow.<Answers>extract(menuBar.getWebView()).answer("offsetHeight", "60");
        idle();
        List<String> insets = RunningApp.events(app.main, "pageInsetsChanged");
        assertTrue(insets.get(insets.size() - 1).contains("[{\"top\":0,\"bottom\":60,"));
    }

    @Test
    public void thePageHearsWhenTheAppGoesToTheBackgroundAndComesBack() {
        // a new process: this activity is the only one resumed so far
        ReflectionHelpers.setStaticField(ActivityLifecycleListener.class, "resumedCount", 1);
        // No activity has stopped yet, so the stop below is the one that sends the app to the
        // background.
        ReflectionHelpers.setStaticField(ActivityLifecycleListener.class, "stoppedCount", 0);
        app.pageSends(app.main, "[{\"c\":\"registerEvents\",\"p\":{\"events\":[\"applicationDidEnterBackground\","
                + "\"applicationWillEnterForeground\"]}}]");
        activity.onPause();
        activity.onStop();
        idle();
        assertEquals(1, RunningApp.events(app.main, "applicationDidEnterBackground").size());

        activity.onStart();
        activity.onResume();
        idle();
        List<String> foreground = RunningApp.events(app.main, "applicationWillEnterForeground");
        assertEquals(1, foreground.size());
        // The foreground event carries 0 as its argument.
        assertTrue(foreground.get(0), foreground.get(0).contains("[0]"));
    }

    @Test
    public void thePageSetsAndReadsTheScreenBrightness() {
        app.pageSends(app.main, "[{\"c\":\"setBrightness\",\"p\":{\"brightness\":40}},{\"c\":\"getCurrentBrightness\",\"p\":{}}]");
        // The brightness is given in percent and the window keeps a fraction, so 40 becomes 0.4.
        assertEquals(0.4f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        List<String> answers = RunningApp.events(app.main, "currentBrightnessResponse");
        assertTrue(answers.toString(), answers.get(0).contains("40"));

        app.pageSends(app.main, "[{\"c\":\"resetBrightness\",\"p\":{}}]");
        // A negative screenBrightness on the window means the system brightness applies again.
        assertTrue(activity.getWindow().getAttributes().screenBrightness < 0);
    }

    /** Runs the main looper on for 2 s: animations end, posted work runs. */
    private static void settle() {
        // Five steps of 400 ms make up the 2 s.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
    }

    /** The splash is hidden from a thread of its own: runs the main looper on until the condition holds. */
    private static void settleUntil(BooleanSupplier done) throws InterruptedException {
        // Before each check the main looper runs 100 ms further; runUntil decides how long to keep
        // checking.
        runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    private SGNavigationStackView shownStack() {
        ViewGroup content = activity.findViewById(R.id.viewGroupMainContent);
        // The shown stack is the last child of the main content.
        return (SGNavigationStackView) content.getChildAt(content.getChildCount() - 1);
    }

    /** The page on top of the shown stack. */
    private SGMainWebView shownPage() {
        ViewGroup pages = shownStack().mainViewContainer;
        // Each child of the container wraps its page, so the page is searched for inside the last
        // child.
        return find(pages.getChildAt(pages.getChildCount() - 1), SGMainWebView.class);
    }

    private static ShadowWebView shadow(SGWebView view) {
        return Shadow.extract(view);
    }
}
