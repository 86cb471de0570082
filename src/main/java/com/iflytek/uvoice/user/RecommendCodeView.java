/*
 * Shows a banner and a form for entering a recommender code. When the view is ready,
 * BannerLoadTask is run through DataCache.execute; it fills banners from the cache and posts
 * message 1510. The handler for that message shows the cached banner and starts a network refresh.
 * A successful refresh replaces banners, redraws them and saves them back under the same key.
 * Submitting a code sends a bind request with the user's mobile number, and success switches to a
 * layout that shows the award amount. A user who already has a recommender phone sees the success
 * layout at creation.
 */
package com.iflytek.uvoice.user;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.common.util.StringUtils;
import com.iflytek.controlview.dialog.ControlDialog;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.domain.session.UserSession;
import com.iflytek.domain.bean.Banner;
import com.iflytek.domain.bean.PayOrder;
import com.iflytek.domain.bean.UserInfo;
import com.iflytek.fastlisten.R;
import com.iflytek.image.ImageLoader;
import com.iflytek.uvoice.UVoiceApplication;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.http.request.BannersQryRequest;
import com.iflytek.uvoice.http.result.Banners_qryResult;
import com.iflytek.uvoice.http.result.user.User_bind_recommenderResult;
import com.iflytek.uvoice.http.user.request.UserBindRecommenderRequest;
import com.iflytek.uvoice.res.base.AnimationActivity;
import com.iflytek.uvoice.res.base.BasePresenter;
import com.iflytek.uvoice.res.base.BaseTitleActivity;
import com.iflytek.uvoice.service.UVoiceService;

/**
 * 录入推荐码页面
 */
public class RecommendCodeView extends BasePresenter implements
		View.OnClickListener, OnRequestResponseListener {

	private SimpleDraweeView bannerImage;

	private TextView bannerText;
	
	private View inputLayout;
	
	private View clearButton;
	
	private EditText codeEdit;
	
	private View confirmButton;
	
	private View successLayout;

	private View congratulationView;
	
	private TextView successTips;
	
	private View recommendButton;
	
	/**
	 * Package-visible so that BannerLoadTask can store the cached list. showBanner and getTitle
	 * read only its second entry.
	 */
	Banners_qryResult banners;
	
	private BannersQryRequest bannerRequest;

	private UserBindRecommenderRequest bindRequest;
	
	public RecommendCodeView(Context context, Application application,
			AnimationActivity activity) {
		super(context, application, activity);
	}

	/**
	 * Any earlier banner request is cancelled first, so only the newest one matches bannerRequest
	 * in onRequestResponse. 200026 is the same key used for the cache read and the cache save.
	 */
	private void loadBanners() {
		cancelBannerRequest();
		bannerRequest = new BannersQryRequest(this,
				200026);
		bannerRequest.send(context);
	}
	
	private void cancelBannerRequest() {
		if (bannerRequest != null) {
			bannerRequest.cancel();
			bannerRequest = null;
		}
	}
	
	private void showBanner() {
		// At least two banners are required because the element at index 1 is used; with only one
		// banner nothing changes. The title is refreshed so that getTitle can pick up that
		// banner's name.
		if (banners != null && banners.size() > 1) {
			Banner banner = banners.banners.get(1);
			if (banner != null)
			{
				ImageLoader.setImageUrl(bannerImage, banner.img_url);
				bannerText.setText(banner.banner_text);
				((BaseTitleActivity) activity).refreshTitle();
			}
		}
	}
	
	@Override
	protected View createView() {
		View view = LayoutInflater.from(UVoiceApplication.getInstance()).
				inflate(R.layout.recommendcode_layout, null);
		bannerImage = (SimpleDraweeView) view.findViewById(R.id.banner);
		bannerText = (TextView)view.findViewById(R.id.banner_text);
		inputLayout = view.findViewById(R.id.input_layout);
		clearButton = view.findViewById(R.id.clear);
		clearButton.setOnClickListener(this);
		codeEdit = (EditText) view.findViewById(R.id.code_edit);
		confirmButton = view.findViewById(R.id.confirm);
		confirmButton.setOnClickListener(this);
		successLayout = view.findViewById(R.id.success_layout);
		congratulationView = view.findViewById(R.id.congratulation);
		successTips = (TextView) view.findViewById(R.id.success_tips);
		recommendButton = view.findViewById(R.id.recommend);
		recommendButton.setOnClickListener(this);
		successLayout.setVisibility(View.GONE);
		// A user whose session already holds a recommender phone sees only the success layout with
		// the already-recommended text. Otherwise the input form shows and the success layout
		// stays hidden.
		UserInfo userInfo = UserSession.getInstance().userInfo;
		if (userInfo != null && StringUtils.isNotEmpty(userInfo.recommender_phone)) {
			congratulationView.setVisibility(View.GONE);
			inputLayout.setVisibility(View.GONE);
			successLayout.setVisibility(View.VISIBLE);
			successTips.setText(R.string.recommendcode_recommended);
		}
		return view;
	}

	@Override
	protected void onViewReady() {
		// Loads the cached banners through DataCache.execute. BannerLoadTask then posts message
		// 1510, which shows them and starts the network refresh.
		DataCache.execute(new BannerLoadTask(this));
	}

	@Override
	public void onActivityResult2(int requestCode, int resultCode, Intent data) {
	}
	
	@Override
	public CharSequence getTitle() {
		String title = context.getString(R.string.recommendcode_title);
		// The default title is replaced by the second banner's name only when that name is
		// non-empty.
		if (banners != null && banners.size() > 1) {
			Banner banner = banners.banners.get(1);
			if (banner != null && StringUtils.isNotEmpty(banner.banner_name)) {
				title = banner.banner_name;
			}
		}
		return title;
	}

	@Override
	public Intent getResultIntent() {
		return new Intent();
	}

	@Override
	protected void handleMessage2(Message msg) {
		switch (msg.what) {
		case 1510:
			// 缓存的Banner加载完成, 显示后再从服务器刷新
			showBanner();
			loadBanners();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

	@Override
	public void onDialogAction(ControlDialog dialog, int button) {
	}

	@Override
	public void onClick(View v) {
		if (v == clearButton) {
			codeEdit.setText("");
		} else if (v == confirmButton) {
			submitCode();
		} else if (v == recommendButton) {
			openRecommendFds();
		}
	}

	private void openRecommendFds() {
		Intent intent = new Intent(activity, RecommendFdsActivity.class);
		activity.startActivityWithAnim(intent);
		// This page is finished once the next activity has been started.
		activity.finish();
	}
	
	private void submitCode() {
		// The code is trimmed, so input made only of whitespace counts as empty and only shows a
		// toast.
		String recommendCode = codeEdit.getText().toString().trim();
		if (StringUtils.isEmpty((CharSequence) recommendCode)) {
			showToast("请输入推荐码");
		} else {
			cancelBindRequest();
			// Any pending bind request is cancelled first. The new request carries the code and
			// the session's mobile number.
			bindRequest = new UserBindRecommenderRequest(this,
					2,
					recommendCode, UserSession.getInstance().getMobile());
			bindRequest.send(context);
			showProgress(-1, false, 0);
		}
	}
	
	private void cancelBindRequest() {
		if (bindRequest != null) {
			bindRequest.cancel();
			bindRequest = null;
		}
	}
	
	@Override
	public void onRequestResponse(HttpResponse2 response, int action) {
		if (response.getHttpRequest() == bannerRequest) {
			// Only a response with action 0 and a successful result replaces the banners and is
			// written back to the cache. Errors keep whatever cached banners were already shown.
			cancelBannerRequest();
			dismissProgress();
			if (action == 0) {
				Banners_qryResult result = (Banners_qryResult) response;
				if (result.requestSuccess()) {
					banners = result;
					showBanner();
					DataCache.saveBanners(result, 200026);
				}
			}
		}  else if (response.getHttpRequest() == bindRequest) {
			// Clearing bindRequest after every response lets a later submit start fresh. Action 1
			// maps to the network-error toast and 2 to the timeout toast.
			cancelBindRequest();
			dismissProgress();
			if (action == 1) {
				showToastResId(R.string.network_exception_retry_later);
			} else if (action == 2) {
				showToastResId(R.string.network_timeout);
			} else {
				User_bind_recommenderResult result = (User_bind_recommenderResult) response;
				if (result.requestSuccess()) {
					// On success the form is swapped for the success layout, and the award amount
					// is formatted through PayOrder.getYuan into the tips. User info is then
					// refreshed through UVoiceService.
					inputLayout.setVisibility(View.GONE);
					successLayout.setVisibility(View.VISIBLE);
					successTips.setText(String.format(context.getString(
							R.string.recommendcode_success_tips), PayOrder.getYuan(result.recommended_award_amount)));
					UVoiceService.refreshUserInfo(context);
				} else {
					showToast(result.getMessage());
				}
			}
		}
	}

}
