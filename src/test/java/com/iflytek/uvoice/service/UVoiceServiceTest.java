/*
 * Starts the background service's start-up work, then polls for up to 10 s until the anchor list,
 * the base config and the quick-listen background music are all cached, running due main-looper
 * tasks every 20 ms, and checks each cache, the anchor list having at least one speaker.
 */
package com.iflytek.uvoice.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.iflytek.uvoice.TestUVoiceApplication;
import com.iflytek.uvoice.helper.DataCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** H1: the start-up requests of the background service fill the caches from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UVoiceServiceTest {
    @Test
    public void startUpRequestsFillAnchorsConfigAndMusic() throws Exception {
        UVoiceService.startAtStart(RuntimeEnvironment.getApplication());
        TestUVoiceApplication.runStartedServices();
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && (DataCache.getVirtualAnchorList() == null || DataCache.getAppBaseConfig() == null
                || DataCache.getBgmusicKuaiting() == null); ) {
            // Due main-looper tasks are run each round, so answers posted to the main thread can
            // reach the caches.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(DataCache.getVirtualAnchorList().speakers.size() > 0);
        assertNotNull(DataCache.getAppBaseConfig());
        assertNotNull(DataCache.getBgmusicKuaiting());
    }
}
