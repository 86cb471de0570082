/*
 * Walks the app's launch paths as real activities. These are the first launch with its guide
 * pages, the home tabs and banner, the back-key exit, a later launch through the splash delay,
 * push messages of types 1 to 5, and deep links into the transit activity. Started activities are
 * popped one at a time from the application's shadow, so each check consumes one intent and the
 * order of the checks matters. Stored preferences such as splash_launch decide whether the guide
 * or the splash shows.
 */
package com.iflytek.uvoice.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.iflytek.common.util.PreferenceUtils;
import com.iflytek.domain.config.ApiConfig;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.UVoiceApplication;
import com.iflytek.uvoice.create.CreateWorkActivity;
import com.iflytek.uvoice.push.PushMessageRouter;
import com.iflytek.uvoice.res.adapter.HomeTabAdapter;
import com.iflytek.uvoice.user.MineTabFragment;
import com.iflytek.uvoice.user.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The app's start: launcher, guide or splash, home and its tabs, push messages and deep links. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Robolectric records activity starts from every screen here, so nextStarted sees intents
     * started by any activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Pops one started intent and returns its target class name; if nothing was started, the null
     * pop throws NullPointerException and fails the test.
     */
    private String nextStarted() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /** The app set up, guide on a fresh install, home with its four tabs, create tab and banner, double back exits; splash next time. */
    @Test
    public void freshInstallShowsTheGuideThenHomeAndTheSplashNextTime() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        UVoiceApplication uvoice = UVoiceApplication.getInstance();
        // Setting up the splash must already have pointed the API at a loopback server and made
        // the player service available.
        assertTrue(ApiConfig.baseUrl.startsWith("http://127.0.0.1:"));
        assertNotNull(uvoice.getPlayerService());
        // Settings load off the main thread, so the test polls wall time for up to 5 s without
        // running the looper.
        for (long end = System.currentTimeMillis() + 5000; uvoice.settings == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        assertNotNull(uvoice.settings);
        ViewPager guide = (ViewPager) splash.findViewById(R.id.guide_viewpager);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // The pager is moved to its last page, count minus one, before the start button is
        // pressed.
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        splash.findViewById(R.id.guide_start_btn).performClick();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HometabActivity.class.getName(), home.getComponent().getClassName());

        HometabActivity tabs = Robolectric.buildActivity(HometabActivity.class, home).setup().get();
        ViewPager pager = (ViewPager) tabs.findViewById(R.id.home_tab_viewpager);
        // Tab 2 maps to pager index 1 and tab 4 to index 3, the MineTabFragment; a new intent with
        // key_switch_tab_mine must land on that same index 3.
        tabs.findViewById(R.id.tab_2_tx).performClick();
        assertEquals(1, pager.getCurrentItem());
        tabs.findViewById(R.id.tab_4_tx).performClick();
        assertTrue(((HomeTabAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()) instanceof MineTabFragment);
        tabs.onNewIntent(new Intent().putExtra("key_switch_tab_mine", true));
        assertEquals(3, pager.getCurrentItem());
        // The create tab and the banner start other activities instead of switching pages.
        tabs.findViewById(R.id.tab_create).performClick();
        assertEquals(CreateWorkActivity.class.getName(), nextStarted());
        tabs.findViewById(R.id.rl_banner).performClick();
        assertEquals(CommonH5Activity.class.getName(), nextStarted());
        tabs.findViewById(R.id.iv_banner_close).performClick();
        assertEquals(View.GONE, tabs.findViewById(R.id.rl_banner).getVisibility());
        // The read uses true as its default, so false proves that closing the banner wrote the
        // flag.
        assertFalse(PreferenceUtils.getPreferences(app, "hometab_banner").getBoolean("key_hometab_banner", true));

        // The same key event is sent twice with no clock advance between the presses: the first
        // only shows the toast and keeps home open, the second finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        tabs.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出语音工坊", ShadowToast.getTextOfLatestToast());
        assertFalse(tabs.isFinishing());
        tabs.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(tabs.isFinishing());

        // The guide was completed on the first run, so this launch hides it and starts home after
        // the splash delay, which 1500 ms of looper time covers.
        SplashActivity again = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(View.GONE, again.findViewById(R.id.guide_viewpager).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(HometabActivity.class.getName(), nextStarted());
    }

    /** H2: a push message opens home, then the screen its type points to. */
    @Test
    public void aPushOfEachTypeOpensItsScreen() {
        // Marks the first launch as done, so each splash below skips the guide and routes the
        // push.
        PreferenceUtils.getPreferences(app, "splash_launch").edit().putBoolean("key_first_launch", false).commit();
        // screens and targets are indexed by type minus one: types 1 to 3 carry an anchor, work or
        // program id, and types 4 and 5 carry none. The same url, built from baseUrl, is set for
        // every type.
        Class<?>[] screens = {VirtualAnchorDetailActivity.class, WorksPlayActivity.class, SampleActivity.class,
                CommonH5Activity.class, RechargeActivity.class};
        String[] targets = {"xiaoyan", "w1001", "1", null, null};
        for (int type = 1; type <= 5; type++) {
            PushMessageRouter router = new PushMessageRouter();
            router.type = type;
            router.targetId = targets[type - 1];
            router.url = ApiConfig.baseUrl.replace("api-mobile/", "pages/help.html");
            router.title = "推送";
            Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)
                    .putExtra("push", router)).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            Intent screen = shadowOf(app).getNextStartedActivity(); // the latest first
            assertEquals(screens[type - 1].getName(), screen.getComponent().getClassName());
            // Home was started before the pushed screen, so it is popped second.
            assertEquals(HometabActivity.class.getName(), nextStarted());
            // The pushed screen is built from its intent to check that it stays open with the
            // pushed target.
            Activity opened = Robolectric.buildActivity(screens[type - 1].asSubclass(Activity.class), screen).setup().get();
            assertFalse(opened.isFinishing());
        }
    }

    /** A deep link: speakerdetail?id= opens the anchor (workdetail: SamplesAndAnchorsTest); an unknown page opens nothing. */
    @Test
    public void deepLinksOpenTheAnchorAndNothingElse() {
        // The id query parameter must reach the forwarded intent unchanged.
        Robolectric.buildActivity(StartUpClientTransitActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("uvoice://uvoice/speakerdetail?id=xiaoyan"))).setup();
        Intent anchor = shadowOf(app).getNextStartedActivity();
        assertEquals("xiaoyan", anchor.getData().getQueryParameter("id"));
        assertEquals(VirtualAnchorDetailActivity.class.getName(),
                app.getPackageManager().resolveActivity(anchor, 0).activityInfo.name);
        // A page name that the transit activity does not route starts nothing, so the pop returns
        // null.
        Robolectric.buildActivity(StartUpClientTransitActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("uvoice://uvoice/settings?id=1"))).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
