/*
 * Handles the confirm dialog that WorksPlayPage shows for multi-speaker works. On confirm it
 * chooses a website address, calls the page's togglePlayback and opens the address in a browser;
 * cancel does nothing.
 */
package com.iflytek.uvoice.res;

import com.iflytek.common.system.BrowserHelper;
import com.iflytek.common.util.StringUtils;
import com.iflytek.controlview.dialog.ConfirmDialog;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.http.result.config.AppBaseConfigResult;

class WebsiteTipListener implements ConfirmDialog.ConfirmDialogListener {
	final WorksPlayPage page;
	WebsiteTipListener(WorksPlayPage host) {
		page = host;
	}
	
	@Override
	public void onConfirm() {
		AppBaseConfigResult appConfig = DataCache.getAppBaseConfig();
    	String url = null;
    	// The cached app config wins when it has a non-empty website; otherwise the bundled string
    	// resource is used.
    	if(appConfig != null && StringUtils.isNotEmpty(appConfig.website)){
    		url = appConfig.website;
    	}
    	
    	if(StringUtils.isEmpty(url)){
    		url = page.context.getString(R.string.website);
    	}
    	page.togglePlayback();
		BrowserHelper.openUrl(page.context, url);
	}
	
	@Override
	public void onCancel() {
	}
}
