/*
 * Runs the app's home screen: onCreate sizes the create-tab icon, binds the tab bar and banner,
 * attaches four fragment pages to a ViewPager, starts the update check, and starts the synthesis
 * service and the speech SDK. Tab clicks and swipes meet in currentTab: clicks go through
 * switchTab to the pager, and the pager's onPageSelected callback writes the index back and
 * restyles the tab bar. Key presses go first to the fragment of the current tab, and an unhandled
 * back press must be repeated within three seconds to exit. The banner's hidden state is kept in
 * shared preferences, so closing it lasts across launches.
 */
package com.iflytek.uvoice.res;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.iflytek.common.system.FileHelper;
import com.iflytek.base.event.EventCenter;
import com.iflytek.base.event.ServiceEvent;
import com.iflytek.base.util.DensityUtils;
import com.iflytek.common.util.PreferenceUtils;
import com.iflytek.common.util.StringUtils;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.fastlisten.R;
import com.iflytek.musicplayer.PlayerService;
import com.iflytek.uvoice.UVoiceApplication;
import com.iflytek.uvoice.create.CreateWorkActivity;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.helper.PlayerHelper;
import com.iflytek.uvoice.helper.UpgradeChecker;
import com.iflytek.uvoice.http.result.config.AppBaseConfigResult;
import com.iflytek.uvoice.player.SuspendPlayerView;
import com.iflytek.uvoice.player.SuspendPlayerWindow;
import com.iflytek.uvoice.res.adapter.HomeTabAdapter;
import com.iflytek.uvoice.res.base.AnimationActivity;
import com.iflytek.uvoice.res.base.BaseFragment;
import com.iflytek.uvoice.res.base.KuaiTingFragment;
import com.iflytek.uvoice.service.UVoiceService;
import com.iflytek.uvoice.user.MineTabFragment;
import com.iflytek.uvoice.user.settings.SettingsActivity;
import com.iflytek.update.UpdateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen that hosts four fragment pages in a ViewPager under a bottom tab bar, with a
 * dismissible banner, a settings entry, an update check and press-back-twice-to-exit.
 */
public class HometabActivity extends AnimationActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, BaseFragment.OnFragmentListener {

    private ViewPager viewPager;
    private View tabMoreLayout;
    private View bannerLayout;
    private View bannerClose;
    /**
     * Text and indicator views of the four page tabs, indexed 0 to 3 in the same order as the
     * fragment list; the create tab is held apart in createTab and is not a page.
     */
    private TextView[] tabTexts = new TextView[4];
    private View[] tabIndicators = new View[4];
    private TextView createTab;
    private View tab4NewMsg;
    private View bottomLine;

    /**
     * Pages in tab order; onKeyDown indexes this list with currentTab, so it must hold an entry
     * for each index currentTab can take.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Stays -1 until initFragments sets 0; in switchTab, a click on the tab equal to this value
     * does nothing.
     */
    private int currentTab = -1;

    private FragmentManager fragmentManager;

    /**
     * Loaded on the first call of updateTabStyle and then reused for the unselected tab texts.
     */
    private ColorStateList textColorStateList = null;

    /**
     * Zero means not loaded yet; updateTabStyle reads the color resource on its first call and
     * caches it here.
     */
    private int selectedTextColor;

    /**
     * Edge in pixels of the create-tab icon; it stays 0 until onCreate converts 26 dp, and that
     * must happen before initViews sets the icon bounds.
     */
    private int iconSize = 0;

    private SuspendPlayerView suspendPlayer;

    private EventCenter eventBus;

    /**
     * Time in ms of the back press that showed the exit hint; -1 makes the first press fall
     * outside the three-second window.
     */
    private long lastBackPressTime = -1;

    /**
     * Gives the chosen tab the selected text color and a visible indicator, and gives the other
     * three the state-list color with their indicators gone; e.g. tabIndex 2 leaves only indicator
     * 2 visible.
     */
    private void updateTabStyle(int tabIndex) {
        // Indices outside 0..3 are ignored.
        if (tabIndex < 0 || tabIndex > 3) return;
        if (selectedTextColor == 0) {
            selectedTextColor = getResources().getColor(R.color.hometab_txt_select_color);
        }
        int[] tabNormalIcons = new int[]{
                R.drawable.tab_1,
                R.drawable.tab_2,
                R.drawable.tab_4
        };
        int[] tabSelectedIcons = new int[]{
                R.drawable.tab_1_select,
                R.drawable.tab_2_select,
                R.drawable.tab_3_select,
                R.drawable.tab_4_select
        };
        if (textColorStateList == null) {
            textColorStateList = getResources().getColorStateList(R.color.tab_text_color);
        }
        // The loop bound is the length of the four-entry selected-icon array, so it visits all
        // four tabs.
        for (int i = 0; i < tabSelectedIcons.length; i++) {
            TextView text = tabTexts[i];
            if (tabIndex == i) {
                text.setTextColor(selectedTextColor);
                tabIndicators[i].setVisibility(View.VISIBLE);
            } else {
                text.setTextColor(textColorStateList);
                tabIndicators[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds the tab bar, the banner and the suspended player view, and makes this activity the
     * click listener for each of them; iconSize must already be set.
     */
    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.home_tab_viewpager);
        viewPager.setOnPageChangeListener(this);
        tabMoreLayout = findViewById(R.id.rl_tab_more);
        tabMoreLayout.setOnClickListener(this);
        bannerLayout = findViewById(R.id.rl_banner);
        bannerLayout.setOnClickListener(this);
        SharedPreferences sp = PreferenceUtils.getPreferences(this, "hometab_banner");
        // The banner shows by default and is hidden only after its close button has stored false
        // under this key.
        if (sp.getBoolean("key_hometab_banner", true)) {
            bannerLayout.setVisibility(View.VISIBLE);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
        bannerClose = findViewById(R.id.iv_banner_close);
        bannerClose.setOnClickListener(this);
        tabTexts[0] = (TextView) findViewById(R.id.tab_1_tx);
        tabTexts[1] = (TextView) findViewById(R.id.tab_2_tx);
        tabTexts[2] = (TextView) findViewById(R.id.tab_3_tx);
        tabTexts[3] = (TextView) findViewById(R.id.tab_4_tx);
        tabIndicators[0] = findViewById(R.id.view_tab1);
        tabIndicators[1] = findViewById(R.id.view_tab2);
        tabIndicators[2] = findViewById(R.id.view_tab3);
        tabIndicators[3] = findViewById(R.id.view_tab4);
        createTab = (TextView) findViewById(R.id.tab_create);
        tab4NewMsg = findViewById(R.id.tab_4_newmsg);

        for (int i = 0; i < tabTexts.length; i++) {
            tabTexts[i].setOnClickListener(this);
        }
        createTab.setOnClickListener(this);
        bottomLine = findViewById(R.id.bottom_line);
        Drawable icon = getResources().getDrawable(R.drawable.tab_3);
        // setCompoundDrawables draws with the drawable's own bounds, so the icon is sized here to
        // an iconSize square before it is placed above the text.
        icon.setBounds(0, 0, iconSize, iconSize);
        createTab.setCompoundDrawables(null, icon, null, null);

        // Inflated with no parent, so it is not part of this activity's layout at this point.
        suspendPlayer = (SuspendPlayerView) View.inflate(this, R.layout.layout_suspend_player, null);
        suspendPlayer.setOnClickListener(this);
    }

    /**
     * Moves the pager to the given page without animation and restyles the tabs. Returns false
     * when the tab is already current or there is no pager. currentTab is updated before the pager
     * check, so it changes even when false comes back because the pager is missing.
     */
    private boolean switchTab(int tab) {
        if (currentTab == tab) {
            return false;
        }
        currentTab = tab;
        if (viewPager == null) {
            return false;
        }
        viewPager.setCurrentItem(currentTab, false);
        updateTabStyle(tab);
        return true;
    }

    private void initFragments() {
        // The list order sets the page order, and that order must match the tab indices 0..3 used
        // by onClick and updateTabStyle.
        fragments.add(0, new KuaiTingFragment());
        fragments.add(1, new RecommendFragment());
        fragments.add(2, new SubscribeFragment());
        fragments.add(3, new MineTabFragment());
        fragmentManager = getSupportFragmentManager();
        viewPager.setAdapter(new HomeTabAdapter(fragmentManager, fragments));
        // With a limit of 3 and four pages, every page stays alive while the user swipes.
        viewPager.setOffscreenPageLimit(3);
        currentTab = 0;
        updateTabStyle(currentTab);
        viewPager.setCurrentItem(currentTab);
        // Registers this activity as each page's listener, which receives the attach and detach
        // callbacks.
        for (BaseFragment fragment : fragments) {
            fragment.setOnFragmentListener(this);
        }
    }

    /**
     * Closes the floating player window, stops the background service and finishes this activity.
     */
    final void exitApp() {
        SuspendPlayerWindow.dismiss(this);
        stopService(new Intent(this, UVoiceService.class));
        finish();
    }

    private void openSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivityWithAnim(intent);
    }

    /**
     * Opens the recruit page in the in-app web activity; the URL from the cached app config is
     * used when it is non-empty, and the string resource is used otherwise.
     */
    private void openRecruit() {
        String url = getString(R.string.recruit_url);
        AppBaseConfigResult result = DataCache.getAppBaseConfig();
        if (result != null && StringUtils.isNotEmpty(result.recruitUrl)) {
            url = result.recruitUrl;
        }
        Intent intent = new Intent(this, CommonH5Activity.class);
        intent.putExtra("link_url", url);
        intent.putExtra("title", UVoiceApplication.getInstance().getString(R.string.recruit_title));
        startActivityWithAnim(intent);
    }

    /**
     * Exits only when this press comes at most 3000 ms after the press that showed the hint. For
     * example, a press at 10000 ms records 10000 and shows the message; a press at 12500 ms exits;
     * a press at 13500 ms instead shows the message again and starts a new window.
     */
    private void handleBackPress() {
        long current = System.currentTimeMillis();
        if (current - lastBackPressTime > 3000) {
            lastBackPressTime = current;
            String content = getString(R.string.press_back_exit);
            // The hint string has a format slot that takes the app name.
            showMessage(String.format(content, getString(R.string.app_name)));
        } else {
            exitApp();
        }
    }

    private void checkUpdate() {
        UpgradeChecker checker = new UpgradeChecker(this, true);
        // The update check takes the app name and the download directory, and its result goes to a
        // callback that holds this activity.
        UpdateManager manager = new UpdateManager(getString(R.string.app_name), FileHelper.getInstance().getDownloadDir());
        manager.setAppContext(getApplicationContext());
        manager.attach(this, checker, new HometabCallback(this));
    }

    private void initOptional() {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes arrive here as well as tab clicks, so this keeps currentTab and the tab styles in
        // step with the visible page.
        currentTab = position;
        updateTabStyle(currentTab);
        onTabSelected();
    }

    public void onTabSelected() {

    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onFragmentAttached(BaseFragment fragment) {

    }

    @Override
    public void onFragmentDetached(BaseFragment fragment) {

    }

    @Override
    public void onClick(View v) {
        // Tab texts map to page indices 0 to 3; the create tab opens a new activity instead of a
        // page.
        if (v == tabTexts[0]) {
            switchTab(0);
        } else if (v == tabTexts[1]) {
            switchTab(1);
        } else if (v == tabTexts[2]) {
            switchTab(2);
        } else if (v == tabTexts[3]) {
            switchTab(3);
        } else if (v == createTab) {
            startActivityWithAnim(new Intent(this, CreateWorkActivity.class));
        } else if (v == tabMoreLayout) {
            openSettings();
        } else if (v == bannerLayout) {
            openRecruit();
        } else if (v == bannerClose) {
            // Hides the banner now and stores false, so initViews keeps it hidden on later
            // launches.
            bannerLayout.setVisibility(View.GONE);
            SharedPreferences sp = PreferenceUtils.getPreferences(this, "hometab_banner");
            sp.edit().putBoolean("key_hometab_banner", false).apply();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_tab_activity_layout);
        // Must run before initViews, which uses iconSize for the create-tab icon bounds.
        iconSize = DensityUtils.dip2px(26.0F, this);
        initViews();
        // initFragments needs the viewPager that initViews binds.
        initFragments();
        checkUpdate();
        initOptional();
        // Starts the synthesis service with no data; the same start happens again on message 11,
        // and with event data in onEventMainThread.
        UVoiceService.startSynthServer(this, null);
        // The speech SDK takes its parameters as one comma-separated string of key=value pairs,
        // here appid and server_url from string resources.
        SpeechUtility.createUtility(getApplicationContext(),
                "appid=" + getString(R.string.iflytek_appid) + "," + "server_url=" + getString(R.string.msc_serverurl));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels and drops any event-bus registration, so no more events reach this activity
        // after destroy.
        unregisterBus();
        // The shared player service is released when this activity is destroyed, if it is bound.
        PlayerService playerService = PlayerHelper.getPlayerService();
        if (playerService != null) {
            playerService.release();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Message 11 unregisters from the bus and starts the synthesis service with no data;
            // this path runs only if no ServiceEvent has removed the message first.
            case 11:
                unregisterBus();
                UVoiceService.startSynthServer(this, null);
                break;
            default:
                break;
        }
    }

    private void unregisterBus() {
        if (eventBus != null) {
            eventBus.cancel(this);
            eventBus.unregister(this);
        }
    }

    /**
     * Called on the main thread for a ServiceEvent: it removes any pending message 11, so
     * handleMessage does not start the service a second time, then starts the service with the
     * event's data.
     */
    public void onEventMainThread(ServiceEvent event) {
        handler.removeMessages(11);
        eventBus.unregister(this);
        UVoiceService.startSynthServer(this, event.getData());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The current page gets the key first, and only keys it does not consume go on to back
        // handling or the default; currentTab must be a valid index, which initFragments sets in
        // onCreate.
        if (fragments.get(currentTab).handleKeyDown(keyCode, event)) {
            result = true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        // When the activity receives an intent with this extra set, it jumps to the mine page.
        boolean switchTabMine = intent.getBooleanExtra("key_switch_tab_mine", false);
        // switchTab does nothing if the mine page is already current.
        if (switchTabMine) {
            switchTab(3);
        }
    }
}
