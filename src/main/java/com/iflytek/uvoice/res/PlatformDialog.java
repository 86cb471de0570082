/*
 * A dialog with shop, weixin, QQ and cancel entries: onCreate binds the four views and onClick
 * dispatches on view identity. The weixin and QQ actions take a non-empty value from
 * DataCache.getAppBaseConfig() over a string resource. The shop link prefers a non-empty
 * constructor URL over both. openUrl is package-private so that WeixinAddListener can reuse it
 * after the weixin confirm dialog.
 */
package com.iflytek.uvoice.res;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.iflytek.common.system.ClipboardHelper;
import com.iflytek.common.system.BrowserHelper;
import com.iflytek.common.util.StringUtils;
import com.iflytek.controlview.dialog.BaseDialog;
import com.iflytek.controlview.dialog.ConfirmDialog;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.http.result.config.AppBaseConfigResult;

public class PlatformDialog extends BaseDialog implements View.OnClickListener {

	private String shopUrl;
	
	public PlatformDialog(Context context, String shopUrl) {
		super(context);
		this.shopUrl = shopUrl;
	}

	/**
	 * Set in onCreate and compared by identity in onClick.
	 */
	private View taobaoView;
	private View wxView;
	private View qqView;
	private View cancelView;

	@Override
	public void onClick(View v) {
		if (v == taobaoView) {
			openShop();
		} else if (v == wxView) {
			addWeixin();
		} else if (v == qqView) {
			addQq();
		} else if (v == cancelView) {
			dismiss();
		}
	}
	
	/**
	 * Picks the URL in order: the constructor's shopUrl if non-empty, else the config's shops_url,
	 * else the R.string.shopurl resource. Nothing opens if the chosen value is empty.
	 */
	private void openShop() {
		String url = shopUrl;
		if (StringUtils.isEmpty((CharSequence)shopUrl)) {
			AppBaseConfigResult result = DataCache.getAppBaseConfig();
			if (result != null && StringUtils.isNotEmpty(result.shops_url)) {
				url = result.shops_url;
			} else {
				url = getContext().getString(R.string.shopurl);
			}
		}
		if (StringUtils.isNotEmpty(url)) {
			BrowserHelper.openUrl(getContext(), url);
		}
	}
	
    /**
     * FLAG_ACTIVITY_NEW_TASK allows the start from a context that is not an Activity. Any
     * exception, such as no app handling the URI, is swallowed and the dialog stays as it is.
     */
    final void openUrl(String url) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            getContext().startActivity(intent);
        } catch (Exception e) {

        }
    }

	
    /**
     * The account is copied to the clipboard right after the confirm dialog is shown, whatever the
     * user then picks. Confirming hands off to WeixinAddListener.
     */
    private void addWeixin() {
		String weixin = getContext().getString(R.string.wx_account);
		AppBaseConfigResult result = DataCache.getAppBaseConfig();
		if (result != null && StringUtils.isNotEmpty(result.weixin_account)) {
			weixin = result.weixin_account;
		}
        ConfirmDialog dialog_add = new ConfirmDialog(
                getContext(),
                String.format(getContext()
                                .getString(
                                        R.string.add_wxaccount_tips),
                		weixin), null, false);
        dialog_add.setListener(new WeixinAddListener(this));
        dialog_add.show();
        ClipboardHelper.copyText(getContext(), weixin);
	}
	
	/**
	 * The QQ number, from config or R.string.peiyinge_QQ, fills the single %s in the uin parameter
	 * before openUrl launches the URI.
	 */
	private void addQq() {
		String qqStr = getContext().getString(R.string.peiyinge_QQ);
		AppBaseConfigResult result = DataCache.getAppBaseConfig();
		if (result != null && StringUtils.isNotEmpty(result.qq)) {
			qqStr = result.qq;
		}
		String url = "mqqapi://card/show_pslcard?src_type=internal&version=1&uin=%s&card_type=person";
		url = String.format(url, qqStr);
        openUrl(url);
	}
	
	/**
	 * All four ids must exist in R.layout.realanchor_platform_dialog, or setOnClickListener fails
	 * on a null view.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.realanchor_platform_dialog);
		taobaoView = findViewById(R.id.taobaoview);
		wxView = findViewById(R.id.wxview);
		qqView = findViewById(R.id.qqview);
		cancelView = findViewById(R.id.cancel);
		taobaoView.setOnClickListener(this);
		wxView.setOnClickListener(this);
		qqView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}
	
	
}
