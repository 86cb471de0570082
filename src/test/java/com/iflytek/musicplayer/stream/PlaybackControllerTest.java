/*
 * Tests PlaybackController on an MP3 file, and HttpAudioSource recovering from a dropped
 * connection. The controller copies the source bytes to an output stream, decodes them and writes
 * PCM to AudioTrack. It reports through listeners that run on the handler it was given, so events
 * appear only while the test pumps the main looper. idleUntil pumps that looper and sleeps in real
 * time, because reading and decoding happen on other threads. Listener calls are recorded as short
 * names so the order and the final state can be checked.
 */
package com.iflytek.musicplayer.stream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioTrack;
import android.media.AudioFormat;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.musicplayer.SoundPlayer.PlayerState;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;

/** The stream path: MP3 data from a source is teed, decoded and played out as PCM, then completes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlaybackControllerTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** Copies the test MP3 (0.6 s, 16 kHz mono) into a file. */
    static File copyTone(File dir) throws Exception {
        // The resource /tone.mp3 must be on the test class path, and Files.copy fails if tone.mp3
        // already exists in the folder.
        File file = new File(dir, "tone.mp3");
        try (InputStream in = PlaybackControllerTest.class.getResourceAsStream("/tone.mp3")) {
            Files.copy(in, file.toPath());
        }
        return file;
    }

    /** Runs the main looper until the condition holds (or 10 s pass). */
    static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Gives up silently after 10 s; the callers assert afterwards, so a timeout surfaces as a
        // failed assertion.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            // idle runs only the messages due at the current looper time, without advancing the
            // clock.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void playsMp3FileToCompletion() throws Exception {
        File mp3 = copyTone(tmp.getRoot());
        File copy = new File(tmp.getRoot(), "copy.tmp");
        final int[] pcmBytes = {0};
        ShadowAudioTrack.addAudioDataListener(new ShadowAudioTrack.OnAudioDataWrittenListener() {
            public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
                // Every PCM write must be at 16 kHz, the tone's own rate.
                assertEquals(16000, format.getSampleRate());
                pcmBytes[0] += data.length;
            }
        });
        final List<String> events = new ArrayList<>();
        // Listener callbacks are posted to this main-looper handler, so they run only inside
        // idleUntil.
        PlaybackController controller = new PlaybackController(new Handler(Looper.getMainLooper()));
        // The prepared callback starts playback itself, in addition to play() below.
        controller.setOnPreparedListener(c -> { events.add("prepared"); c.start(); });
        controller.setOnResumeListener(c -> events.add("playing"));
        controller.setOnSeekListener(c -> events.add("data end"));
        controller.setOnCompletionListener(c -> events.add("complete"));
        controller.setOnErrorListener((c, what, extra) -> events.add("error"));
        controller.setOutputStream(new FileOutputStream(copy));
        // The copy stream and preload are both set before open.
        controller.setPreload(true);
        controller.open(mp3.getPath(), 1);
        controller.play();
        idleUntil(() -> events.contains("playing"));
        assertEquals(PlayerState.PLAYING, controller.getState());
        idleUntil(() -> events.contains("complete") || events.contains("error"));

        assertTrue(events.toString(), events.indexOf("prepared") < events.indexOf("playing"));
        assertTrue(events.toString(), events.contains("data end") && events.contains("complete"));
        // The output stream must hold the file byte for byte. In the PCM check after it, the floor
        // 19200 is 0.6 s × 16000 samples × 2 bytes, and the bound allows up to 9216 bytes more.
        assertArrayEquals(Files.readAllBytes(mp3.toPath()), Files.readAllBytes(copy.toPath()));
        // 0.6 s of 16-bit mono at 16 kHz, give or take the encoder's padding frames
        assertTrue("pcm " + pcmBytes[0], pcmBytes[0] >= 19200 && pcmBytes[0] < 19200 + 8 * 1152);
        // After completion the controller is back in READY.
        assertEquals(PlayerState.READY, controller.getState());
        // At least 600 matches the tone's 0.6 s in milliseconds.
        assertTrue(controller.getDuration() >= 600);
    }

    @Test
    public void dataThatIsNoMp3ReportsError() throws Exception {
        File notMp3 = tmp.newFile("page.mp3");
        // An HTML error page saved under an .mp3 name; the extension alone does not make it
        // decodable.
        Files.write(notMp3.toPath(), "<html>404 Not Found</html>".getBytes("UTF-8"));
        final List<String> events = new ArrayList<>();
        PlaybackController controller = new PlaybackController(new Handler(Looper.getMainLooper()));
        controller.setOnPreparedListener(c -> events.add("prepared"));
        controller.setOnCompletionListener(c -> events.add("complete"));
        controller.setOnErrorListener((c, what, extra) -> events.add("error"));
        controller.open(notMp3.getPath(), 1);
        controller.play();
        // Waits only for the first event, which must be the sole error, with neither prepared nor
        // complete.
        idleUntil(() -> !events.isEmpty());
        assertEquals("[error]", events.toString());
        assertEquals(PlayerState.READY, controller.getState());
    }

    @Test
    public void httpSourceGoesOnWhereADroppedConnectionStopped() throws Exception {
        final byte[] body = new byte[20000];
        // Byte i is (i × 7) mod 256, so data joined at the wrong offset fails the final
        // comparison.
        for (int i = 0; i < body.length; i++) body[i] = (byte) (i * 7);
        // Port 0 picks a free loopback port, with a backlog of 50.
        final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread serving = new Thread(() -> {
            try {
                // n counts connections. The first gets a full-length 200 that is cut off; every
                // later one gets a 206 starting at its Range.
                for (int n = 0; ; n++) {
                    Socket socket = server.accept();
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
                    int from = 0;
                    for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) {
                        // For "range: bytes=8000-" the 13-character prefix is skipped and the
                        // number runs up to the dash, giving 8000; without a Range header, from
                        // stays 0.
                        if (line.toLowerCase().startsWith("range: bytes=")) from = Integer.parseInt(line.substring(13, line.indexOf('-')));
                    }
                    OutputStream out = socket.getOutputStream();
                    if (n == 0) {
                        // the first answer breaks off after 8000 bytes
                        out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes("ISO-8859-1"));
                        out.write(body, 0, 8000);
                        out.flush();
                        Thread.sleep(300);
                        // Linger with a zero timeout makes close reset the connection, so the
                        // client sees it drop after 8000 of 20000 bytes instead of a normal end.
                        socket.setSoLinger(true, 0);
                    } else {
                        // For from = 8000 this answers Content-Range bytes 8000-19999/20000 with
                        // Content-Length 12000.
                        out.write(("HTTP/1.1 206 Partial Content\r\nContent-Range: bytes " + from + "-" + (body.length - 1) + "/"
                                + body.length + "\r\nContent-Length: " + (body.length - from) + "\r\n\r\n").getBytes("ISO-8859-1"));
                        out.write(body, from, body.length - from);
                        out.flush();
                        Thread.sleep(200);
                    }
                    socket.close();
                }
            } catch (Exception ignored) {
            }
        });
        // Daemon, so the endless accept loop cannot keep the JVM alive.
        serving.setDaemon(true);
        serving.start();

        // Synchronized because listener calls come from the source's thread while the test thread
        // reads the list.
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
        final CountDownLatch ended = new CountDownLatch(1);
        HttpAudioSource source = new HttpAudioSource();
        source.setListener(new AudioSource.PlaybackListener() {
            public void onStarted() { }
            public void onError(int error) { events.add("error " + error); ended.countDown(); }
            public void onDuration(long length) { }
            public void onCompleted() { }
            public void onStopped() { events.add("stopped"); ended.countDown(); }
        });
        source.setDataListener((buffer, length) -> data.write(buffer, 0, length));
        source.open("http://127.0.0.1:" + server.getLocalPort() + "/a.mp3", 4096, true);
        // The latch is released by either stopped or an error, so this fails only when neither
        // comes within 15 s.
        assertTrue("the stream never ended", ended.await(15, TimeUnit.SECONDS));
        server.close();
        // stopped alone, with no error, must end the stream.
        assertEquals("[stopped]", events.toString());
        // The joined data must be all 20000 bytes: 8000 from the first answer and 12000 from the
        // resumed one.
        assertArrayEquals(body, data.toByteArray());
    }
}
