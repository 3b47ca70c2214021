/*
 * Tests the core graph's HTTP client and cookie jar against a stub shop server. Each test starts a
 * new core with TestCore.start and a server on a free port, and @After stops both. The first test
 * posts, gets and uploads through ApiClient and checks the result in the server's request log. The
 * other two check that cookies pass both ways between the HTTP stack and the WebView
 * CookieManager, and that a first launch seen by AppUpdateDetector clears them through
 * CookieHandler.
 */
package com.telbero.android.core.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.webkit.CookieManager;

import com.telbero.android.core.CoreComponent;
import com.telbero.android.core.TestCore;
import com.telbero.android.core.cookie.CookieHandler;
import com.telbero.android.core.update.AppUpdateDetector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import stubserver.ShopApiServer;

/** The HTTP client of the core graph, its cookies shared with the WebView cookie manager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkTest {
    private Application app;
    private CoreComponent core;
    private ShopApiServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        core = TestCore.start(app);
        // Port 0 asks for any free port, and server.url() then gives the base address the tests
        // build their URLs from.
        server = new ShopApiServer(new File("stubs/shop")).start(0);
    }

    /**
     * Runs even when an assertion fails, so the core and the server are released after every test.
     */
    @After
    public void tearDown() {
        TestCore.stop(core);
        server.stop();
    }

    @Test
    public void apiClientPostsGetsAndUploads() throws Exception {
        ApiClient client = core.getSettings();
        client.post(server.url() + "applog/error", Collections.singletonMap("errorDescription", "a b"), "");
        // The form value appears in the query with its space percent-encoded. The check polls with
        // TestCore.await because the log entry may come after post returns.
        assertTrue(TestCore.await(() -> server.logs.contains("/applog/error?errorDescription=a%20b")));

        assertTrue(client.get(server.url()).contains("cmds"));

        // Only the return value of upload is checked, so a few fixed bytes are enough content for
        // the file.
        File gzip = new File(app.getFilesDir(), "SGLibGzippedLog1.gzip");
        Files.write(gzip.toPath(), new byte[] {31, -117, 8, 0});
        assertTrue(client.upload(server.url() + "applog/debug", Collections.singletonMap("errorDescription", ""), gzip));
        // a failing host gives false, not an exception
        assertFalse(client.upload("http://127.0.0.1:1/applog/debug", Collections.<String, String>emptyMap(), gzip));
    }

    @Test
    public void cookiesAreSharedWithTheWebViewCookieManager() {
        HttpUrl url = HttpUrl.parse("https://shop.example/cart");
        // saveFromResponse and loadForRequest are okhttp's CookieJar calls. A cookie saved for the
        // cart URL must be readable from the WebView manager at the host root.
        core.getHttpStack().saveFromResponse(url, Collections.singletonList(Cookie.parse(url, "session=abc; Path=/")));
        assertTrue(CookieManager.getInstance().getCookie("https://shop.example/").contains("session=abc"));

        CookieManager.getInstance().setCookie("https://shop.example/", "basket=3");
        CookieManager.getInstance().setCookie("https://shop.example/", "consent");
        List<Cookie> cookies = core.getHttpStack().loadForRequest(url);
        assertTrue(cookies.toString(), cookies.toString().contains("basket=3"));
        assertFalse(cookies.contains(null));
    }

    @Test
    public void cookiesAreClearedOnFirstLaunch() {
        AppUpdateDetector detector = new AppUpdateDetector(app, core.getFileStorage());
        // The handler is not kept in a variable, so the assertion below expects constructing it to
        // be enough for it to react to the detector.
        new CookieHandler(core.getCookieManager(), detector);
        CookieManager.getInstance().setCookie("https://shop.example/", "session=abc");

        // A fresh Robolectric app has no stored version, so this run is a first launch.
        detector.checkForUpdate();

        assertTrue(detector.isFirstLaunch());
        String left = CookieManager.getInstance().getCookie("https://shop.example/");
        // Either no cookies remain, where getCookie gives null, or none of those left is the
        // session cookie.
        assertTrue(left, left == null || !left.contains("session"));
    }
}
