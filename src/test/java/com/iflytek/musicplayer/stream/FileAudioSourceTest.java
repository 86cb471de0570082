/*
 * Checks FileAudioSource on the plain JVM. A 10000-byte file read in chunks of at most 1024 bytes
 * must reach the data listener unchanged, with started, duration and stopped events in that order.
 * A missing file must produce a single error event. The first test waits on a latch released in
 * onStopped, because reading continues after open returns. The second asserts right after open, so
 * the error must be reported before open returns.
 */
package com.iflytek.musicplayer.stream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The file source that local playback reads through: every byte in order, then one stop. */
public class FileAudioSourceTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsWholeFileThenStops() throws Exception {
        byte[] bytes = new byte[10000];
        // Byte i holds i mod 256 (the cast wraps), so a lost or shifted chunk shows up in the
        // comparison.
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
        File file = tmp.newFile("a.mp3");
        try (FileOutputStream out = new FileOutputStream(file)) { out.write(bytes); }

        final List<String> events = new ArrayList<>();
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
        final CountDownLatch stopped = new CountDownLatch(1);
        FileAudioSource source = new FileAudioSource();
        source.setListener(new AudioSource.PlaybackListener() {
            public void onStarted() { events.add("started"); }
            public void onError(int error) { events.add("error " + error); }
            public void onDuration(long length) { events.add("duration " + length); }
            public void onCompleted() { events.add("completed"); }
            public void onStopped() { events.add("stopped"); stopped.countDown(); }
        });
        source.setDataListener(new AudioSource.DataListener() {
            public void onData(byte[] buffer, int length) { data.write(buffer, 0, length); }
        });
        // At most 1024 bytes per read, so the 10000 bytes need at least ten reads, e.g. nine full
        // ones and one of 784.
        source.open(file.getPath(), 1024, false);
        // If stopped never comes, the await times out after 5 s and the asserts below fail.
        stopped.await(5, TimeUnit.SECONDS);

        assertArrayEquals(bytes, data.toByteArray());
        // Duration is reported as the file's byte count, 10000, and no completed event is expected
        // from the file source.
        assertEquals("[started, duration 10000, stopped]", events.toString());
    }

    @Test
    public void missingFileReportsError() throws Exception {
        final List<String> events = new ArrayList<>();
        FileAudioSource source = new FileAudioSource();
        source.setListener(new AudioSource.PlaybackListener() {
            public void onStarted() { events.add("started"); }
            public void onError(int error) { events.add("error " + error); }
            public void onDuration(long length) { }
            public void onCompleted() { }
            public void onStopped() { }
        });
        source.open(new File(tmp.getRoot(), "none.mp3").getPath(), 1024, false);
        // Error code -1 is the only event; started is never reported for a missing file.
        assertEquals("[error -1]", events.toString());
    }
}
