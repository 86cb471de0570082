/*
 * Confirm-dialog callback. Confirm opens a fixed web page through an ACTION_VIEW intent and prints
 * the stack trace if starting it throws; cancel does nothing.
 */
package com.iflytek.uvoice.create.pay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.iflytek.controlview.dialog.ConfirmDialog;

final class WeixinLinkListener implements ConfirmDialog.ConfirmDialogListener
{
	final Context context;
	WeixinLinkListener(Context context)
	{
		this.context = context;
	}

	@Override
	public void onConfirm()
	{
		try
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://weixin.qq.com/"));
			context.startActivity(intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public void onCancel()
	{
	}
}
