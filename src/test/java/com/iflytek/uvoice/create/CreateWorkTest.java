/*
 * Runs the app's screens end to end under Robolectric against StandInServer. It covers the speaker
 * and background-music pickers, the quick-listen home tab, submitting a paid work after login,
 * keeping a draft, listening in the editor and sharing a work link. Before each test, TempCache is
 * initialized and every MediaPlayer data source gets a 1000 ms duration. Because most steps finish
 * on background threads or posted messages, waitFor pumps the main looper with real sleeps until a
 * condition holds. row finds list rows by their visible text, and tests wait for
 * PlayerHelper.getPlayerService to be non-null before playing through it.
 */
package com.iflytek.uvoice.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import com.iflytek.common.system.FileHelper;
import com.iflytek.musicplayer.LocalTtsItem;
import com.iflytek.musicplayer.NetTtsItem;
import com.iflytek.uvoice.TestUVoiceApplication;
import com.iflytek.uvoice.service.UVoiceService;
import android.view.KeyEvent;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.domain.http.BaseRequest;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.standin.StandInServer;
import com.iflytek.uvoice.create.pay.PayOrderActivity;
import com.iflytek.uvoice.http.result.pay.Pay_order_genResult;
import com.iflytek.uvoice.http.user.request.UserRegisterRequest;
import com.iflytek.uvoice.http.user.request.UserSendSmsRequest;
import com.iflytek.uvoice.user.LoginActivity;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;
import com.iflytek.fastlisten.wxapi.WXEntryActivity;
import com.iflytek.uvoice.share.ArticleShareDialog;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.StandInWXAPI;
import android.widget.ImageView;
import android.widget.ListView;
import com.iflytek.musicplayer.TtsPlayableItem;
import com.iflytek.uvoice.res.HometabActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import java.util.HashSet;
import java.util.Set;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.domain.bean.BgMusic;
import com.iflytek.domain.bean.Speaker;
import com.iflytek.fastlisten.R;
import com.iflytek.musicplayer.SoundPlayer.PlayerState;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.helper.PlayerHelper;
import com.iflytek.uvoice.helper.TempCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Creating a paid work and its full-screen pickers, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CreateWorkTest {

    @Before
    public void startAsTheSplashScreenDoes() {
        // Done first, so the screens built later find the temp cache ready.
        TempCache.init(RuntimeEnvironment.getApplication());
        // Every data source gets a 1000 ms duration and no preparation delay, so previews of any
        // server URL can play without registering each one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls for up to 15 s of wall time, advancing the looper 50 ms per step, then asserts
        // once more so a timeout fails at this call.
        for (long end = System.currentTimeMillis() + 15000; !done.call() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    /** The tappable list row that shows a text. */
    static View row(View v, String text) {
        // Matches by prefix, so "小峰" also finds a text that starts with it; the first match in
        // depth-first order wins.
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) {
            // Climbs to the nearest ancestor with a click listener, which is the row. If none has
            // one, the topmost view reached is returned.
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            return v;
        }
        // Searches the children depth first; a view that is not a ViewGroup ends the loop at once.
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
        // setup runs create, start and resume, so the picker begins loading its list.
        final Activity anchors = Robolectric.buildActivity(AnchorSelectActivity.class).setup().get();
        waitFor(() -> row(anchors.getWindow().getDecorView(), "小峰") != null && PlayerHelper.getPlayerService() != null);
        // The row's play control only previews the speaker; clicking the row itself selects it.
        row(anchors.getWindow().getDecorView(), "小峰").findViewById(R.id.play).performClick();
        waitFor(() -> PlayerHelper.getPlayerService().getPlayState() == PlayerState.PLAYING);
        row(anchors.getWindow().getDecorView(), "小峰").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(anchors).getResultCode());
        Speaker speaker = (Speaker) shadowOf(anchors).getResultIntent().getSerializableExtra("speaker");
        assertEquals("xiaofeng", speaker.speaker_no);
        // The preview item is still current, and its path is the chosen speaker's audio_url.
        assertEquals(speaker.audio_url, PlayerHelper.getPlayerService().getCurrentItem().getPath());

        final Activity music = Robolectric.buildActivity(BgMusicSelectActivity.class).setup().get();
        // A view with the literal id 1 is awaited and clicked before the music rows appear.
        waitFor(() -> music.findViewById(1) != null);
        music.findViewById(1).performClick();
        waitFor(() -> row(music.getWindow().getDecorView(), "快乐出发") != null);
        row(music.getWindow().getDecorView(), "快乐出发").findViewById(R.id.play).performClick();
        // The preview counts as started once the current item's path contains media/.
        waitFor(() -> PlayerHelper.getPlayerService().getCurrentItem().getPath().contains("media/"));
        row(music.getWindow().getDecorView(), "快乐出发").performClick();
        // The picker finishes asynchronously; the returned BgMusic points at a non-empty file.
        waitFor(() -> music.isFinishing());
        BgMusic chosen = (BgMusic) shadowOf(music).getResultIntent().getSerializableExtra("bgmusic");
        assertEquals("快乐出发", chosen.music_name);
        assertTrue(new File(chosen.mFilePath).length() > 0);
    }

    /** Quick-listen, home tab 1, speaks the typed text through TtsPlayer and the speech stand-in. */
    @Test
    public void speaksTextWithAnAnchorToTheEnd() throws Exception {
        // The home tab's rootview holds the editor, the anchor control, the play button and the
        // lyric list.
        final View page = Robolectric.buildActivity(HometabActivity.class).setup().get().findViewById(R.id.rootview);
        final ImageView play = page.findViewById(R.id.play_btn);
        play.performClick();
        // With empty text, play only shows a toast asking for text.
        assertEquals("请输入需要收听的文章", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.anchor).performClick();
        // Here the anchor picker is a dialog, unlike the activity in the first test.
        final Dialog anchors = ShadowDialog.getLatestDialog();
        waitFor(() -> row(anchors.getWindow().getDecorView(), "小峰") != null);
        row(anchors.getWindow().getDecorView(), "小峰").performClick();
        assertEquals("小峰", ((TextView) page.findViewById(R.id.anchor_name)).getText().toString());

        EditText text = page.findViewById(R.id.edittext);
        text.append("今天天气真的很好，我们一起去公园散步，然后再去图书馆看书学习。");
        // secd inserts the [1秒] pause tag at the cursor, between the two appends.
        page.findViewById(R.id.secd).performClick();
        text.append("世界");
        assertEquals("今天天气真的很好，我们一起去公园散步，然后再去图书馆看书学习。[1秒]世界", text.getText().toString());
        // 33 is the 31 characters before the tag plus the two of 世界; the four characters of the
        // tag are not counted.
        assertEquals("33字", ((TextView) page.findViewById(R.id.text_counter)).getText().toString());

        waitFor(() -> PlayerHelper.getPlayerService() != null);
        play.performClick();
        final ListView lyrics = page.findViewById(R.id.lyricesplayer);
        final Set<Integer> highlighted = new HashSet<>();
        // Each poll records the lyric adapter's selected row, so a row highlighted only briefly is
        // still caught. The wait ends when row 1 has been seen and the button shows play_start
        // again.
        waitFor(() -> {
            if (lyrics.getAdapter() != null) {
                highlighted.add(((LrcLineAdapter) lyrics.getAdapter()).getSelectedIndex());
            }
            return highlighted.contains(1) && shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.play_start;
        });
        assertTrue(highlighted.toString(), highlighted.contains(0));
        assertTrue(PlayerHelper.getPlayerService().getCurrentItem() instanceof TtsPlayableItem);
        assertEquals(View.VISIBLE, play.getVisibility());
    }

    /**
     * Waits until the listener fills answer[0]. Callers clear it between requests, because a
     * leftover answer would end the wait at once.
     */
    private static ApiResult send(BaseRequest request, final ApiResult[] answer) throws Exception {
        request.send(RuntimeEnvironment.getApplication());
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** Submitting needs a login; after it the work is named, synthesized and its order opens the pay screen. */
    @Test
    public void submitLogsInNamesTheWorkAndOpensItsOrder() throws Exception {
        final ApiResult[] answer = new ApiResult[1];
        OnRequestResponseListener listener = (response, code) -> answer[0] = (ApiResult) response;
        String phone = "13800000011";
        // The registration below needs the code that StandInServer.smsCode gives for this phone,
        // so the SMS request is sent first.
        send(new UserSendSmsRequest(listener, phone, "1"), answer);
        answer[0] = null;
        send(new UserRegisterRequest(listener, phone, StandInServer.smsCode(phone), "secret1"), answer);

        Speaker anchor = new Speaker();
        anchor.speaker_no = "xiaoyan";
        anchor.speaker_name = "小燕";
        // The editor starts with only an anchor; the other start arguments are null or 0.
        CreateWorkActivity editor = Robolectric.buildActivity(CreateWorkActivity.class, CreateWorkActivity.buildStartIntent(
                RuntimeEnvironment.getApplication(), null, anchor, null, 0, null, null)).setup().get();
        ((EditText) editor.findViewById(R.id.edittext)).append("欢迎光临[1秒]本店");
        editor.findViewById(R.id.anchor).performClick(); // E9: the anchor control opens the full-screen picker
        // Taking the picker launch off the queue leaves the login as the next started activity.
        assertEquals(10, shadowOf(editor).getNextStartedActivityForResult().requestCode);
        // right_tv submits; here it opens LoginActivity for a result.
        editor.findViewById(R.id.right_tv).performClick();
        ShadowActivity.IntentForResult login = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

        final Activity loginPage = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
        ((EditText) loginPage.findViewById(R.id.caller_edit)).setText(phone);
        ((EditText) loginPage.findViewById(R.id.password_edit)).setText("secret1");
        loginPage.findViewById(R.id.loginbtn).performClick();
        waitFor(() -> loginPage.isFinishing());
        // The login result is handed back to the editor by hand, because Robolectric does not pass
        // results between separately built activities.
        shadowOf(editor).receiveResult(login.intent, shadowOf(loginPage).getResultCode(), null);

        Dialog naming = ShadowDialog.getLatestDialog();
        // The naming dialog proposes the text with its pause tag removed.
        assertEquals("欢迎光临本店", ((EditText) naming.findViewById(R.id.name_edit)).getText().toString());
        ((EditText) naming.findViewById(R.id.name_edit)).setText("开业广播");
        naming.findViewById(R.id.dlg_ok).performClick();
        final ShadowActivity shadowEditor = shadowOf(editor);
        final ShadowActivity.IntentForResult[] pay = new ShadowActivity.IntentForResult[1];
        // Polls the started activities; the assignment inside the condition keeps the first one
        // found.
        waitFor(() -> pay[0] != null || (pay[0] = shadowEditor.getNextStartedActivityForResult()) != null);
        assertEquals(PayOrderActivity.class.getName(), pay[0].intent.getComponent().getClassName());
        Pay_order_genResult order = (Pay_order_genResult) pay[0].intent.getSerializableExtra("payorder");
        assertEquals("开业广播", order.payOrder.order_name);
        // The pay intent carries the order under the new name and a work id starting with tw.
        assertTrue(pay[0].intent.getStringExtra("workid").startsWith("tw"));
    }

    /** Leaving with changed text keeps a draft that the next visit offers. */
    @Test
    public void leavingKeepsADraftThatTheNextVisitOffers() throws Exception {
        ActivityController<CreateWorkActivity> first = Robolectric.buildActivity(CreateWorkActivity.class).setup();
        ((EditText) first.get().findViewById(R.id.edittext)).append("草稿[0.5秒]内容");
        // Back with changed text opens a dialog, and its dlg_ok finishes the activity.
        first.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_ok).performClick();
        assertTrue(first.get().isFinishing());
        // The draft reaches DataCache asynchronously, so the test waits for it.
        waitFor(() -> DataCache.getCreateDraft() != null);

        CreateWorkActivity next = Robolectric.buildActivity(CreateWorkActivity.class).setup().get();
        // A new editor with no start intent offers the saved draft in a dialog showing draft_tips.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(next.getString(R.string.draft_tips), ((TextView) offer.findViewById(R.id.content)).getText().toString());
        offer.findViewById(R.id.dlg_ok).performClick();
        // Accepting restores the exact text, pause tag included.
        assertEquals("草稿[0.5秒]内容", ((EditText) next.findViewById(R.id.edittext)).getText().toString());
    }

    /** The editor listens through the server's TTS stream, its music downloaded first; the same text then plays from the kept file. */
    @Test
    public void editorStreamsTheTextWithItsMusicThenReplaysTheKeptFile() throws Exception {
        UVoiceService.startAtStart(RuntimeEnvironment.getApplication());
        // Runs the started service's onStartCommand through TestUVoiceApplication. The wait then
        // requires base config, anchors, the music list and a bound player service.
        TestUVoiceApplication.runStartedServices();
        waitFor(() -> DataCache.getAppBaseConfig() != null && DataCache.getVirtualAnchorList() != null
                && DataCache.getBgmusicKuaiting() != null && PlayerHelper.getPlayerService() != null);
        BgMusic music = DataCache.getBgmusicKuaiting().bgmusics.get(1);
        CreateWorkActivity editor = Robolectric.buildActivity(CreateWorkActivity.class, CreateWorkActivity.buildStartIntent(
                RuntimeEnvironment.getApplication(), null, DataCache.getVirtualAnchorList().speakers.get(0), music, 0, null, null))
                .setup().get();
        ((EditText) editor.findViewById(R.id.edittext)).append("你好");
        final ImageView play = editor.findViewById(R.id.play_btn);
        play.performClick();
        // The first listen plays a NetTtsItem, and the chosen music file must already be in the
        // music directory by then.
        waitFor(() -> PlayerHelper.getPlayerService().getCurrentItem() instanceof NetTtsItem);
        assertTrue(new File(FileHelper.getInstance().getBgMusicDir() + music.getBgMusicFileName()).length() > 0);
        // Waits for the service to return to READY and the button to show play_start again.
        waitFor(() -> PlayerHelper.getPlayerService().getPlayState() == PlayerState.READY
                && shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.play_start);
        play.performClick();
        // Playing the same text again plays a LocalTtsItem instead of streaming.
        waitFor(() -> PlayerHelper.getPlayerService().getCurrentItem() instanceof LocalTtsItem);
    }

    /** Sharing from the editor: the text is listened to first, then uploaded, saved as a work and its link shared to WeChat. */
    @Test
    public void editorSharesTheListenedTextAsAWorkLink() throws Exception {
        UVoiceService.startAtStart(RuntimeEnvironment.getApplication());
        TestUVoiceApplication.runStartedServices();
        waitFor(() -> DataCache.getAppBaseConfig() != null && DataCache.getVirtualAnchorList() != null
                && PlayerHelper.getPlayerService() != null);
        CreateWorkActivity editor = Robolectric.buildActivity(CreateWorkActivity.class, CreateWorkActivity.buildStartIntent(
                RuntimeEnvironment.getApplication(), null, DataCache.getVirtualAnchorList().speakers.get(0), null, 0, null, null))
                .setup().get();
        ((EditText) editor.findViewById(R.id.edittext)).append("本周六上午九点社区广场举办义诊活动，欢迎居民朋友们前来参加");
        editor.findViewById(R.id.share_btn).performClick();
        // Sharing before the text has been listened to only shows share_need_listen.
        assertEquals(editor.getString(R.string.share_need_listen), ShadowToast.getTextOfLatestToast());
        final ImageView play = editor.findViewById(R.id.play_btn);
        waitFor(() -> PlayerHelper.getPlayerService().getPlayState() == PlayerState.READY
                && shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.play_start);
        editor.findViewById(R.id.share_btn).performClick();
        // After listening, the second share opens ArticleShareDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ArticleShareDialog);
        // the share logo (logo_url) is no link, so sharing is ready once its 15 s wait is over
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview)).performItemClick(null, 1, 0);
        // StandInWXAPI keeps the last request sent. Its page link must be worksShareUrl with a
        // works_id that starts with uw.
        String link = ((SendMessageToWX.Req) StandInWXAPI.lastRequest).message.mediaObject.webpageUrl;
        assertTrue(link, link.startsWith(DataCache.getAppBaseConfig().worksShareUrl + "?works_id=uw"));
        // The next started activity's intent is delivered to WXEntryActivity, which reports
        // share_success as a toast.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        assertEquals(editor.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
    }
}
