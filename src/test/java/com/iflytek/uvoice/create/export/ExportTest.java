/*
 * Drives an export dialog under Robolectric. An ExportController is shown for an MP3 served by
 * StandInServer, and its file-output option is tapped. The main looper is then pumped until an
 * activity start is recorded. That start must be a chooser wrapping an ACTION_SEND whose stream is
 * the downloaded file, named after the title and not empty.
 */
package com.iflytek.uvoice.create.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.iflytek.common.system.FileHelper;
import com.iflytek.fastlisten.R;
import com.iflytek.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/** Exporting a finished work as a file. */
@RunWith(RobolectricTestRunner.class)
public class ExportTest {

    @Test
    public void fileExportDownloadsAndOpensTheSendChooser() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExportController export = new ExportController(activity);
        export.title = "续航的秘密";
        // Deleting any earlier download first means the final non-empty check can only pass on a
        // file written during this run.
        new File(FileHelper.getInstance().getDownloadDir() + "续航的秘密.mp3").delete();
        // Removing the api-mobile/ segment from the base URL that StandInServer.start() returns
        // points the media path at the server root.
        export.show(StandInServer.start().replace("api-mobile/", "") + "media/article_1.mp3", "w1");
        ShadowDialog.getLatestDialog().findViewById(R.id.output_file).performClick();
        // Polls at most 300 rounds. Each round idles the looper by 50 ms of shadow time and sleeps
        // 20 ms of real time, so the background download can progress. If no start is ever
        // recorded, chooser is null and the next assertion fails.
        for (int i = 0; i < 300 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("续航的秘密.mp3", file.getName());
        assertTrue(file.length() > 0);
    }
}
