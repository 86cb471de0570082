/*
 * Builds the "mine" tab: a ListView whose header shows the session user's avatar, name and coin
 * balance, above a menu of entries keyed by a page number. Header and item taps route to open
 * methods. Those that need an account check UserSession and, when logged out, store an action code
 * in pendingAction and launch LoginActivity with request code 1, so onActivityResult can replay
 * the choice after a successful login. A local broadcast receiver, registered when the view is
 * created and removed in onDestroy, refreshes the coin label. The visibility, resume and refresh
 * callbacks re-read session state and the menu flags.
 */
package com.iflytek.uvoice.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.common.util.PreferenceUtils;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.UserInfo;
import com.iflytek.domain.session.UserSession;
import com.iflytek.fastlisten.R;
import com.iflytek.image.ImageLoader;
import com.iflytek.uvoice.helper.SwitchState;
import com.iflytek.uvoice.res.base.BaseFragment;
import com.iflytek.uvoice.service.UVoiceService;
import com.iflytek.uvoice.user.adapter.MineMenuAdapter;
import com.iflytek.uvoice.user.settings.SettingsActivity;

import java.util.ArrayList;

/**
 * 我的界面
 */
public class MineTabFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private SimpleDraweeView headerImage;
    private TextView nameText, coinsText;
    private View headerView, loginButton, arrowView;
    private ListView listView;
    /**
     * Menu entries in display order; entry i sits at list position i + 1 because the header view
     * takes position 0.
     */
    private ArrayList<PagedQuery> menuItems;
    private MineMenuAdapter adapter;
    /**
     * Kept as a separate reference so openRecommendFds can clear its flag in place without
     * searching menuItems.
     */
    private PagedQuery recommendCoinItem;
    /**
     * Non-null exactly while registered, which lets register and unregister act as guards against
     * double registration or double removal.
     */
    private CoinsReceiver coinsReceiver;

    /**
     * Action to resume after login: 1 account edit, 2 works, 3 recharge, 4 consumption, 5
     * recommend friends, 6 recommend code. These codes differ from the menu pageNumber values; for
     * example pageNumber 1 is works but action 1 is account edit.
     */
    private int pendingAction;

    /**
     * Request code 1 marks the login round trip. onActivityResult acts on pendingAction only for
     * RESULT_OK, so a cancelled login triggers nothing further.
     */
    private void requestLoginForAction(int action) {
        pendingAction = action;
        Intent intent = new Intent(context, LoginActivity.class);
        startActivityForResultWithAnim(intent, 1, R.anim.push_left_in,
                R.anim.push_right_out);
    }

    /**
     * Refreshes only the coin label, not the whole header, when a "reqcoins_success" local
     * broadcast arrives. It re-checks the action and tolerates a null intent.
     */
    private class CoinsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null
                    && "reqcoins_success".equals(intent.getAction())) {
                refreshCoinsText();
            }
        }
    }

    /**
     * addHeaderView is called before initMenu sets the adapter, the order older ListView versions
     * require; refreshUserInfo then fills the header fields just found.
     */
    private void initHeader(View view) {
        listView = (ListView) view.findViewById(R.id.tablist);
        headerView = LayoutInflater.from(context).inflate(
                R.layout.minetab_header_layout, null);
        headerImage = (SimpleDraweeView) headerView
                .findViewById(R.id.header_img);
        nameText = (TextView) headerView.findViewById(R.id.caller);
        coinsText = (TextView) headerView.findViewById(R.id.shengbi);
        loginButton = headerView.findViewById(R.id.loginbtn);
        arrowView = headerView.findViewById(R.id.arrow);

        headerView.setOnClickListener(this);

        listView.addHeaderView(headerView);
        listView.setOnItemClickListener(this);
        initMenu();
        refreshUserInfo();
    }

    /**
     * Routes by pageNumber rather than list position, so reordering menuItems does not change what
     * an entry opens; null items and unknown numbers are ignored.
     */
    private void dispatchMenuItem(PagedQuery obj) {
        if (obj == null)
            return;
        switch (obj.pageNumber) {
        case 1:
            openMyWorks();
            break;
        case 2:
            openRecharge();
            break;
        case 3:
            openConsumption();
            break;
        case 4:
            openSettings();
            break;
        case 5:
            openRecommendFds();
            break;
        case 6:
            openRecommendCode();
            break;
        default:
            break;
        }
    }

    /**
     * Display order is works, recharge, consumption, recommend friends, recommend code, settings.
     * Settings carries pageNumber 4 but is added last, and dispatchMenuItem still maps it
     * correctly.
     */
    private void initMenu() {
        menuItems = new ArrayList<PagedQuery>();

        menuItems.add(new PagedQuery(1, R.drawable.minetab_works,
                getString(R.string.minetab_works), true));
        menuItems.add(new PagedQuery(2, R.drawable.minetab_recharge,
                getString(R.string.minetab_recharge), true));
        menuItems.add(new PagedQuery(3, R.drawable.minetab_cosumption,
                getString(R.string.minetab_comsumption), false));

        recommendCoinItem = new PagedQuery(5, R.drawable.minetab_recommendfds,
                getString(R.string.minetab_recommendfds), true);
        // The recommend-friends flag defaults to true and is persisted as false the first time
        // openRecommendFds runs, so it stays set only until that entry is first opened.
        SharedPreferences preferences = PreferenceUtils.getPreferences(context,
                "recommend_make_coin");
        recommendCoinItem.loaded = preferences.getBoolean(
                "key_make_coin", true);
        menuItems.add(recommendCoinItem);

        menuItems.add(new PagedQuery(6, R.drawable.minetab_recommendcode,
                getString(R.string.minetab_recommendcode), false));
        menuItems.add(new PagedQuery(4, R.drawable.minetab_settings,
                getString(R.string.minetab_settings), true));
        adapter = new MineMenuAdapter(context, menuItems);
        listView.setAdapter(adapter);
    }

    /**
     * When logged in, the avatar is replaced only if poster is non-empty, otherwise the previous
     * image stays. A coins value of -1 hides the coin label; for example, coins 120 shows the
     * label formatted from getCoinsText. When logged out, the arrow and coins are hidden and the
     * login button shown.
     */
    private void refreshUserInfo() {
        UserSession session = UserSession.getInstance();
        if (session.isLoggedIn()) {
            UserInfo mine = session.userInfo;
            loginButton.setVisibility(View.GONE);
            arrowView.setVisibility(View.VISIBLE);
            nameText.setText(session.getDisplayName());
            if (StringUtils.isNotEmpty(mine.poster)) {
                ImageLoader.setImageUrl(headerImage, mine.poster);
            }
            if (session.coins != -1) {
                coinsText.setVisibility(View.VISIBLE);
                coinsText.setText(String.format(getString(R.string.my_shengbi),
                        session.getCoinsText()));
            } else {
                coinsText.setVisibility(View.GONE);
            }
        } else {
            loginButton.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.GONE);
            coinsText.setVisibility(View.GONE);
            nameText.setText("未登录");
        }
    }

    /**
     * Only the entry with pageNumber 1 (works) is touched: its flag mirrors
     * SwitchState.isEnabled(). notifyDataSetChanged then redraws the list with the new flag.
     */
    private void refreshMenuBadges() {
        for (PagedQuery obj : menuItems) {
            if (obj.pageNumber == 1) {
                if (SwitchState.getInstance().isEnabled()) {
                    obj.loaded = true;
                } else {
                    obj.loaded = false;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Called only from CoinsReceiver. Unlike refreshUserInfo, it shows the label without checking
     * login state or the -1 value.
     */
    private void refreshCoinsText() {
        coinsText.setVisibility(View.VISIBLE);
        coinsText.setText(String.format(getString(R.string.my_shengbi),
                UserSession.getInstance().getCoinsText()));
    }

    private void registerCoinsReceiver() {
        if (coinsReceiver == null) {
            coinsReceiver = new CoinsReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("reqcoins_success");
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
            lbm.registerReceiver(coinsReceiver, filter);
        }
    }

    private void unregisterCoinsReceiver() {
        if (coinsReceiver != null) {
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
            lbm.unregisterReceiver(coinsReceiver);
            coinsReceiver = null;
        }
    }

    private void openMyWorks() {
        if (UserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(context, MyWorksActivity.class);
            startActivityWithAnim(intent);
        } else {
            requestLoginForAction(2);
        }
    }

    private void openRecharge() {
        if (UserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(context, RechargeActivity.class);
            startActivityWithAnim(intent);
        } else {
            requestLoginForAction(3);
        }
    }

    private void openConsumption() {
        if (UserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(context, ConsumptionRecordActivity.class);
            startActivityWithAnim(intent);
        } else {
            requestLoginForAction(4);
        }
    }

    private void openSettings() {
        Intent intent = new Intent(context, SettingsActivity.class);
        startActivityWithAnim(intent);
    }

    /**
     * The persisted flag and the in-memory item are cleared before the login check, so they are
     * cleared even when the user is sent to log in first. Request code 2 makes onActivityResult
     * re-request user ext info on return.
     */
    private void openRecommendFds() {
        SharedPreferences preferences = PreferenceUtils
                .getPreferences(context,
                        "recommend_make_coin");
        preferences.edit()
                .putBoolean("key_make_coin", false)
                .apply();
        if (recommendCoinItem != null && adapter != null) {
            recommendCoinItem.loaded = false;
            adapter.notifyDataSetChanged();
        }

        if (UserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(context, RecommendFdsActivity.class);
            startActivityForResultWithAnim(intent, 2, R.anim.push_left_in,
                    R.anim.push_right_out);
        } else {
            requestLoginForAction(5);
        }
    }

    /**
     * Request code 3 makes onActivityResult re-request user ext info when this screen returns
     * RESULT_OK.
     */
    private void openRecommendCode() {
        if (UserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(context, RecommendCodeActivity.class);
            startActivityForResultWithAnim(intent, 3, R.anim.push_left_in,
                    R.anim.push_right_out);
        } else {
            requestLoginForAction(6);
        }
    }

    private void openAccountEdit() {
        if (UserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(context, UserAccountEditActivity.class);
            startActivityWithAnim(intent, R.anim.push_left_in,
                    R.anim.push_right_out);
        } else {
            requestLoginForAction(1);
        }
    }

    /**
     * The receiver is registered here and unregistered only in onDestroy, so coin updates are
     * received even while the tab is hidden.
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.minetab_layout, null);
        initHeader(view);
        registerCoinsReceiver();
        return view;
    }

    /**
     * On becoming visible, the header and menu flags are re-read from current state, and
     * UVoiceService is asked to fetch user ext info.
     */
    @Override
    protected void onVisibilityChanged(boolean visible) {
        if (visible) {
            refreshUserInfo();
            refreshMenuBadges();
            UVoiceService.requestUserExtInfo(context);
            onPageShow();
        } else {
            onPageHide();
        }
    }

    /**
     * Only RESULT_OK is handled. For request 1, the pending action is replayed and now takes its
     * logged-in branch, except action 1, which just refreshes the header instead of opening
     * account edit. Requests 2 and 3 (recommend screens) re-request user ext info.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                switch (pendingAction) {
                case 1:
                    refreshUserInfo();
                    break;
                case 2:
                    openMyWorks();
                    break;
                case 3:
                    openRecharge();
                    break;
                case 4:
                    openConsumption();
                    break;
                case 5:
                    openRecommendFds();
                    break;
                case 6:
                    openRecommendCode();
                    break;
                default:
                    break;
                }
            } else if (requestCode == 2 || requestCode == 3) {
                UVoiceService.requestUserExtInfo(context);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == headerView) {
            openAccountEdit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterCoinsReceiver();
    }

    /**
     * Subtracting 1 skips the header. For example, position 3 gives index 2, the consumption entry
     * (pageNumber 3); position 0 gives -1 and is dropped here, since the header is handled by
     * onClick.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        int index = position - 1;
        if (menuItems != null && index >= 0 && index < menuItems.size()) {
            PagedQuery item = menuItems.get(index);
            dispatchMenuItem(item);
        }
    }

    /**
     * Refreshes on resume because returning from login, account edit or recharge may have changed
     * session data.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
        refreshMenuBadges();
    }

    /**
     * Same refresh as becoming visible, minus the ext-info request.
     */
    @Override
    protected void onRefresh() {
        refreshUserInfo();
        refreshMenuBadges();
        onPageShow();
    }
}
