/*
 * Runs the payment order page. createView inflates the layout, adds a channel-selection fragment
 * that carries the order result and work id, and shows the order number. The fragment calls back
 * through onChannelChanged to redraw the price, and through onWorksCreated to swap in the success
 * fragment and set the paid flag. The paid flag then decides what the back key does, what
 * getResultIntent returns and which event logFeedback records. Pressing back before paying opens a
 * confirm dialog, and CancelPayListener can finish the activity from there.
 */
package com.iflytek.uvoice.create.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.iflytek.resources.Analytics;
import com.iflytek.common.util.StringUtils;
import com.iflytek.controlview.dialog.ConfirmDialog;
import com.iflytek.controlview.dialog.ControlDialog;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.http.result.pay.Pay_order_genResult;
import com.iflytek.uvoice.res.base.AnimationActivity;
import com.iflytek.uvoice.res.base.BasePresenter;

/**
 * 支付订单
 * */
public class PayOrderPage extends BasePresenter implements PayOrderPlatformFragment.PayChannelListener
{

	private View tipsView;
	private TextView priceView;
	private TextView orderIdView;
	private TextView paySuccessTipsView;

	private PayOrderPlatformFragment platformFragment;
	private PayOrderSuccessFragment successFragment;
	/**
	 * Set only in onWorksCreated and never cleared, so once the works exist the page counts as
	 * paid for the rest of its life.
	 */
	private boolean paid;

	private Pay_order_genResult payOrderResult;
	private String workId;

	private FragmentManager fragmentManager;

	public PayOrderPage(Context context, Application application, AnimationActivity activity, Pay_order_genResult payOrderResult, String workId)
	{
		super(context, application, activity);
		this.payOrderResult = payOrderResult;
		this.workId = workId;
		Analytics.onEvent(context, "pay_enter");
	}

	// 显示订单价格
	private void showPrice(PayPlatform platform)
	{
		// With no order or an empty real amount, the price view keeps whatever text it had before.
		if (payOrderResult.payOrder != null)
		{
			String realPrice = payOrderResult.payOrder.getReal_amount();
			if (StringUtils.isNotEmpty(realPrice))
			{
				String priceText = String.format("%s元", realPrice);
				// Type "1" changes the unit suffix to 声币; a null platform or any other type keeps
				// 元.
				if (platform != null && "1".equals(platform.type))
					priceText = String.format("%s声币", realPrice);
				SpannableString sp = new SpannableString(priceText);
				// The span covers only the suffix after the amount: "9.9" gives "9.9元", so indices
				// 3 to 4, the 元, are sized at 16dp.
				sp.setSpan(new AbsoluteSizeSpan(16, true), realPrice.length(), priceText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				priceView.setText(sp);
			}
		}
	}

	private void initFragments()
	{
		fragmentManager = activity.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		platformFragment = new PayOrderPlatformFragment();
		// The page registers as listener, so channel changes and work creation in the fragment
		// call back into this page.
		platformFragment.setPayListener(this);
		Bundle args = new Bundle();
		args.putSerializable("payorder", payOrderResult);
		args.putString("workid", workId);
		platformFragment.setArguments(args);

		// Created now but given its arguments and added only in onWorksCreated.
		successFragment = new PayOrderSuccessFragment();

		transaction.add(R.id.container, platformFragment);
		transaction.commitAllowingStateLoss();
	}

	private void showOrderInfo()
	{
		priceView.setVisibility(View.VISIBLE);
		paySuccessTipsView.setVisibility(View.GONE);
		if (payOrderResult.payOrder != null)
		{
			orderIdView.setText(String.format("订单号：%s", payOrderResult.payOrder.order_no));
		}
	}

	@Override
	protected View createView()
	{
		View rootView = LayoutInflater.from(context).inflate(R.layout.payorder_layout, null);
		tipsView = rootView.findViewById(R.id.payorder_tips);
		priceView = (TextView) rootView.findViewById(R.id.price);
		orderIdView = (TextView) rootView.findViewById(R.id.orderid);
		paySuccessTipsView = (TextView) rootView.findViewById(R.id.paysuccess_tips);

		// This stores the fragment manager that onWorksCreated reuses, so createView must run
		// before any works-created callback.
		initFragments();

		showOrderInfo();

		return rootView;
	}

	@Override
	public void onDialogAction(ControlDialog dialog, int dialogId)
	{
	}

	@Override
	public void onActivityResult2(int requestCode, int resultCode, Intent data)
	{
	}

	@Override
	public void onChannelChanged(PayPlatform platform)
	{
		// 显示金额
		showPrice(platform);
	}

	@Override
	public void onWorksCreated(String workId)
	{
		// The workId parameter shadows the field, so the success fragment gets the id passed in
		// here, not the one given to the constructor.
		paid = true;
		Bundle args = new Bundle();
		args.putSerializable("payorder", payOrderResult);
		args.putString("workid", workId);
		successFragment.setArguments(args);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Replace drops the platform fragment from the container; handleBackPressed checks paid
		// first, so it never consults that fragment again.
		transaction.replace(R.id.container, successFragment);
		transaction.commitAllowingStateLoss();

		tipsView.setVisibility(View.GONE);
		priceView.setVisibility(View.GONE);
		paySuccessTipsView.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// 返回键
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			// Only a back key-down that handleBackPressed claims is consumed; everything else goes
			// to the base class.
			if (handleBackPressed())
			{
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public CharSequence getTitle()
	{
		return "支付订单";
	}

	public boolean handleBackPressed()
	{
		boolean result = false;
		// Paid finishes with RESULT_OK; unpaid with confirmClicked still false shows the cancel
		// dialog; any other case returns false so default back handling runs.
		if (paid)
		{
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			result = true;
		}
		else if (platformFragment != null && !platformFragment.confirmClicked)
		{
			ConfirmDialog dialog = new ConfirmDialog(context, "", "是否取消支付订单?", "继续支付", "取消", false);
			// A touch outside the dialog cannot dismiss it, so the user must pick one of its
			// buttons.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setListener(new CancelPayListener(this));
			dialog.show();
			result = true;
		}
		return result;
	}

	@Override
	public Intent getResultIntent()
	{
		// Null when unpaid, so only a completed payment hands a result intent back.
		return paid ? new Intent() : null;
	}

	public void logFeedback()
	{
		if (paid)
		{
			Analytics.onEvent(context, "feedback_paysuccess");
		}
		else
		{
			Analytics.onEvent(context, "feedback_paystart");
		}
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
	}
}
