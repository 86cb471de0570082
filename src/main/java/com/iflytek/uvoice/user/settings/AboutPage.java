package com.iflytek.uvoice.user.settings;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.iflytek.common.system.AppUtils;
import com.iflytek.common.system.FileHelper;
import com.iflytek.common.util.StringUtils;
import com.iflytek.update.UpdateManager;
import com.iflytek.controlview.dialog.ControlDialog;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.UVoiceApplication;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.helper.UpgradeChecker;
import com.iflytek.uvoice.http.result.config.AppBaseConfigResult;
import com.iflytek.uvoice.http.result.config.App_upgradeResult;
import com.iflytek.uvoice.res.CommonH5Activity;
import com.iflytek.uvoice.res.base.AnimationActivity;
import com.iflytek.uvoice.res.base.BasePresenter;
import com.iflytek.uvoice.user.LoginPage;

public class AboutPage extends BasePresenter implements View.OnClickListener{

	private TextView appNameView;
	private TextView versionView;
	private View upgradeView;
	private TextView newVersionView;
	private View protocolView;
	private TextView copyrightView;
	
	public AboutPage(Context context, Application app,
			AnimationActivity activity) {
		super(context, app, activity);
	}

	@Override
	protected View createView() {
		View view = LayoutInflater.from(context).inflate(R.layout.about_layout, null);
		appNameView = (TextView) view.findViewById(R.id.appname);
		versionView = (TextView) view.findViewById(R.id.version);
		upgradeView = view.findViewById(R.id.upgrade_version);
		newVersionView = (TextView) view.findViewById(R.id.newversion);
		protocolView = view.findViewById(R.id.protocol);
		copyrightView = (TextView) view.findViewById(R.id.copyright);
		
		// Both rows share this one listener, and onClick tells them apart by identity against the
		// stored fields.
		upgradeView.setOnClickListener(this);
		protocolView.setOnClickListener(this);
		
		appNameView.setText(R.string.app_name);
		// The version name is looked up for the host activity's own package and filled into the
		// current_version_format template.
		String versionName = AppUtils.getVersionName(context, activity.getPackageName());
	    versionView.setText(String.format(activity.getString(R.string.current_version_format), versionName));

	    // show a tip if a new version was found
	    App_upgradeResult versionInfo = UVoiceApplication.getInstance().getAppHelper().upgradeResult;
	    // Only is_need_upgrade values 1 and 2 show the tip. A null result or any other value, such
	    // as 0, hides it.
	    if (versionInfo != null && (versionInfo.is_need_upgrade == 2 || versionInfo.is_need_upgrade == 1)) {
	    	newVersionView.setVisibility(View.VISIBLE);
	    } else {
	    	newVersionView.setVisibility(View.GONE);
	    }
	    
	    // 版权
	    copyrightView.setVisibility(View.GONE);
	    
	    protocolView.setVisibility(View.GONE);
		return view;
	}
	
	private void showUpgradeDialog() {
		// The checker and the update manager are built fresh on each tap. AboutCheckListener
		// receives the callback, and both of its methods are empty, so this page does nothing when
		// the dialog closes.
		UpgradeChecker checker = new UpgradeChecker(context, false);
		UpdateManager updateManager = new UpdateManager(context.getString(R.string.app_name), FileHelper.getInstance().getDownloadDir());
		updateManager.setAppContext(context.getApplicationContext());
		updateManager.attach(context, checker, new AboutCheckListener(this));
	}

	@Override
	public void onActivityResult2(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public CharSequence getTitle() {
		// The title joins settings_about directly in front of app_name, with no separator added.
		return UVoiceApplication.getInstance().getString(R.string.settings_about) + UVoiceApplication.getInstance().getString(R.string.app_name);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		
	}

	@Override
	public void onDialogAction(ControlDialog dialog, int which) {
		
	}
	
	@Override
	public void onClick(View v) {
		if (v == upgradeView) {
			// Hides the tip and drops the shared upgrade result, so a later createView finds null
			// and keeps the tip hidden.
			newVersionView.setVisibility(View.GONE);
			UVoiceApplication.getInstance().getAppHelper().upgradeResult = null;
			showUpgradeDialog();
		}  else if (v == protocolView)  {
			AppBaseConfigResult config = DataCache.getAppBaseConfig();
			String url = context.getString(R.string.protocol_url);
			// A non-empty agreement_url from the cached base config overrides the bundled
			// protocol_url. A missing config or an empty field keeps the bundled one.
			if (config != null && StringUtils.isNotEmpty(config.agreement_url)) {
				url = config.agreement_url;
			}
			Intent intent = new Intent(activity, CommonH5Activity.class);
			// The chosen URL goes through LoginPage.buildProtocolUrl before it is handed to the H5
			// page as link_url.
			intent.putExtra("link_url", LoginPage.buildProtocolUrl(url, context));
			intent.putExtra("title", context.getString(R.string.user_protocol));
			activity.startActivityWithAnim(intent);
		} 
	}
}
