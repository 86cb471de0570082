/*
 * Shares one article through the five channels offered by ShareDialog. It passes the stored title,
 * account name, audio URL and page URL to ShareController in the argument order each channel's
 * method takes, and reports the result with a toast.
 */
package com.iflytek.uvoice.share;

import android.content.Context;

import com.iflytek.fastlisten.R;

public class ArticleShareDialog extends ShareDialog{
	
	private String title;
	
	private String accountName;
	
	private String shareUrl;
	
	/**
	 * 音频的URL
	 */
	private String audioUrl;

	public ArticleShareDialog(Context context, String shareId, String audioUrl, String title, 
			String accountName, String shareUrl) {
		// ArticleShareHelper passes the article's title image URL as shareId, and the base class
		// uses it to create the ShareController.
		super(context, shareId);
		this.audioUrl = audioUrl;
		this.title = title;
		this.accountName = accountName;
		this.shareUrl = shareUrl;
	}

	/**
	 * 分享到微信
	 */
	@Override
	public void shareToWechat() {
		shareApi.shareLinkWithImage(title, accountName, audioUrl, shareUrl, this);
	}

	/**
	 * 分享到微信朋友圈
	 */
	@Override
	public void shareToMoments() {
		shareApi.shareWeixinCircleWithImage(title, accountName, audioUrl, shareUrl, this);
	}

	/**
	 * 分享到QQ好友
	 */
	@Override
	public void shareToQq() {
		// Both QQ calls pass null as the second argument and the account name last; unlike the
		// WeChat and Weibo calls, they never receive audioUrl.
		shareApi.shareQqLink(title, null, shareUrl, accountName, this);
	}

	/**
	 * 分享到QQ空间
	 */
	@Override
	public void shareToQzone() {
		shareApi.shareStaticLink(title, null, shareUrl, accountName, this);
	}

	@Override
	public void shareToWeibo() {
		// accountName is passed in two argument positions here.
		shareApi.shareWeiboLink(title, accountName, accountName, audioUrl, shareUrl, this);
	}

	@Override
	public void onSuccess(int shareId) {
		// dismiss() fires the dismiss listener, so the controller is released once the dialog
		// is dismissed.
		this.dismiss();
		showToast(R.string.share_success);
	}

	@Override
	public void onFailure(int shareId) {
		// On failure the dialog stays open, so the user can pick another channel.
		showToast(R.string.share_failed);
	}
}
