/*
 * Shows the user's referral page: a banner with text, the user's recommend code and QR image, and
 * a tinted line with the referred-user count and coin total. LoadRecommendDataTask fills the
 * cached values and posts a message; handleMessage2 then renders them and starts the banner,
 * user-detail and recharge-list requests. Every response comes back through onRequestResponse,
 * which matches it to the request field that sent it. Tapping the code shares text from a sharing
 * config taken from memory, cache or network in that order. Tapping the count opens the reward
 * page, whose result updates the count.
 */
package com.iflytek.uvoice.user;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.common.system.ClipboardHelper;
import com.iflytek.common.util.StringUtils;
import com.iflytek.controlview.dialog.ControlDialog;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.domain.session.UserSession;
import com.iflytek.domain.bean.Banner;
import com.iflytek.domain.bean.SharingContent;
import com.iflytek.domain.bean.UserInfo;
import com.iflytek.fastlisten.R;
import com.iflytek.image.ImageLoader;
import com.iflytek.uvoice.UVoiceApplication;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.http.request.BannersQryRequest;
import com.iflytek.uvoice.http.request.config.SharingConfigRequest;
import com.iflytek.uvoice.http.result.Banners_qryResult;
import com.iflytek.uvoice.http.result.config.App_cfg_sharingResult;
import com.iflytek.uvoice.http.result.user.Recharge_recommend_listResult;
import com.iflytek.uvoice.http.result.user.User_detail_qryResult;
import com.iflytek.uvoice.http.user.request.RechargeRecommendListRequest;
import com.iflytek.uvoice.http.user.request.UserDetailQryRequest;
import com.iflytek.uvoice.res.base.AnimationActivity;
import com.iflytek.uvoice.res.base.BasePresenter;
import com.iflytek.uvoice.res.base.BaseTitleActivity;

public class RecommendFdsPage extends BasePresenter implements View.OnClickListener, OnRequestResponseListener {
    /**
     * Message id posted by both LoadRecommendDataTask and LoadRewardDataTask once cached data is
     * in place; each page handles it in its own handleMessage2.
     */
    static final int MSG_GET_RECOMMENDFDS_DETAIL_CALLBACK = 1510;
    private SimpleDraweeView bannerImage;
    /**
     * Package-private so BannerTextLayoutListener and QrCodeLayoutListener can read and resize
     * textScroll, bannerText and qrCodeImage after each layout pass.
     */
    ScrollView textScroll;
    TextView bannerText;
    private TextView recommendCodeText;
    private View copyCodeTips;
    SimpleDraweeView qrCodeImage;
    private View recommendCountLayout;
    private TextView recommendCountText;
    /**
     * Written by LoadRecommendDataTask from the cache and later replaced by network results; both
     * may stay null, which each reader checks.
     */
    Banners_qryResult banners;
    Recharge_recommend_listResult rechargeRecommend;
    /**
     * Each request field holds only the request in flight; its cancel method cancels and nulls it,
     * and onRequestResponse compares a response's request against these fields by identity, so a
     * replaced request's response matches nothing.
     */
    private BannersQryRequest bannerRequest;
    private UserDetailQryRequest userDetailRequest;
    private RechargeRecommendListRequest rechargeRequest;
    private SharingConfigRequest sharingRequest;
    /**
     * Sharing config kept in memory; a null or size-0 config counts as missing everywhere it is
     * read.
     */
    private App_cfg_sharingResult sharingConfig;

    public RecommendFdsPage(Context context, Application application, AnimationActivity activity) {
        super(context, application, activity);
    }

    @Override
    protected View createView() {
        View view = LayoutInflater.from(UVoiceApplication.getInstance()).inflate(R.layout.recommendfds_layout, null);

        bannerImage = (SimpleDraweeView) view.findViewById(R.id.banner);
        textScroll = (ScrollView) view.findViewById(R.id.text_scroll);
        bannerText = (TextView) view.findViewById(R.id.banner_text);

        recommendCodeText = (TextView) view.findViewById(R.id.code);
        copyCodeTips = view.findViewById(R.id.copycode_tips);
        recommendCodeText.setOnClickListener(this);
        copyCodeTips.setOnClickListener(this);
        qrCodeImage = (SimpleDraweeView) view.findViewById(R.id.qrcode);

        recommendCountLayout = view.findViewById(R.id.recommend_count_layout);
        recommendCountLayout.setOnClickListener(this);
        recommendCountText = (TextView) view.findViewById(R.id.recommend_count);

        //set qrCode layout width same as height
        qrCodeImage.getViewTreeObserver().addOnGlobalLayoutListener(new QrCodeLayoutListener(this));
        //set textscroll height depending on banner text line count
        bannerText.getViewTreeObserver().addOnGlobalLayoutListener(new BannerTextLayoutListener(this));
        return view;
    }

    @Override
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one onClick uses to open RecommendRewardActivity;
        // RecommendRewardPage.getResultIntent puts its list under the same "result" key, and a
        // null extra leaves the shown count as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // 推荐奖励页返回时更新当前推荐列表
                    Recharge_recommend_listResult result = (Recharge_recommend_listResult) data.getSerializableExtra("result");
                    if (result != null) {
                        rechargeRecommend = result;
                        showRecommendCount();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void handleMessage2(Message msg) {
        switch (msg.what) {
            // Cached banner, code and count are shown at once from the fields
            // LoadRecommendDataTask filled, then each is refreshed from the network.
            case MSG_GET_RECOMMENDFDS_DETAIL_CALLBACK:
                showBanner();
                showRecommendCode();
                showRecommendCount();
                // show progress only when there are no cached banners
                loadBanners(!hasBanners());
                // load user detail to make sure to get the latest recommendCode;
                requestUserDetail();
                // load recharge recommend list for recommend count list
                requestRechargeRecommend();
                break;
        }
    }

    @Override
    public void onDialogAction(ControlDialog dialog, int dialogButton) {
    }

    @Override
    protected void onViewReady() {
        // The cache read happens in LoadRecommendDataTask, handed to DataCache.execute; the page
        // learns it finished only from the message that task posts.
        DataCache.execute(new LoadRecommendDataTask(this));
    }

    @Override
    public CharSequence getTitle() {
        // Default title, replaced by the first banner's name when a banner exists and its name is
        // non-empty; showBanner calls refreshTitle so this is read again after banners change.
        String title = context.getString(R.string.recommendfds_title);
        if (banners != null && banners.size() > 0) {
            Banner bannerObj = banners.banners.get(0);
            if (bannerObj != null && StringUtils.isNotEmpty(bannerObj.banner_name)) {
                title = bannerObj.banner_name;
            }
        }
        return title;
    }

    @Override
    public Intent getResultIntent() {
        return new Intent();
    }

    @Override
    public void onDestroy2() {
        // Cancels and clears each of the four request fields.
        super.onDestroy2();
        cancelBannerRequest();
        cancelUserDetailRequest();
        cancelRechargeRequest();
        cancelSharingRequest();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onClick(View view) {
        // Both the code text and its tips share; passing true also lets shareFromConfig ask for a
        // fresh config after sharing from a cached one.
        if (view == recommendCodeText || view == copyCodeTips) {
            shareFromConfig(true);
        } else if (view == recommendCountLayout) {
            // Request code 1 is matched in onActivityResult2 to pick up the returned list.
            Intent intent = new Intent(activity, RecommendRewardActivity.class);
            activity.startActivityForResultWithAnim(intent, 1, R.anim.push_left_in, R.anim.push_right_out);
        }
    }

    @Override
    public void onRequestResponse(HttpResponse2 response, int requestTag) {
        // Tags 1 and 2 are failures that toast only when no banners are shown yet; any other tag
        // is treated as a parsed result. Clearing bannerRequest first means a later loadBanners
        // starts from an empty field.
        if (response.getHttpRequest() == bannerRequest) {
            cancelBannerRequest();
            // Dismisses the progress loadBanners may have shown, for every outcome.
            dismissProgress();
            if (requestTag == 1) {
                if (!hasBanners()) {
                    showToastResId(R.string.network_exception_retry_later);
                }
            } else if (requestTag == 2) {
                if (!hasBanners()) {
                    showToastResId(R.string.network_timeout);
                }
            } else {
                // A successful result replaces the banners and is cached under the same key 200026
                // that LoadRecommendDataTask reads and loadBanners sends.
                Banners_qryResult bannerResult = (Banners_qryResult) response;
                if (bannerResult.requestSuccess()) {
                    banners = bannerResult;
                    showBanner();
                    // cache
                    DataCache.saveBanners(bannerResult, 200026);
                } else {
                    if (!hasBanners()) {
                        showToast(bannerResult.getMessage());
                    }
                }
            }
        } else if (response.getHttpRequest() == userDetailRequest) {
            cancelUserDetailRequest();
            // Only tag 0 is handled; failure tags leave the code already shown by
            // showRecommendCode.
            if (requestTag == 0) {
                User_detail_qryResult result = (User_detail_qryResult) response;
                if (result.requestSuccess() && result.isValid()) {
                    // Saving the fresh user info first lets showRecommendCode read the new code
                    // and QR URL from UserSession.
                    UserSession.getInstance().saveUserInfo(context, result.userInfo);
                    // update recommendcode
                    showRecommendCode();
                }
            }
        } else if (response.getHttpRequest() == rechargeRequest) {
            cancelRechargeRequest();
            if (requestTag == 0) {
                Recharge_recommend_listResult result = (Recharge_recommend_listResult) response;
                if (result.requestSuccess()) {
                    rechargeRecommend = result;
                    showRecommendCount();
                    String userid = UserSession.getInstance().getUserId();
                    // When a cached list exists, only its two totals are overwritten so its saved
                    // entries stay; otherwise this result is cached whole. A cache holding 5
                    // entries keeps all 5 and just takes the new total_user_count and
                    // total_coin_amount.
                    Recharge_recommend_listResult cacheResult = DataCache.getRechargeRecommendList(userid);
                    if (cacheResult != null) {
                        cacheResult.total_user_count = result.total_user_count;
                        cacheResult.total_coin_amount = result.total_coin_amount;
                        DataCache.saveRechargeRecommendList(cacheResult, userid);
                    } else {
                        DataCache.saveRechargeRecommendList(result, userid);
                    }
                }
            }
        } else if (response.getHttpRequest() == sharingRequest) {
            cancelSharingRequest();
            // Dismisses the progress requestSharingConfig shows when no config existed.
            dismissProgress();
            if (requestTag == 0) {
                App_cfg_sharingResult result = (App_cfg_sharingResult) response;
                if (result.requestSuccess() && result.size() > 0) {
                    // If a config was already present, shareFromConfig has shared from it and only
                    // asked for an update, so sharing again would open a second chooser; otherwise
                    // the tap is still waiting and shares now. Either way the new config is cached
                    // under key 5.
                    if (sharingConfig != null && sharingConfig.size() > 0) {
                        // cached data already shared, only update it
                        sharingConfig = result;
                    } else {
                        sharingConfig = result;
                        shareFromConfig(false);
                    }
                    DataCache.saveSharingConfig(sharingConfig, 5);
                } else {
                    // With no config in memory, share(null) falls back to the default text built
                    // from the recommend code, so the tap still ends in a share.
                    if (sharingConfig == null || sharingConfig.size() <= 0) {
                        share(null);
                    }
                }
            } else {
                // Failure tags take the same fallback as an unsuccessful or empty result.
                if (sharingConfig == null || sharingConfig.size() <= 0) {
                    share(null);
                }
            }
        }
    }

    /**
     * Null or empty text is replaced by the formatted default share string with the user's
     * recommend code. The text is copied to the clipboard, a toast confirms it, and it is then
     * offered to a plain-text ACTION_SEND chooser.
     */
    private void share(String text) {
        if (StringUtils.isEmpty((CharSequence) text)) {
            text = String.format(context.getString(R.string.recommendfds_share_text), UserSession.getInstance().getRecommendCode());
        }
        ClipboardHelper.copyText(context, text);
        showToastResId(R.string.recommendfds_copycode_success);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        context.startActivity(Intent.createChooser(intent, "选择发送途径"));
    }

    private void loadBanners(boolean needProgress) {
        // Cancelling first keeps at most one banner request, so only the newest response matches
        // bannerRequest.
        cancelBannerRequest();
        bannerRequest = new BannersQryRequest(this, 200026);
        bannerRequest.send(context);
        if (needProgress) {
            showProgress(-1, true, 0);
        }
    }

    private void cancelBannerRequest() {
        if (bannerRequest != null) {
            bannerRequest.cancel();
            bannerRequest = null;
        }
    }

    /**
     * Sources are tried in order: memory, then DataCache under key 5, then the network. With a
     * config, the first entry whose text is non-empty is used, with %s filled by the recommend
     * code; if none qualifies, text stays empty and share uses its default. needLoadConfig is true
     * from a tap and false from a response, so a response never triggers another request.
     */
    private void shareFromConfig(boolean needLoadConfig) {
        // fall back to cached config
        if (sharingConfig == null || sharingConfig.size() <= 0) {
            sharingConfig = DataCache.getSharingConfig(5);
        }
        if (sharingConfig == null || sharingConfig.size() <= 0) {
            // load from host
            requestSharingConfig();
        } else {
            // pick text
            String text = "";
            for (SharingContent content : sharingConfig.sharingContents) {
                if (content != null && StringUtils.isNotEmpty(content.text)) {
                    text = content.text;
                    if (text.contains("%s")) {
                        text = String.format(text, UserSession.getInstance().getRecommendCode());
                    }
                    break;
                }
            }
            share(text);
            // if cached data is exist and need load config, do load
            if (needLoadConfig) {
                requestSharingConfig();
            }
        }

    }

    private void requestUserDetail() {
        // Fetches the user detail so the response handler can store the latest recommend code in
        // UserSession.
        cancelUserDetailRequest();
        userDetailRequest = new UserDetailQryRequest(this);
        userDetailRequest.send(context);
    }

    private void cancelUserDetailRequest() {
        if (userDetailRequest != null) {
            userDetailRequest.cancel();
            userDetailRequest = null;
        }
    }

    private void requestRechargeRecommend() {
        cancelRechargeRequest();
        // When a cached list exists, onRequestResponse takes only the totals from this result.
        rechargeRequest = new RechargeRecommendListRequest(this, 0, 0, UserSession.getInstance().getUserId(), 1);
        rechargeRequest.send(context);
    }

    private void cancelRechargeRequest() {
        if (rechargeRequest != null) {
            rechargeRequest.cancel();
            rechargeRequest = null;
        }
    }

    private void showBanner() {
        if (banners != null && banners.size() > 0) {
            // Only the first banner is used, for image, text and title alike.
            Banner banner = banners.banners.get(0);
            if (banner != null) {
                ImageLoader.setImageUrl(bannerImage, banner.img_url);
                bannerText.setText(banner.banner_text);
                ((BaseTitleActivity) activity).refreshTitle();
            }
        }
    }

    private boolean hasBanners() {
        return banners != null && banners.size() > 0;
    }

    private void showRecommendCode() {
        // Reads the user info kept in UserSession; while it is null the code text and QR image are
        // left unchanged.
        UserInfo user = UserSession.getInstance().userInfo;
        if (user != null) {
            recommendCodeText.setText(user.recommend_code);
            ImageLoader.setImageUrl(qrCodeImage, user.recommend_qrcode_url);
        }
    }

    private void showRecommendCount() {
        // Both values default to "0" when no list is loaded. The coin span is searched from just
        // after the user count, so equal values get separate spans: with "0" and "0", index finds
        // the first and index2 the second.
        String userCount = "0";
        String coinCount = "0";
        if (rechargeRecommend != null) {
            userCount = String.valueOf(rechargeRecommend.total_user_count);
            coinCount = rechargeRecommend.getCoinAmount();
        }
        String text = String.format(context.getString(R.string.recommend_count_tips), userCount, coinCount);
        SpannableString spannableString = new SpannableString(text);
        int index = text.indexOf(userCount);
        int index2 = text.indexOf(coinCount, index + userCount.length());
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.price_color)), index, index + userCount.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.price_color)), index2, index2 + coinCount.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        recommendCountText.setText(spannableString);
    }

    private void requestSharingConfig() {
        cancelSharingRequest();
        sharingRequest = new SharingConfigRequest(this, 5);
        // The 5000 is passed as the request's timeout. Progress shows only when no config exists,
        // that is when a tap is waiting on this response.
        sharingRequest.startWithTimeout(context, 5000);
        if (sharingConfig == null || sharingConfig.size() <= 0) {
            showProgress(-1, true, 0);
        }
    }

    private void cancelSharingRequest() {
        if (sharingRequest != null) {
            sharingRequest.cancel();
            sharingRequest = null;
        }
    }
}
