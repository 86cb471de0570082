/*
 * Drives the sample list, the work play screen, the anchor detail screen and a work deep link as
 * real Robolectric activities, and checks what they show and what the shared PlayerService plays.
 * Each test waits through waitFor, which moves the main looper's clock while background answers
 * arrive. It reads the visible view tree through texts. Before each test, every media source is
 * given the same short length. After each test, the looper runs long enough for any started clip
 * to end.
 */
package com.iflytek.uvoice.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.common.system.FileHelper;
import com.iflytek.domain.bean.Prog;
import com.iflytek.domain.bean.Works;
import com.iflytek.fastlisten.R;
import com.iflytek.musicplayer.PlayerService;
import com.iflytek.musicplayer.SoundPlayer.PlayerState;
import com.iflytek.ringdiyclient.commonlibrary.view.flipper.EnViewFlipper;
import com.iflytek.uvoice.helper.PlayerHelper;
import com.lg.lrcview_master.LrcView;
import com.lg.lrcview_master.d_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Samples, anchors, the shop dialog and the work deep link through the real screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SamplesAndAnchorsTest {

    @Before
    public void mediaPlays() {
        // Any data source is accepted: each gets 3000 ms of audio and finishes preparing after 100
        // ms of shadow time, so players can reach PLAYING without real files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 100));
    }

    /** Plays to the end, so that the play screen stops its progress timer before the next test. */
    @After
    public void playToTheEnd() {
        // Five seconds is more than the 3000 ms every clip gets in mediaPlays, so any clip the
        // test started has finished by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /**
     * Polls for up to 10 s of wall time. Each round moves the main looper 20 ms of shadow time,
     * which runs the tasks now due, then sleeps 20 ms so other threads can answer. The final
     * assertTrue checks the condition again, so a timeout fails the test instead of returning
     * quietly.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !done.call(); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    /**
     * Walks the tree depth first in child order and collects the text of each shown TextView. A
     * TextView's own children are not visited. Buttons and edit texts are TextViews too, so their
     * text counts. A TextView under a hidden parent is not shown, so it is skipped.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static List<String> texts(Activity activity) {
        // Starting from the window's decor view means text in the title bar counts as well as the
        // content.
        return texts(activity.getWindow().getDecorView(), new ArrayList<String>());
    }

    /**
     * Only fields declared on the object's own class are found; a field inherited from a
     * superclass throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static PlayerService player() {
        return PlayerHelper.getPlayerService();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void samplesShowWorksAndBannersAndAWorkPlaysWithItsText() throws Exception {
        Prog prog = new Prog();
        prog.prog_id = "1";
        prog.prog_name = "广告促销";
        // The prog extra picks the program whose samples load; its name is the bracketed prefix
        // expected on each row.
        final Activity samples = Robolectric.buildActivity(SampleActivity.class,
                new Intent().putExtra("prog", prog)).setup().visible().get();
        // The list fills asynchronously, so the test waits for one row's text before it checks the
        // other row and the two banner pages.
        waitFor(() -> texts(samples).contains("[广告促销] - 楼盘宣传"));
        assertTrue(texts(samples).contains("[广告促销] - 超市周末促销"));
        assertEquals(2, ((EnViewFlipper) samples.findViewById(R.id.banner_flipper)).getChildCount());

        RecyclerView list = (RecyclerView) samples.findViewById(R.id.sample_tab_rv);
        // Adapter position 1 is expected to hold work w1001, as the extras checked below confirm;
        // the row has to be laid out, which visible() brings about.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        row.performClick();
        // The click only records the intent it starts, so the play screen is built from that
        // intent by hand next.
        Intent next = shadowOf(samples).getNextStartedActivity();
        assertEquals(WorksPlayActivity.class.getName(), next.getComponent().getClassName());
        Works works = (Works) next.getSerializableExtra("works");
        assertEquals("w1001", works.works_id);

        final Activity play = Robolectric.buildActivity(WorksPlayActivity.class, next).setup().visible().get();
        assertTrue(texts(play).contains("案例试听"));
        // Playback starts on its own once the screen is up; the file name then shows the player
        // got this work's audio.
        waitFor(() -> player().getPlayState() == PlayerState.PLAYING);
        assertTrue(player().getCurrentItem().getPath().endsWith("works_w1001.mp3"));
        assertEquals("超市周末促销", ((TextView) play.findViewById(R.id.name)).getText().toString());
        assertEquals("小燕", ((TextView) play.findViewById(R.id.anchor_name)).getText().toString());
        // The private fields rows and current of this view are read by reflection through field in
        // the waits below.
        final LrcView lrc = (LrcView) play.findViewById(R.id.lyricesplayer);
        // the text display shows the work's sentences and highlights the one being played
        waitFor(() -> !((List<d_2>) field(lrc, "rows")).isEmpty() && (Integer) field(lrc, "current") == 0);
        assertTrue(((List<d_2>) field(lrc, "rows")).get(0).content.startsWith("本周末全场商品八折优惠"));
        // the background music is kept in the music dir before the work is heard again
        waitFor(() -> new File(FileHelper.getInstance().getBgMusicDir()).list().length > 0);
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void anchorDetailShowsWorksAndPricesAndItsPreviewToggles() throws Exception {
        // The id query parameter names the anchor. The tall w360dp-h1600dp screen lets the
        // RecyclerView lay out enough rows for the price and the work rows to be found by texts.
        final Activity detail = Robolectric.buildActivity(VirtualAnchorDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("speakerdetail://x/speakerdetail?id=xiaoyan"))).setup().visible().get();
        waitFor(() -> texts(detail).contains("5声币") && texts(detail).contains("[广告促销] - 超市周末促销"));
        assertTrue(texts(detail).contains("200字以内"));
        assertTrue(texts(detail).contains("小燕"));

        // the anchor's voice plays at once; its play button stops it, and a second tap plays it again
        waitFor(() -> player().getCurrentItem() != null && player().getCurrentItem().getPath().endsWith("speaker_xiaoyan.mp3"));
        // Position 0 of the detail's list holds the play control for the anchor's own voice.
        View play = ((RecyclerView) detail.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.play);
        waitFor(() -> player().getPlayState() == PlayerState.PLAYING);
        play.performClick();
        // The stop is checked straight after the click, with no looper run, while playing again is
        // waited for.
        assertFalse(player().getPlayState() == PlayerState.PLAYING);
        play.performClick();
        waitFor(() -> player().getPlayState() == PlayerState.PLAYING);
    }

    @Test
    public void aWorkDeepLinkOpensThatWork() throws Exception {
        // setup alone runs create, start and resume, which is enough for the link to be forwarded.
        Activity transit = Robolectric.buildActivity(StartUpClientTransitActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("uvoice://x/workdetail?id=w2001"))).setup().get();
        Intent next = shadowOf(transit).getNextStartedActivity();
        // Resolving the intent through the package manager works whether it names a component or
        // is matched by an intent filter.
        assertEquals(WorksPlayActivity.class.getName(),
                transit.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        final Activity play = Robolectric.buildActivity(WorksPlayActivity.class, next).setup().visible().get();
        // The work's name and its audio both arrive asynchronously once work w2001 is fetched by
        // its id.
        waitFor(() -> "新春祝福".equals(((TextView) play.findViewById(R.id.name)).getText().toString()));
        waitFor(() -> player().getCurrentItem() != null && player().getCurrentItem().getPath().endsWith("works_w2001.mp3"));
        assertNotNull(play);
    }
}
