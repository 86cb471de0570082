/*
 * Checks DiskCache persistence and expiry. Entries are written synchronously by calling
 * CacheWriteTask.run() directly, then read back through a second handle opened on the same name,
 * then removed with remove and clear.
 */
package com.iflytek.uvoice.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DiskCacheTest {

    @Test
    public void keepsEntriesUntilTheyExpire() throws Exception {
        DiskCache cache = DiskCache.open(RuntimeEnvironment.getApplication(), "test");
        // A lifetime of -1 keeps the entry through the sleep below, while the lifetime of 1 on
        // "short" must lapse within it.
        new CacheWriteTask("forever", new ArrayList<String>(Arrays.asList("a", "b")), -1, cache).run();
        new CacheWriteTask("short", "soon gone", 1, cache).run();

        // a second handle on the same name reads what the first wrote
        DiskCache reopened = DiskCache.open(RuntimeEnvironment.getApplication(), "test");
        assertEquals(Arrays.asList("a", "b"), reopened.getAsObject("forever"));
        assertEquals("soon gone", reopened.getAsObject("short"));

        // 1100 ms is just past the one-second lifetime of "short", so only that entry reads as
        // null afterwards.
        Thread.sleep(1100);
        assertNull(reopened.getAsObject("short"));
        assertEquals(Arrays.asList("a", "b"), reopened.getAsObject("forever"));

        reopened.remove("forever");
        // Removing through the reopened handle is seen through the first one, so both handles read
        // the same storage.
        assertNull(cache.getAsObject("forever"));
        new CacheWriteTask("x", "y", -1, cache).run();
        cache.clear();
        assertNull(cache.getAsObject("x"));
    }
}
