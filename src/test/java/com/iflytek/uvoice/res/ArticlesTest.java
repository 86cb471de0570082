/*
 * Exercises public accounts, article feeds, subscriptions and the article player through real
 * activities against the server. Static helpers here are also used by ArticleShareTest. run pumps
 * the main looper and waitFor polls a condition with a 15 s limit. network fakes the connection
 * type, open starts an activity while reporting it as the top task, and row lays out a
 * RecyclerView until a row is bound. Player state lives in statics, so setUp fixes media length
 * and Wi-Fi before each test and tearDown clears the floating window and the PlayerController
 * singleton after it.
 */
package com.iflytek.uvoice.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.iflytek.domain.bean.Speaker;
import com.iflytek.domain.bean.WXPublicAccount;
import com.iflytek.fastlisten.R;
import com.iflytek.musicplayer.NormalMusicItem;
import com.iflytek.uvoice.UVoiceApplication;
import com.iflytek.uvoice.helper.PlayerHelper;
import com.iflytek.uvoice.http.bean.Article;
import com.iflytek.uvoice.http.result.SpeakersQryByCategResult;
import com.iflytek.uvoice.player.PlayerActivity;
import com.iflytek.uvoice.player.PlayerController;
import com.iflytek.uvoice.player.SuspendPlayerView;
import com.iflytek.uvoice.player.SuspendPlayerWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** Public accounts, their articles and the article player, through the screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

    @Before
    public void setUp() {
        // Every media source reports a 5000 ms length and a 100 ms preparation delay, so players
        // can prepare and start without real files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 100));
        // Each test starts on Wi-Fi. The player test switches to mobile data on purpose later, to
        // bring up its prompt.
        network(ConnectivityManager.TYPE_WIFI);
    }

    /** The floating window and the player live in statics: a later test starts with an app of its own. */
    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(SuspendPlayerWindow.class, "playerLayout", null);
        ReflectionHelpers.setStaticField(SuspendPlayerWindow.class, "windowManager", null);
        ReflectionHelpers.setStaticField(PlayerController.class, "instance", null);
    }

    /** Runs the main looper a round; the clock moves on, since the pull-to-refresh scroller re-posts itself until it does. */
    static void run() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs at most 100 tasks per round, so a task that keeps re-posting cannot spin forever.
        // The 50 ms clock step afterwards makes delayed tasks due for the next round.
        for (int i = 0; i < 100 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(50));
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Fails with "timed out" once 15 s of real time pass without the condition holding. Each
        // round pumps the looper and sleeps 20 ms, so background threads can finish.
        for (long end = System.currentTimeMillis() + 15000; !done.call(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            run();
            Thread.sleep(20);
        }
    }

    static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the active network with a connected one of the given type. The player test
        // switches it from TYPE_WIFI to TYPE_MOBILE.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    /** Opens an activity as Android would, and reports it as the top of the task. */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // The activity manager then reports a single task with cls on top, for code that asks
        // which activity is in front.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), cls);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
        // Drives the lifecycle through create, start, postCreate, resume and visible, so the
        // returned activity is resumed with its views attached.
        return Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume().visible().get();
    }

    static WXPublicAccount account() {
        WXPublicAccount account = new WXPublicAccount();
        account.account_id = "a1";
        account.account_name = "科技早报";
        return account;
    }

    static PublicAccountDetailActivity openAccount() throws Exception {
        // The account travels under the "key_publicaccount" extra with id a1. That is the id the
        // subscription tests check.
        return open(PublicAccountDetailActivity.class, new Intent().putExtra("key_publicaccount", account()));
    }

    static <T extends Fragment> T fragment(HometabActivity home, Class<T> cls) throws Exception {
        // Runs the looper first, so a fragment added by a tab click is committed before the
        // search. The first fragment of type cls is returned; if none is found, the test fails
        // with the class name.
        run();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError(cls.getName());
    }

    static View row(final RecyclerView list, final int position, int id) throws Exception {
        // Scrolling alone binds no rows without a layout pass. Each poll therefore measures and
        // lays the list out at 1080x1920 until a view holder exists for position.
        list.scrollToPosition(position);
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // Passing View.NO_ID returns the whole row view instead of a child of it.
        return id == View.NO_ID ? item : item.findViewById(id);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Article playing() {
        // The cast requires the player's current item to be an Article.
        return (Article) PlayerController.getInstance().getCurrentItem();
    }

    @Test
    public void articlesReadByOneSpeakerPlayTheirOwnAudio() {
        Speaker xiaoyan = new Speaker();
        xiaoyan.speaker_no = "xiaoyan";
        SpeakersQryByCategResult speakers = new SpeakersQryByCategResult();
        speakers.speakers = new ArrayList<>(Collections.singletonList(xiaoyan));
        Article first = article("xiaoyan", "http://h/a1.mp3");
        Article second = article("xiaoyan", "http://h/a2.mp3");
        // With the article's own speaker in the list, getAudioUrl must give the article's own
        // audio_url.
        first.getSpeaker(speakers);
        second.getSpeaker(speakers);
        assertEquals("http://h/a1.mp3", first.getAudioUrl());

        // another speaker picked for the article plays that speaker's recording of it
        Speaker xiaofeng = new Speaker();
        xiaofeng.speaker_no = "xiaofeng";
        xiaofeng.mArticleAudioUrl = "http://h/a1_xiaofeng.mp3";
        first.mSpeaker = xiaofeng;
        assertEquals("http://h/a1_xiaofeng.mp3", first.getAudioUrl());
    }

    private static Article article(String speakerNo, String audioUrl) {
        Article article = new Article();
        article.speaker_no = speakerNo;
        article.audio_url = audioUrl;
        return article;
    }

    @Test
    public void readAloudPlaysInThePlayerNextMovesOnAndMobileDataAsksFirst() throws Exception {
        final PublicAccountDetailActivity account = openAccount();
        final PublicAccountDetailFragment page = ReflectionHelpers.getField(account, "presenter");
        // More than two articles are needed, because the test plays the first one and then presses
        // next twice.
        waitFor(() -> page.articleResult != null && page.articleResult.size() > 2);
        account.findViewById(R.id.tv_read).performClick();
        // The read button's label turning to "暂停朗读" is the signal that playback has started.
        waitFor(() -> "暂停朗读".equals(text(account, R.id.tv_read)));
        assertTrue(PlayerController.getInstance().isCurrentPlaying());
        assertEquals(page.articleResult.articles.get(0).article_id, playing().article_id);

        // the full player shows the playing article; next moves on
        final PlayerActivity player = open(PlayerActivity.class, new Intent());
        // Waits until the player's title shows the article that PlayerController reports as
        // current.
        waitFor(() -> playing().article_title.equals(text(player, R.id.title)));
        player.findViewById(R.id.next).performClick();
        waitFor(() -> PlayerController.getInstance().isCurrentPlaying()
                && page.articleResult.articles.get(1).article_title.equals(text(player, R.id.title)));

        // on mobile data the player asks before streaming; "继续播放" plays
        network(ConnectivityManager.TYPE_MOBILE);
        // With mobile data active, next shows a prompt and holds playback until dlg_ok is tapped.
        player.findViewById(R.id.next).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertFalse(PlayerController.getInstance().isCurrentPlaying());
        prompt.findViewById(R.id.dlg_ok).performClick();
        waitFor(() -> PlayerController.getInstance().isCurrentPlaying());
        // Once the prompt is accepted, the second next press lands on the third article.
        assertEquals(page.articleResult.articles.get(2).article_id, playing().article_id);

        // the anchor picker previews the article as read by the tapped speaker
        player.findViewById(R.id.anchor_header).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VirtualAnchorDialog);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Row 0's play button previews through PlayerHelper's service. Its current item becomes a
        // NormalMusicItem with a media/article_ path, separate from the Article held by
        // PlayerController.
        row((RecyclerView) picker.findViewById(R.id.virtualanchor_tab_rv), 0, R.id.play).performClick();
        waitFor(() -> PlayerHelper.getPlayerService().getCurrentItem() instanceof NormalMusicItem);
        assertTrue(PlayerHelper.getPlayerService().getCurrentItem().getPath().contains("media/article_"));
    }

    @Test
    public void subscribeInTheManagerUnsubscribeInTheArticleDetail() throws Exception {
        final MySubscribeActivity manage = open(MySubscribeActivity.class, new Intent());
        waitFor(() -> manage.findViewById(R.id.tv_subscribe_state) != null);
        // the first group's first account: "+ 订阅"
        manage.findViewById(R.id.tv_subscribe_state).performClick();
        assertTrue(UVoiceApplication.getInstance().settings.isSubscribed("a1"));

        PublicAccountDetailActivity account = openAccount();
        assertEquals("已订阅", text(account, R.id.right_tv));
        final PublicAccountDetailFragment page = ReflectionHelpers.getField(account, "presenter");
        waitFor(() -> page.articleResult != null && !page.articleResult.isEmpty());
        RecyclerView list = (RecyclerView) account.findViewById(R.id.rv_pubaccount_detail);
        row(list, 1, R.id.iv_detail).performClick();
        final Dialog detail = ShadowDialog.getLatestDialog();
        // the detail's account header, filled from the server
        waitFor(() -> "科技早报".equals(((TextView) detail.findViewById(R.id.account_name)).getText().toString()));
        // a link to another site opens in the browser; the page's own links load in place
        WebView web = (WebView) detail.findViewById(R.id.webview);
        // The last loaded URL is the article's own page. An off-site link must leave it unchanged
        // and start an intent carrying that URL. The same page URL with an extra query loads
        // inside the WebView.
        String own = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/page");
        assertEquals(own, shadowOf(web).getLastLoadedUrl());
        assertEquals("https://elsewhere.example/page", shadowOf(account).getNextStartedActivity().getDataString());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, own + "&page=2");
        assertEquals(own + "&page=2", shadowOf(web).getLastLoadedUrl());
        // The detail's subscribe control turns a1 off again.
        detail.findViewById(R.id.subscribe).performClick();
        assertFalse(UVoiceApplication.getInstance().settings.isSubscribed("a1"));
    }

    @Test
    public void recommendedFeedPagesAndAnArticlePlaysFromTheFloatingPlayer() throws Exception {
        HometabActivity home = open(HometabActivity.class, new Intent());
        // tab_2_tx switches to the recommended feed. fragment then finds its RecommendFragment
        // once the looper has run.
        home.findViewById(R.id.tab_2_tx).performClick();
        final RecommendFragment feed = fragment(home, RecommendFragment.class);
        // The first page must hold exactly 20 articles. Loading the next page brings the total to
        // 22.
        waitFor(() -> feed.articleResult != null && feed.articleResult.size() == 20);
        RecyclerView list = (RecyclerView) feed.getView().findViewById(R.id.rv_goodarticle);
        // scrolled to its end, the list asks for the next page
        row(list, list.getAdapter().getItemCount() - 1, View.NO_ID);
        // Reporting the idle scroll state after the last row is bound is what requests the next
        // page.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> feed.articleResult.size() == 22);

        // Tapping the first row's cover starts that article in PlayerController.
        row(list, 0, R.id.cover_layout).performClick();
        waitFor(() -> PlayerController.getInstance().isCurrentPlaying());
        assertEquals(feed.articleResult.articles.get(0).article_id, playing().article_id);
        // the floating player shows the speaker and opens the full player
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        // The floating player is the first child of the most recently added window view.
        View floating = ((ViewGroup) windows.get(windows.size() - 1)).getChildAt(0);
        // Checks the floating view is a SuspendPlayerView; the click below must then start
        // PlayerActivity.
        assertTrue(floating instanceof SuspendPlayerView);
        floating.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void subscribingFillsTheSubscribedFeedAndUnsubscribingEmptiesIt() throws Exception {
        HometabActivity home = open(HometabActivity.class, new Intent());
        home.findViewById(R.id.tab_3_tx).performClick();
        final SubscribeFragment feed = fragment(home, SubscribeFragment.class);
        final View empty = feed.getView().findViewById(R.id.rl_describe_empty);
        // With no subscriptions, the feed shows its empty view.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        UVoiceApplication.getInstance().settings.subscribe(home, account());
        // onResume is called by hand, so the fragment reloads after the settings change without
        // leaving the screen.
        feed.onResume();
        waitFor(() -> feed.articleResult != null && !feed.articleResult.isEmpty());
        // Every article in the subscribed feed must belong to account a1.
        for (Article a : feed.articleResult.articles) {
            assertEquals("a1", a.account_id);
        }
        UVoiceApplication.getInstance().settings.unsubscribe("a1");
        feed.onResume();
        // Unsubscribing and resuming must bring the empty view back.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }
}
