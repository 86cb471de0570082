/*
 * Runs the quick-listen share flow in a KuaiTingFragment hosted in a bare FragmentActivity, after
 * running the background service's start-up work by hand. A short text is refused with a toast. A
 * longer one is played and then shared through ArticleShareDialog. The second grid item sends a
 * web page request whose link must name a works id starting with uw under the configured share
 * URL. The start-up caches, the player service and StandInWXAPI's last request are the state
 * shared between the steps.
 */
package com.iflytek.uvoice.res.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.iflytek.fastlisten.R;
import com.iflytek.musicplayer.SoundPlayer.PlayerState;
import com.iflytek.uvoice.TestUVoiceApplication;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.helper.PlayerHelper;
import com.iflytek.uvoice.service.UVoiceService;
import com.iflytek.uvoice.share.ArticleShareDialog;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.StandInWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Quick-listen share, logged out as a first-time user: the played clip is uploaded, saved as a work and its link shared. */
@RunWith(RobolectricTestRunner.class)
public class QuickListenShareTest {

    /**
     * Unlike a wait that moves the clock, this runs only tasks already due, for up to 20 s of wall
     * time, then asserts the condition once more.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; !done.call() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    @Test
    public void playedClipIsUploadedSavedAndShared() throws Exception {
        // startAtStart requests the service and runStartedServices then runs it; its answers fill
        // the caches waited for next.
        UVoiceService.startAtStart(RuntimeEnvironment.getApplication());
        TestUVoiceApplication.runStartedServices();
        waitFor(() -> DataCache.getAppBaseConfig() != null && DataCache.getVirtualAnchorList() != null
                && PlayerHelper.getPlayerService() != null);

        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KuaiTingFragment quickListen = new KuaiTingFragment();
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, quickListen).commitNow();
        View page = quickListen.getView();
        EditText text = page.findViewById(R.id.edittext);
        text.append("今天天气真的很好");
        page.findViewById(R.id.share_btn).performClick();
        // The first text is eight characters, below the share minimum, so sharing is refused with
        // share_min_tips.
        assertEquals(home.getString(R.string.share_min_tips), ShadowToast.getTextOfLatestToast());

        text.append("，我们一起去公园散步，然后再去图书馆看书学习。");
        // The longer text is played first, and the test waits for playback to start and then for
        // the READY state before sharing.
        page.findViewById(R.id.play_btn).performClick();
        waitFor(() -> PlayerHelper.getPlayerService().getPlayState() == PlayerState.PLAYING);
        waitFor(() -> PlayerHelper.getPlayerService().getPlayState() == PlayerState.READY);
        page.findViewById(R.id.share_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ArticleShareDialog);
        Dialog share = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) share.findViewById(R.id.gridview);
        // A null view is enough for performItemClick; position 1 is the second share target,
        // clicked again after the wait below.
        grid.performItemClick(null, 1, 0);
        // the share logo (logo_url) is no link, so sharing is ready once its 15 s wait is over
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        grid.performItemClick(null, 1, 0);
        // StandInWXAPI keeps the last request sent, and its web page link must name the saved
        // work.
        SendMessageToWX.Req req = (SendMessageToWX.Req) StandInWXAPI.lastRequest;
        String link = req.message.mediaObject.webpageUrl;
        // The link doubles as the failure message, so a mismatch shows what was shared.
        assertTrue(link, link.startsWith(DataCache.getAppBaseConfig().worksShareUrl + "?works_id=uw"));
    }
}
