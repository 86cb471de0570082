package com.iflytek.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.iflytek.musicplayer.SoundPlayer.PlayerState;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Playing through the service: the item is routed to a player, its events reach the screens as broadcasts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlayerServiceTest {

    /** Collects the service's broadcasts as "playstate" names or the action's last word. */
    static List<String> listen() {
        final List<String> events = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        for (String a : new String[] {"playstatechanged", "playbackprepare", "playbackcomplete", "playbackerror",
                "forcemusiccomplete", "streamdata_end"}) {
            filter.addAction("com.iflytek.somusicbeta." + a);
        }
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                String state = intent.getStringExtra("playstate");
                events.add(state != null ? state : intent.getAction().substring("com.iflytek.somusicbeta.".length()));
            }
        }, filter);
        return events;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playsUrlPausesResumesAndCompletes() {
        String url = "http://127.0.0.1/works/1.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 100));
        List<String> events = listen();
        PlayerService service = Robolectric.setupService(PlayerService.class);
        NormalMusicItem item = new NormalMusicItem(url);

        service.play(item);
        idle(200);
        assertSame(item, service.getCurrentItem());
        assertEquals(PlayerState.PLAYING, service.getPlayState());
        assertEquals(3000, service.getDuration());

        service.pause();
        idle(10);
        assertEquals(PlayerState.PAUSED, service.getPlayState());
        service.resume();
        idle(3500);

        assertEquals("[OPENING, playbackprepare, PLAYING, PAUSED, PLAYING, playbackcomplete]", events.toString());
        assertEquals(PlayerState.READY, service.getPlayState());
    }
}
