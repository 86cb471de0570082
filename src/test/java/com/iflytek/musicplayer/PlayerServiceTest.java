/*
 * Drives PlayerService under Robolectric with each kind of playable item. It checks the broadcasts
 * the service sends, the state it ends in and the files it leaves behind. listen turns each local
 * broadcast into a short string, so a whole run can be compared as one list. idle moves the main
 * looper's clock forward, which lets shadow MediaPlayer callbacks and posted messages run. Tests
 * whose work runs on background threads loop on idle plus a real sleep until playbackcomplete
 * appears or a wall-clock deadline passes.
 */
package com.iflytek.musicplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.iflytek.musicplayer.SoundPlayer.PlayerState;
import com.iflytek.domain.bean.SynthInfo;
import com.iflytek.domain.config.ApiConfig;
import com.iflytek.standin.StandInServer;
import com.iflytek.uvoice.helper.StreamAudioPlayer;

import java.time.Duration;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Playing through the service: the item is routed to a player, its events reach the screens as broadcasts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlayerServiceTest {

    /** Collects the service's broadcasts as "playstate" names or the action's last word. */
    static List<String> listen() {
        // Filled by the receiver on the main looper, so after an idle it holds every broadcast
        // delivered so far, in delivery order.
        final List<String> events = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        // Only these seven actions are recorded; any other broadcast from the service is not
        // heard.
        for (String a : new String[] {"playstatechanged", "playbackprepare", "playbackcomplete", "playbackerror",
                "forcemusiccomplete", "streamdata_end", "streamdata_playingindex"}) {
            filter.addAction("com.iflytek.somusicbeta." + a);
        }
        // Registered with the application's LocalBroadcastManager, so only intents sent through
        // that manager are collected, not ones sent with Context.sendBroadcast.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                String state = intent.getStringExtra("playstate");
                // A playstate extra takes precedence over the action, so a state change reads as
                // e.g. PLAYING, while other intents read as their action suffix, e.g.
                // playbackcomplete.
                String event = state != null ? state : intent.getAction().substring("com.iflytek.somusicbeta.".length());
                // Any intent carrying playing_index is recorded as "index N" whatever its action,
                // e.g. "index 1" for the second segment.
                events.add(intent.hasExtra("playing_index") ? "index " + intent.getIntExtra("playing_index", -1) : event);
            }
        }, filter);
        return events;
    }

    /**
     * Advances the main looper by ms of simulated time and runs every message due in that span,
     * delayed ones included; it does not wait for background threads.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playsUrlPausesResumesAndCompletes() {
        String url = "http://127.0.0.1/works/1.mp3";
        // MediaInfo(3000, 100) gives this URL a 3000 ms duration and a 100 ms preparation delay in
        // the shadow player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 100));
        List<String> events = listen();
        PlayerService service = Robolectric.setupService(PlayerService.class);
        NormalMusicItem item = new NormalMusicItem(url);

        service.play(item);
        // 200 ms covers the 100 ms preparation delay, so playback has started by the asserts
        // below.
        idle(200);
        assertSame(item, service.getCurrentItem());
        assertEquals(PlayerState.PLAYING, service.getPlayState());
        assertEquals(3000, service.getDuration());

        service.pause();
        idle(10);
        assertEquals(PlayerState.PAUSED, service.getPlayState());
        service.resume();
        // 3500 ms after resume exceeds the 3000 ms duration, so the shadow player reaches its end
        // and the service returns to READY.
        idle(3500);

        // OPENING comes before the prepare broadcast, and the pause and resume appear as their own
        // PAUSED and PLAYING states between PLAYING and completion.
        assertEquals("[OPENING, playbackprepare, PLAYING, PAUSED, PLAYING, playbackcomplete]", events.toString());
        assertEquals(PlayerState.READY, service.getPlayState());
    }

    @Test
    public void unplayableUrlReportsError() {
        List<String> events = listen();
        PlayerService service = Robolectric.setupService(PlayerService.class);
        // No media info is registered for this URL, so the shadow player cannot play it.
        service.play(new NormalMusicItem("http://127.0.0.1/none.mp3"));
        idle(200);
        // The state falls back to READY before the error broadcast arrives.
        assertEquals("[OPENING, READY, playbackerror]", events.toString());
    }

    /**
     * Builds a segment holding only its text; the other AudioSegment fields keep their defaults.
     */
    static AudioSegment segment(String text) {
        AudioSegment s = new AudioSegment();
        s.text = text;
        return s;
    }

    @Test
    public void speaksTextSegmentsThroughSpeechSdk() throws Exception {
        List<String> events = listen();
        PlayerService service = Robolectric.setupService(PlayerService.class);
        TtsPlayableItem item = new TtsPlayableItem(null, null, "你好。世界", "xiaoyan", "50");
        item.setSegments(new ArrayList<>(Arrays.asList(segment("你好。"), segment("世界"))));
        // The synthesized PCM is written to this cache file, and its final size is checked below.
        File pcm = new File(RuntimeEnvironment.getApplication().getCacheDir(), "kuaiting.pcm");
        item.setPath(pcm.getPath());

        service.play(item);
        // Synthesis runs off the main thread, so the loop alternates looper idling with real
        // sleeps for up to 10 s of wall time.
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains("playbackcomplete") && System.currentTimeMillis() < end) {
            idle(100);
            Thread.sleep(10);
        }

        // Unlike the URL path, there is no OPENING here. Each segment yields one index broadcast
        // in order, and forcemusiccomplete follows playbackcomplete.
        assertEquals("[playbackprepare, PLAYING, index 0, index 1, PLAYING, playbackcomplete, forcemusiccomplete]",
                events.toString());
        assertSame(item, service.getCurrentItem());
        // At 16 kHz with 2 bytes per sample, one second is 32000 bytes, so each 200 ms character
        // is 6400 bytes and the five characters total 32000.
        assertEquals(PlayerState.READY, service.getPlayState());
        // 5 characters of 200 ms, 16 kHz 16-bit mono, appended segment by segment
        assertEquals(5 * 6400, pcm.length());
    }

    @Test
    public void spokenAudioIsInTheCacheWhenCompletionIsHeard() throws Exception {
        // Uses TtsPlayer directly, without the service, to check that the cache file is complete
        // at the moment onCompleted fires.
        final File pcm = new File(RuntimeEnvironment.getApplication().getCacheDir(), "once.pcm");
        // Holds -1 until onCompleted runs; it is an array so the lambda can write to it.
        final long[] heard = {-1};
        TtsPlayer player = new TtsPlayer(RuntimeEnvironment.getApplication());
        // The dynamic proxy turns every PlayerListener call into a no-op except onCompleted, which
        // records the file length at that instant.
        player.setListener((SoundPlayer.PlayerListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SoundPlayer.PlayerListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onCompleted")) {
                        heard[0] = pcm.length();
                    }
                    return null;
                }));
        TtsPlayableItem item = new TtsPlayableItem(null, null, "你好", "xiaoyan", "50");
        item.setSegments(new ArrayList<>(Arrays.asList(segment("你好"))));
        item.setPath(pcm.getPath());

        player.speak(item);
        for (long end = System.currentTimeMillis() + 10000; heard[0] < 0 && System.currentTimeMillis() < end; ) {
            idle(100);
            Thread.sleep(10);
        }
        // Two characters at 6400 bytes each give 12800, so the whole file must already be written
        // when completion is heard.
        assertEquals(2 * 6400, heard[0]);
    }

    @Test
    public void playsArticleWithStreamedBackgroundMusic() throws Exception {
        // The test takes the part of the returned base before api-mobile/ as the root for media
        // URLs.
        String root = StandInServer.start().replace("api-mobile/", "");
        String article = root + "media/article1.mp3";
        // The article plays through the shadow MediaPlayer for 2000 ms after a 100 ms preparation
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(article), new ShadowMediaPlayer.MediaInfo(2000, 100));
        final int[] pcmBytes = {0};
        // Counts the PCM bytes written to AudioTrack. The article itself goes through MediaPlayer,
        // so a positive count shows the background music was decoded and played.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> pcmBytes[0] += data.length);
        List<String> events = listen();
        PlayerService service = Robolectric.setupService(PlayerService.class);
        File bg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bg.mp3");
        // Passes the article URL, the music URL, and the final and temporary paths the music is
        // kept under; the final file is compared with the server's file below.
        service.play(new NetBgMusicItem(article, root + "media/tone.mp3", bg.getPath(), bg.getPath() + ".tmp"));
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains("playbackcomplete") && System.currentTimeMillis() < end) {
            // Short looper steps with equally long real sleeps give the download and decoder
            // threads time to run between idles.
            idle(50);
            Thread.sleep(50);
        }

        // No OPENING or playbackprepare appear for this item, and forcemusiccomplete arrives
        // before playbackcomplete, the reverse of the TTS items.
        assertEquals("[PLAYING, forcemusiccomplete, playbackcomplete]", events.toString());
        // the music was kept while it streamed, and played out
        assertArrayEquals(Files.readAllBytes(new File("../stubs/server/media/tone.mp3").toPath()), Files.readAllBytes(bg.toPath()));
        assertTrue(pcmBytes[0] > 0);
    }

    @Test
    public void streamsSynthesizedTextFromServer() throws Exception {
        // ApiConfig fields are static, so these values stay in force for every later use in the
        // same process.
        ApiConfig.baseUrl = StandInServer.start();
        ApiConfig.appId = "test";
        ApiConfig.version = "1.0";
        ApiConfig.channel = "test";
        final int[] pcmBytes = {0};
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> pcmBytes[0] += data.length);
        List<String> events = listen();
        PlayerService service = Robolectric.setupService(PlayerService.class);
        // The synthesis settings are handed to the StreamAudioPlayer, which the item then uses as
        // its callback.
        SynthInfo synth = new SynthInfo();
        synth.speaker_no = "1";
        synth.speaking_volumn = "50";
        synth.speaking_rate = "50";
        StreamAudioPlayer source = new StreamAudioPlayer(RuntimeEnvironment.getApplication());
        source.setSynthInfo(synth);
        // The item's URL is the server base with api-mobile/ replaced by synth.
        NetTtsItem item = new NetTtsItem(ApiConfig.baseUrl.replace("api-mobile/", "synth"), null);
        item.setSegments(new ArrayList<>(Arrays.asList(segment("你好。"), segment("世界"))));
        item.setCallback(source);
        // The MP3 stream downloaded during playback is kept in this file.
        File mp3 = new File(RuntimeEnvironment.getApplication().getCacheDir(), "stream.mp3");
        item.setPath(mp3.getPath());

        service.play(item);
        // The wait is 15 s here, longer than in the other tests, because the synthesized audio
        // arrives over HTTP.
        long end = System.currentTimeMillis() + 15000;
        while (!events.contains("playbackcomplete") && System.currentTimeMillis() < end) {
            idle(50);
            Thread.sleep(20);
        }

        // the download may end (streamdata_end) at any point after the first segment has begun playing
        assertTrue(events.toString(), events.remove("streamdata_end"));
        // Once streamdata_end is removed from wherever it fell, the remaining order is fixed: one
        // index per segment, then completion.
        assertEquals("[playbackprepare, PLAYING, index 0, index 1, playbackcomplete, forcemusiccomplete]", events.toString());
        byte[] kept = Files.readAllBytes(mp3.toPath());
        // A first byte of 0xff is how an MPEG audio frame sync begins, so the kept file starts
        // with MP3 frame data.
        assertTrue(kept.length > 0 && (kept[0] & 0xff) == 0xff);
        // about 1.1 s of 16 kHz mono: at least a second of PCM was played
        assertTrue("pcm " + pcmBytes[0], pcmBytes[0] >= 32000);
        // At least 1000 fits a stream of over a second.
        assertTrue(service.getStreamLength() >= 1000);
    }

    @Test
    public void storageEjectStopsPlaybackFromCard() {
        // A path under external storage, which a media eject of the card affects.
        String onCard = new File(Environment.getExternalStorageDirectory(), "uvoice/a.mp3").getPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(onCard), new ShadowMediaPlayer.MediaInfo(3000, 100));
        PlayerService service = Robolectric.setupService(PlayerService.class);
        service.play(new LocalMusicItem(onCard));
        idle(200);
        assertEquals(PlayerState.PLAYING, service.getPlayState());

        // Sent as a system-wide broadcast through the application, not the local manager; the
        // service must be back in READY after 10 ms of looper time.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT, Uri.parse("file:///sdcard")));
        idle(10);
        assertEquals(PlayerState.READY, service.getPlayState());
    }
}
