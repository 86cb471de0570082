package com.iflytek.uvoice.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.domain.bean.BgMusic;
import com.iflytek.domain.bean.Speaker;
import com.iflytek.fastlisten.R;
import com.iflytek.musicplayer.SoundPlayer.PlayerState;
import com.iflytek.uvoice.helper.PlayerHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Creating a paid work (E3, E4, E8) and its full-screen pickers (E9, B7), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CreateWorkTest {

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; !done.call() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    /** The list row that shows a text. */
    static View row(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) {
            return (View) v.getParent();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = row(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void pickersPreviewAndReturnTheChoice() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        final Activity anchors = Robolectric.buildActivity(AnchorSelectActivity.class).setup().get();
        waitFor(() -> row(anchors.getWindow().getDecorView(), "小峰") != null && PlayerHelper.getPlayerService() != null);
        row(anchors.getWindow().getDecorView(), "小峰").findViewById(R.id.play).performClick();
        waitFor(() -> PlayerHelper.getPlayerService().getPlayState() == PlayerState.PLAYING);
        row(anchors.getWindow().getDecorView(), "小峰").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(anchors).getResultCode());
        Speaker speaker = (Speaker) shadowOf(anchors).getResultIntent().getSerializableExtra("speaker");
        assertEquals("xiaofeng", speaker.speaker_no);
        assertEquals(speaker.audio_url, PlayerHelper.getPlayerService().getCurrentItem().getPath());

        final Activity music = Robolectric.buildActivity(BgMusicSelectActivity.class).setup().get();
        waitFor(() -> music.findViewById(1) != null);
        music.findViewById(1).performClick();
        waitFor(() -> row(music.getWindow().getDecorView(), "快乐出发") != null);
        row(music.getWindow().getDecorView(), "快乐出发").findViewById(R.id.play).performClick();
        waitFor(() -> PlayerHelper.getPlayerService().getCurrentItem().getPath().contains("media/"));
        row(music.getWindow().getDecorView(), "快乐出发").performClick();
        waitFor(() -> music.isFinishing());
        BgMusic chosen = (BgMusic) shadowOf(music).getResultIntent().getSerializableExtra("bgmusic");
        assertEquals("快乐出发", chosen.music_name);
        assertTrue(new File(chosen.mFilePath).length() > 0);
    }
}
