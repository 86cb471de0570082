/*
 * Runs the DownloadManager singleton against a loopback HttpServer that serves 300 KB of seeded
 * random bytes in 10 KB chunks, pausing after each chunk for paths under /slow. Recorder turns the
 * listener callbacks into latches and flags that the tests wait on. A full download must report
 * rising progress up to the body length and leave the exact bytes at the source's file path. A
 * cancel after three progress reports must stop the download with no completion or error callback,
 * leaving neither the file nor its .temp file. A removed server context must end in an error with
 * no file written. This runs as plain JUnit, without Robolectric.
 */
package com.iflytek.lib.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.iflytek.c.b.download.DownloadSource;
import com.iflytek.lib.transfer.TaskProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Downloads from a local HTTP server into the source's dir + file name. */
public class DownloadManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final byte[] body = new byte[300 * 1024];
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Seed 1 makes the body the same on every run, and the downloaded file is compared with it
        // byte for byte.
        new Random(1).nextBytes(body);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Paths under /slow sleep 50 ms after each chunk: 300 KB in 10 KB chunks is 30 chunks,
            // about 1.5 s, which leaves the cancel test time to act during the transfer.
            boolean slow = exchange.getRequestURI().getPath().startsWith("/slow");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < body.length; i += 10 * 1024) {
                    // Math.min clips the last chunk; since 300 × 1024 is an exact multiple of 10 ×
                    // 1024, every chunk here is full.
                    out.write(body, i, Math.min(10 * 1024, body.length - i));
                    out.flush();
                    if (slow) {
                        Thread.sleep(50);
                    }
                }
            } catch (Exception e) {
                // the client went away
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Records the listener callbacks so the test thread can wait on latches and then check the
     * flags and the last progress values, which are volatile because the download thread writes
     * them.
     */
    private static class Recorder implements DownloadListener {
        final CountDownLatch started = new CountDownLatch(1);
        /**
         * Three progress reports show that the transfer is well under way before the cancel test
         * acts.
         */
        final CountDownLatch progressed = new CountDownLatch(3);
        final CountDownLatch done = new CountDownLatch(1);
        volatile long lastDone;
        volatile long lastTotal;
        volatile boolean completed;
        volatile boolean failed;

        public void onDownloadStart(TaskProvider provider, DownloadInfo info) {
            started.countDown();
        }

        public void onDownloadProgress(TaskProvider provider, long done, long total, DownloadInfo info) {
            // Each report must move done past the previous report and must carry a positive total.
            assertTrue(done > lastDone && total > 0);
            lastDone = done;
            lastTotal = total;
            progressed.countDown();
        }

        public void onDownloadError(TaskProvider provider, int errorCode, DownloadInfo info) {
            failed = true;
            done.countDown();
        }

        public void onDownloadComplete(TaskProvider provider, DownloadInfo info) {
            completed = true;
            done.countDown();
        }
    }

    @Test
    public void downloadReportsProgressAndCompletes() throws Exception {
        // The music/ subfolder does not exist yet, so the file check below passes only if the
        // download created it.
        String dir = folder.getRoot().getPath() + "/music/";
        DownloadSource source = new DownloadSource("7", base + "a.mp3", "a.mp3", dir);
        Recorder recorder = new Recorder();
        DownloadManager.getInstance().start(null, source, recorder, null);
        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
        assertTrue(recorder.completed);
        assertEquals(body.length, recorder.lastDone);
        assertEquals(body.length, recorder.lastTotal);
        assertArrayEquals(body, Files.readAllBytes(new File(source.getFilePath()).toPath()));
        // Once the download has completed, the manager must no longer report a download in
        // progress.
        assertFalse(DownloadManager.getInstance().isDownloading());
    }

    @Test
    public void cancelStopsTheDownload() throws Exception {
        String dir = folder.getRoot().getPath() + "/";
        DownloadSource source = new DownloadSource("8", base + "slow.mp3", "slow.mp3", dir);
        Recorder recorder = new Recorder();
        DownloadManager.getInstance().start(null, source, recorder, null);
        assertTrue(recorder.progressed.await(10, TimeUnit.SECONDS));
        assertTrue(DownloadManager.getInstance().isDownloading());
        DownloadManager.getInstance().cancel(source);
        // isDownloading must already be false as soon as cancel returns.
        assertFalse(DownloadManager.getInstance().isDownloading());
        // Neither completion nor error may be reported within a second after the cancel.
        assertFalse(recorder.done.await(1, TimeUnit.SECONDS));
        // Data in progress is written to the file path plus ".temp"; the loop waits up to 5 s (50
        // × 100 ms) for that file to go.
        File temp = new File(source.getFilePath() + ".temp");
        for (int i = 0; i < 50 && temp.exists(); i++) {
            Thread.sleep(100); // the worker deletes it once its read returns
        }
        assertFalse(new File(source.getFilePath()).exists());
        assertFalse(temp.exists());
    }

    @Test
    public void missingFileReportsError() throws Exception {
        // With no context left, the server answers 404 for every path, so this download fails.
        server.removeContext("/");
        DownloadSource source = new DownloadSource("9", base + "none.mp3", "none.mp3", folder.getRoot().getPath() + "/");
        Recorder recorder = new Recorder();
        DownloadManager.getInstance().start(null, source, recorder, null);
        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
        assertTrue(recorder.failed);
        assertFalse(new File(source.getFilePath()).exists());
    }
}
