package com.iflytek.uvoice.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: launcher, guide or splash, home and its tabs, push messages and deep links. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent forward(String uri) {
        Robolectric.buildActivity(StartUpClientTransitActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
                .setup();
        return shadowOf(app).getNextStartedActivity();
    }

    /** A7: uvoice://…/workdetail?id= and speakerdetail?id= open the work and the anchor; others open nothing. */
    @Test
    public void deepLinksOpenTheirScreens() {
        Intent work = forward("uvoice://uvoice/workdetail?id=w1001");
        assertEquals("w1001", work.getData().getQueryParameter("id"));
        assertEquals("com.iflytek.uvoice.res.WorksPlayActivity",
                app.getPackageManager().resolveActivity(work, 0).activityInfo.name);
        Intent anchor = forward("uvoice://uvoice/speakerdetail?id=xiaoyan");
        assertEquals("com.iflytek.uvoice.res.VirtualAnchorDetailActivity",
                app.getPackageManager().resolveActivity(anchor, 0).activityInfo.name);
        assertNull(forward("uvoice://uvoice/settings?id=1"));
    }
}
