/*
 * Plain holder for one share target: its id, icon resource and label.
 */
package com.iflytek.uvoice.share;

/**
 * 分享面板中的一个分享目标
 */
public class ShareItem {

	public int id;

	public int iconRes;

	public String label;

	public ShareItem(int id, int iconRes, String label) {
		this.id = id;
		this.iconRes = iconRes;
		this.label = label;
	}
}
