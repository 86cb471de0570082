/*
 * Encodes an 8×6 bitmap as PNG, serves it from a loopback HttpServer, and loads it through
 * ImageLoader after init. The subscriber's success or failure callback fills a one-element array
 * and counts down a latch, which the test waits on for up to 10 seconds. A failure is rethrown
 * with its cause, and the width check confirms that the decoded bitmap is the one that was served.
 * The server is stopped in finally, so a failed assertion does not leave it running.
 */
package com.iflytek.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Looper;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageLoaderTest {

    @Test
    public void loadsAnImageOverHttp() throws Exception {
        // A bitmap of known size lets the decoded width be compared with the source, 8 pixels.
        Bitmap source = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] body = png.toByteArray();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same PNG bytes with content type image/png.
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            ImageLoader.init(RuntimeEnvironment.getApplication());
            // Decoding finishes on another thread, so the latch and the arrays carry the outcome
            // back to the test thread.
            final CountDownLatch done = new CountDownLatch(1);
            final Bitmap[] got = new Bitmap[1];
            final Throwable[] failure = new Throwable[1];
            ImageLoader.subscribeDecodedImage("http://127.0.0.1:" + server.getAddress().getPort() + "/logo.png", null,
                    new BaseBitmapDataSubscriber() {
                        @Override
                        protected void onNewResultImpl(Bitmap bitmap) {
                            got[0] = bitmap;
                            done.countDown();
                        }

                        @Override
                        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                            failure[0] = dataSource.getFailureCause();
                            done.countDown();
                        }
                    });
            // await returns false if neither callback has run within 10 seconds.
            assertTrue(done.await(10, TimeUnit.SECONDS));
            // Rethrowing puts the pipeline's failure cause into the report, instead of a later
            // null pointer on got[0].
            if (failure[0] != null) throw new AssertionError(failure[0]);
            assertEquals(8, got[0].getWidth());
        } finally {
            server.stop(0);
        }
    }
}
