/*
 * Writes to and reads back from the PageCache held by AppRegistry.instance: pages, web storage
 * entries, named values and the boot app. Pages carry a lifetime, and a negative lifetime makes a
 * page unreadable at once. Named values keep only the latest value for each name and context pair.
 */
package com.telbero.android.lib.core.cache.greeendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telbero.android.app.AppRegistry;
import com.telbero.android.core.storage.StorageRecord;
import com.telbero.android.lib.core.cache.CacheEntry;
import com.telbero.android.lib.core.cache.CachedPage;
import com.telbero.android.lib.core.cache.PageCache;
import com.telbero.android.lib.core.cache.PageCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The app's page, web storage, variable and boot app cache, as SGApplication builds it. */
@RunWith(RobolectricTestRunner.class)
public class GreenDaoCacheTest {

    @Test
    public void storesPagesUntilTheyAreRemoved() {
        PageCache cache = AppRegistry.instance.cacheManager;
        // The last argument is the lifetime; 60 keeps the page readable through this test.
        cache.putPage("start", new CachedPage("<html>start</html>", "https://shop.example/", "main", 60));

        CachedPage page = cache.getPage("start");
        assertEquals("<html>start</html>", page.content);
        assertEquals("https://shop.example/", page.baseUrl);
        assertEquals("main", page.bucket);

        // an expired page is not handed out
        cache.putPage("old", new CachedPage("<html>old</html>", "https://shop.example/", "main", -1));
        assertNull(cache.getPage("old"));

        cache.removePages(Collections.singletonList("start"));
        assertNull(cache.getPage("start"));
    }

    @Test
    public void storesWebStorageEntries() {
        PageCache cache = AppRegistry.instance.cacheManager;
        cache.putStorageEntry("basket", new CacheEntry("[\"3 items\"]", 0));
        // The second argument comes back as url, while title carries the number stored with the
        // entry, as the text 0.
        CacheEntry entry = cache.getStorageEntry("basket", "7");
        assertEquals("[\"3 items\"]", entry.data);
        assertEquals("7", entry.url);
        assertEquals("0", entry.title);

        cache.removeStorageEntry("basket");
        // A read after removal returns null.
        assertNull(cache.getStorageEntry("basket", "8"));
    }

    @Test
    public void storesOneValuePerNameAndContext() {
        PageCache cache = AppRegistry.instance.cacheManager;
        cache.addPage(new StorageRecord("token-1", "pushTokenContext", "deviceToken"));
        // A second record with the same name and context replaces the first. Lookups then return
        // token-2, and getHeaders maps the name to that one value.
        cache.addPage(new StorageRecord("token-2", "pushTokenContext", "deviceToken"));

        assertEquals("token-2", cache.findPageByUrl("deviceToken", "pushTokenContext").key);
        assertEquals(Collections.singletonMap("deviceToken", "token-2"), cache.getHeaders("pushTokenContext"));

        // Removal takes the name alone, without the context.
        cache.removeEntry("deviceToken");
        assertNull(cache.findPageByUrl("deviceToken", "pushTokenContext"));
    }

    @Test
    public void keepsTheBootApp() {
        PageCache cache = AppRegistry.instance.cacheManager;
        // The boot app is stored as a pair. The id comes back in url and the command JSON in
        // title.
        cache.setPageCallback(new PageCallback("boot-1", "{\"cmds\":[]}"));
        PageCallback boot = cache.getRequestHandler();
        assertEquals("boot-1", boot.url);
        assertEquals("{\"cmds\":[]}", boot.title);
    }
}
