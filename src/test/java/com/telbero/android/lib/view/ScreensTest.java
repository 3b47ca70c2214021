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

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telbero.android.lib.R;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.container.SGMenuBarContainer;
import com.telbero.android.lib.view.custom.container.SGNavigationBarContainer;
import com.telbero.android.lib.view.custom.container.SGSplashScreenContainer;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;
import com.telbero.android.lib.view.custom.layer.SGLayerView;
import com.telbero.android.lib.view.custom.navigationstack.SGMainWebView;
import com.telbero.android.lib.view.custom.navigationstack.SGNavigationStackView;
import com.telbero.android.start.RunningApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/** The screens of the started app, driven by the commands its pages and the server send. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningApp.Scripts.class)
public class ScreensTest {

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
    public void theSplashScreenIsShownAndHiddenByCommands() {
        SGSplashScreenContainer splash = activity.getSplashScreenContainer();
        assertNull("hidden by the boot script", splash.getParent());

        app.pageSends(app.main, "[{\"c\":\"setSplashScreen\",\"p\":{\"src\":\"https://shop.example/splash\"}},"
                + "{\"c\":\"showSplashScreen\",\"p\":{}}]");
        assertNotNull(splash.getParent());
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals("https://shop.example/splash", shadow(splash.webView).getLastLoadedUrl());

        app.pageSends(app.main, "[{\"c\":\"hideSplashScreen\",\"p\":{}}]");
        settle();
        assertNull(splash.getParent());
    }

    @Test
    public void pagesArePushedOnTheTabAndPoppedByBack() throws Exception {
        app.pageSends(app.main, "[{\"c\":\"openPage\",\"p\":{\"src\":\"sgapi:page/product_1\"}}]");
        runUntil(() -> shownPage().getmSrc().equals("sgapi:page/product_1")
                && shadow(shownPage()).getLastLoadDataWithBaseURL() != null);
        settle();
        assertTrue(shadow(shownPage()).getLastLoadDataWithBaseURL().data.contains("Product 1"));

        activity.onBackPressed();
        settle();
        assertEquals(app.main, shownPage());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tabsAreSwitchedAndBackReturnsToThePreviousTab() throws Exception {
        app.pageSends(app.main, "[{\"c\":\"registerEvents\",\"p\":{\"events\":[\"tabDidChange\"]}},"
                + "{\"c\":\"openPage\",\"p\":{\"src\":\"sgapi:page/product_1\",\"targetTab\":\"cart\"}},"
                + "{\"c\":\"showTab\",\"p\":{\"targetTab\":\"cart\"}}]");
        settle();
        assertEquals("cart", shownPage().getNavigationStackTarget());
        assertEquals(1, RunningApp.events(app.main, "tabDidChange").size());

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
        ViewGroup drawer = activity.findViewById(R.id.frame_standard_drawer);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        SGWebView menu = (SGWebView) drawer.getChildAt(0);
        assertEquals("https://shop.example/menu", shadow(menu).getLastLoadedUrl());

        activity.onBackPressed();
        assertEquals(View.GONE, drawer.getVisibility());
        assertFalse(activity.isFinishing());

        app.pageSends(app.main, "[{\"c\":\"showBackgroundMenu\",\"p\":{\"targetMenu\":\"left\",\"presentationType\":\"background\"}}]");
        ViewGroup background = activity.findViewById(R.id.frame_background_drawer);
        assertEquals(View.VISIBLE, background.getVisibility());
        assertEquals(menu, background.getChildAt(0));

        app.pageSends(app.main, "[{\"c\":\"hideBackgroundMenu\",\"p\":{\"targetMenu\":\"left\"}}]");
        assertEquals(View.GONE, background.getVisibility());
        assertEquals(0f, activity.findViewById(R.id.frame_main_content).getTranslationX(), 0f);
    }

    @Test
    public void anAlertRunsTheCommandOfItsButton() throws Exception {
        app.pageSends(app.main, "[{\"c\":\"showAlert\",\"p\":{\"title\":\"Cart\",\"message\":\"Added\","
                + "\"buttons\":[{\"title\":\"Show\",\"cmd\":{\"c\":\"openPage\",\"p\":{\"src\":\"sgapi:page/product_1\",\"targetTab\":\"main\"}}}]}}]");
        SGLayerView alert = find(activity.getWindow().getDecorView(), SGLayerView.class);
        assertEquals("Cart", ((TextView) alert.findViewById(R.id.tvAlertHeader)).getText().toString());
        assertEquals("Added", ((TextView) alert.findViewById(R.id.tvAlertMessage)).getText().toString());

        find(alert, Button.class).performClick();
        settle();
        assertNull(alert.getParent());
        runUntil(() -> shownPage().getmSrc().equals("sgapi:page/product_1"));
    }

    @Test
    public void aNotificationShowsWhenLoadedAndGoesAfterItsTimeout() {
        app.pageSends(app.main, "[{\"c\":\"presentNotification\",\"p\":{\"content\":\"<p>Sale</p>\",\"baseUrl\":\"https://shop.example/\","
                + "\"presentationType\":3,\"timeout\":2}}]");
        SGLayerView layer = find(activity.getWindow().getDecorView(), SGLayerView.class);
        SGWebView view = find(layer, SGWebView.class);
        assertEquals("<p>Sale</p>", shadow(view).getLastLoadDataWithBaseURL().data);

        RunningApp.pageReady(view);
        app.pageSends(view, "[{\"c\":\"onload\",\"p\":{}}]");
        assertEquals(View.VISIBLE, layer.getVisibility());
        assertEquals(1, RunningApp.events(view, "viewWillAppear").size());

        settle();
        assertNotNull(layer.getParent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        assertNull(layer.getParent());
    }

    @Test
    public void aSecondBootShowsTheOverlayUntilItsPagesAreLoaded() throws Exception {
        SGInterjectionOverlay overlay = activity.findViewById(R.id.viewPushOverlay);
        activity.mainController.commandHandlerHelper.executeCommandCollectionFromString(null, "{\"ver\":\"20.0\",\"cmds\":["
                + "{\"c\":\"bootApp\",\"p\":{\"cmds\":[{\"c\":\"openPage\",\"p\":{\"src\":\"sgapi:page/start\",\"targetTab\":\"main\"}},"
                + "{\"c\":\"showTab\",\"p\":{\"targetTab\":\"main\"}}]}}]}");
        idle();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(activity.getString(R.string.bootAppDataIsLoading),
                ((TextView) overlay.findViewById(R.id.tvPushOverlayLoadingText)).getText().toString());

        runUntil(() -> shownPage() != app.main && shadow(shownPage()).getLastLoadDataWithBaseURL() != null);
        RunningApp.pageReady(shownPage());
        app.pageSends(shownPage(), "[{\"c\":\"onload\",\"p\":{}}]");
        settle();
        assertEquals(View.GONE, overlay.getVisibility());
    }

    private void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
    }

    private SGNavigationStackView shownStack() {
        ViewGroup content = activity.findViewById(R.id.viewGroupMainContent);
        return (SGNavigationStackView) content.getChildAt(content.getChildCount() - 1);
    }

    /** The page on top of the shown stack. */
    private SGMainWebView shownPage() {
        ViewGroup pages = shownStack().mainViewContainer;
        return find(pages.getChildAt(pages.getChildCount() - 1), SGMainWebView.class);
    }

    private static ShadowWebView shadow(SGWebView view) {
        return Shadow.extract(view);
    }
}
