/*
 * Sends command bundles through a ResponseDispatcher wired to a local shop API server, which is
 * started before each test and stopped after it. The HTTP stack gets the server address from a
 * supplier rather than a fixed URL. One test checks the reply to a getPage bundle. The other
 * checks two cases once the server stops: a reply received before comes back from the dispatcher's
 * cache directory, and a request never sent before fails with IOException.
 */
package com.telbero.android.lib.core.request.apiconnection.new_engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.telbero.android.lib.core.request.apiconnection.new_engine.command.RequestBundleFactory;
import com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.impl.JsonHashStrategy;
import com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.impl.ResponseDispatcher;
import com.telbero.android.lib.core.request.apiconnection.new_engine.httpstack.okhttp.RedirectingHttpStack;
import com.telbero.android.lib.model.commands.server.SGgetPage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import okhttp3.OkHttpClient;
import stubserver.ShopApiServer;

/** Command bundles go to the shop API server stand-in through the engine's HTTP path, as NewEngineFactory joins it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiEngineTest {

    private ShopApiServer server;
    private ResponseDispatcher dispatcher;

    @Before
    public void setUp() throws IOException {
        server = new ShopApiServer(new File("stubs/shop")).start(0);
        // The cache directory given here is where the dispatcher keeps answers that the second
        // test reads back after the server stops.
        dispatcher = new ResponseDispatcher(RuntimeEnvironment.getApplication().getCacheDir(),
                new RedirectingHttpStack(() -> server.url(), new OkHttpClient()), new JsonHashStrategy());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static byte[] bundle(String pageId) {
        // Wraps one getPage command in a bundle and turns its JSON text into the bytes the
        // dispatcher sends; the false flag is passed as it stands.
        return new RequestBundleFactory().create(new SGgetPage(pageId, false)).toString().getBytes();
    }

    @Test
    public void aGetPageBundleIsAnsweredWithSetPage() throws Exception {
        JSONObject answer = new JSONObject(dispatcher.dispatch(bundle("sgapi:page/start"), Map.of()));

        // The server records the name of each command it receives; exactly one getPage arrived.
        assertEquals(Arrays.asList("getPage"), server.receivedNames());
        assertEquals("20.0", answer.getString("ver"));
        // The answer's first command is setPage for the requested page, with the page's HTML as
        // content.
        JSONObject setPage = answer.getJSONArray("cmds").getJSONObject(0);
        assertEquals("setPage", setPage.getString("c"));
        assertEquals("sgapi:page/start", setPage.getJSONObject("p").getString("pageId"));
        assertTrue(setPage.getJSONObject("p").getString("content").contains("Welcome to the shop"));
    }

    @Test
    public void anAnswerIsTakenFromTheCacheWhenTheServerIsGone() throws Exception {
        // This first call reaches the server, and its answer is stored.
        String first = dispatcher.dispatch(bundle("sgapi:page/product_1"), Map.of());
        server.stop();

        // With the server stopped, an identical bundle still yields an identical answer.
        assertEquals(first, dispatcher.dispatch(bundle("sgapi:page/product_1"), Map.of()));
        try {
            dispatcher.dispatch(bundle("sgapi:page/never_asked"), Map.of());
            fail("a request never answered before has no cached answer");
        } catch (IOException expected) {
            // the server is gone and nothing is cached for this request
        }
        // Restarts the server so that tearDown stops a running server.
        server.start(0);
    }
}
