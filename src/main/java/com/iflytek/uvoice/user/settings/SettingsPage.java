/*
 * Runs the settings screen. createView reads the login state and builds the item list, and
 * onViewReady starts measuring the cache. Row taps are dispatched on the item's type to open pages
 * or confirm dialogs, and the banner opens the recruit page. Helper classes in this package share
 * the package-private fields: CacheSizeTask, ClearCacheConfirmListener and LogoutListener, along
 * with the tasks they post back through viewHandler, update cacheItem and logoutItem and call
 * adapter.notifyDataSetChanged.
 */
package com.iflytek.uvoice.user.settings;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.iflytek.common.util.StringUtils;
import com.iflytek.controlview.dialog.ConfirmDialog;
import com.iflytek.controlview.dialog.ControlDialog;
import com.iflytek.domain.session.UserSession;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.UVoiceApplication;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.http.result.config.AppBaseConfigResult;
import com.iflytek.uvoice.res.CommonH5Activity;
import com.iflytek.uvoice.res.base.AnimationActivity;
import com.iflytek.uvoice.res.base.BasePresenter;
import com.iflytek.uvoice.user.LoginPage;

import java.util.ArrayList;

public class SettingsPage extends BasePresenter implements View.OnClickListener, AdapterView.OnItemClickListener {
	ArrayList<SettingsItem> items;
	private ListView listView;
	SettingsAdapter adapter;
	SettingsItem cacheItem;
	SettingsItem logoutItem;
	/**
	 * Set in createView before initSettingsItems reads it. LogoutListener clears it.
	 */
	boolean loggedIn = false;
	private View bannerView;


	public SettingsPage(Context context, Application app,
			AnimationActivity activity) {
		super(context, app, activity);
	}

	/**
	 * Builds feedback, about and clear-cache rows, plus a logout row when logged in. It needs
	 * listView to be set already.
	 */
	private void initSettingsItems() {
		cacheItem = new SettingsItem(SettingsItem.TYPE_CLEAR_CACHE,
				UVoiceApplication.getInstance().getString(R.string.settings_clearcache));
		items = new ArrayList<SettingsItem>();
		items.add(new SettingsItem(SettingsItem.TYPE_FEEDBACK,
				UVoiceApplication.getInstance().getString(R.string.settings_feedback)));
		items.add(new SettingsItem(SettingsItem.TYPE_ABOUT,
				UVoiceApplication.getInstance().getString(R.string.settings_about)));
		items.add(cacheItem);
		
		if (loggedIn) {
			logoutItem = new SettingsItem(SettingsItem.TYPE_LOGOUT, context.getString(R.string.settings_loginout));
			items.add(logoutItem);
		}

		adapter = new SettingsAdapter(items);
		listView.setAdapter(adapter);
	}

	private void confirmLogout() {
		ConfirmDialog dialog = new ConfirmDialog(context, "确认退出登录？", "", false);
		dialog.setListener(new LogoutListener(this));
		dialog.show();
	}

	private void openHelpPage() {

		AppBaseConfigResult config = DataCache.getAppBaseConfig();

		String url = context.getString(R.string.help_url);
		if (config != null && StringUtils.isNotEmpty(config.help_url)) {
			url = config.help_url;
		}
		Intent intent = new Intent(activity, CommonH5Activity.class);
		intent.putExtra("link_url", LoginPage.buildProtocolUrl(url, context));
		intent.putExtra("title", context.getString(R.string.settings_help));
		activity.startActivityWithAnim(intent);
	}

	private void openFeedbackPage() {
		Intent intent = new Intent(activity, FeedbackActivity.class);
		// Request code 1 is the one onActivityResult2 matches to detect a successful feedback
		// send.
		activity.startActivityForResultWithAnim(intent, 1, R.anim.push_left_in,
				R.anim.push_right_out);
	}

	private void openContactPage() {
		AppBaseConfigResult config = DataCache.getAppBaseConfig();

		String url = context.getString(R.string.contactsus_url);
		// A non-empty contact_url from the cached config overrides the bundled contactsus_url.
		if (config != null && StringUtils.isNotEmpty(config.contact_url)) {
			url = config.contact_url;
		}

		Intent intent = new Intent(activity, CommonH5Activity.class);
		intent.putExtra("link_url", LoginPage.buildProtocolUrl(url, context));
		intent.putExtra("title", context.getString(R.string.settings_contactsus));
		activity.startActivityWithAnim(intent);
	}

	private void openAboutPage() {
		Intent intent = new Intent(activity, AboutActivity.class);
		activity.startActivityWithAnim(intent);
	}

	private void confirmClearCache() {
		ConfirmDialog dialog = new ConfirmDialog(context, "确认清除？", null, false);
		dialog.setListener(new ClearCacheConfirmListener(this));
		dialog.show();
	}

	private void loadCacheSize() {
		DataCache.execute(new CacheSizeTask(this));
	}

	@Override
	protected View createView() {
		View view = LayoutInflater.from(UVoiceApplication.getInstance()).inflate(R.layout.settings_layout, null);
		bannerView = view.findViewById(R.id.tv_banner);
		bannerView.setOnClickListener(this);
		listView = (ListView) view.findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		UserSession session = UserSession.getInstance();
		if (session.isLoggedIn()) {
			// Read each time the view is created, so the logout row reflects the session at that
			// moment.
			loggedIn = true;
		} else {
			loggedIn = false;
		}
		initSettingsItems();
		return view;
	}

	@Override
	public void onActivityResult2(int requestCode, int resultCode, Intent data) {
		// result of the feedback page
		if (requestCode == 1
				&& resultCode == Activity.RESULT_OK) {
			// The 200 ms delay posts message 1510 for handleMessage2, which shows the success
			// toast.
			viewHandler.sendEmptyMessageDelayed(1510,
					200);
		}
	}

	@Override
	protected void handleMessage2(Message msg) {
		switch (msg.what) {
		case 1510:
			showToast("反馈成功");
			break;
		}
	}

	@Override
	public CharSequence getTitle() {
		return UVoiceApplication.getInstance().getString(R.string.more_tab);
	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}

	@Override
	public void onDialogAction(ControlDialog dialog, int which) {

	}

	@Override
	protected void onViewReady() {
		super.onViewReady();

		// Runs once the view is ready, after createView has created cacheItem and the adapter that
		// the posted result updates.
		loadCacheSize();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Guards against positions outside the list, for example a header or footer position.
		if (position >= 0 && position < items.size()) {
			// Only feedback, about, clear-cache and, when logged in, logout rows are ever added by
			// initSettingsItems.
			switch (items.get(position).type) {
			case SettingsItem.TYPE_HELP:
				openHelpPage();
				break;

			case SettingsItem.TYPE_FEEDBACK:
				openFeedbackPage();
				break;

			case SettingsItem.TYPE_CONTACT_US:
				openContactPage();
				break;

			case SettingsItem.TYPE_ABOUT:
				openAboutPage();
				break;

			case SettingsItem.TYPE_CLEAR_CACHE:
				confirmClearCache();
				break;

			case SettingsItem.TYPE_LOGOUT:
				confirmLogout();
				break;
			}
		}
	}
	
	private void openRecruitPage(){
		String url=UVoiceApplication.getInstance().getString(R.string.recruit_url);
		AppBaseConfigResult config = DataCache.getAppBaseConfig();
		// A non-empty recruitUrl overrides the bundled recruit_url. Unlike help and contact, the
		// URL is passed as-is without buildProtocolUrl.
		if (config != null && StringUtils.isNotEmpty(config.recruitUrl)) {
			url = config.recruitUrl;
		}
		Intent intent = new Intent(activity, CommonH5Activity.class);
		intent.putExtra("link_url", url);
		intent.putExtra("title",UVoiceApplication.getInstance().getString(R.string.recruit_title));
		activity.startActivityWithAnim(intent);
	}

	@Override
	public void onClick(View view) {
		// The banner is the only view registered with this listener.
		if (bannerView == view) {
			openRecruitPage();
		}
	}
}
