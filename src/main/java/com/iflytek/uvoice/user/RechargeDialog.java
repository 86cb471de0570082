/*
 * Shows a payment-platform choice between two views and passes the chosen code, "2" or "3", to
 * PayPlatformListener when confirm is clicked. onCreate binds the views and picks the default: "3"
 * when isWxPaySupported returns true, otherwise the wxpay view is hidden and "2" is used.
 */
package com.iflytek.uvoice.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.iflytek.controlview.dialog.BaseDialog;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.create.pay.PayOrderPlatformFragment;

/**
 * 充值前选择支付方式对话框
 */
public class RechargeDialog extends BaseDialog implements
		View.OnClickListener {

	/**
	 * Holds "2" for the alipay view or "3" for the wxpay view; this is the value handed to the
	 * listener.
	 */
	private String selectedPlatform;
	private View alipayView;
	private ImageView alipayIcon;
	private View wxpayView;
	private ImageView wxpayIcon;
	
	private View confirmButton;
	
	private PayPlatformListener listener;
	
	public RechargeDialog(Context context, PayPlatformListener listener) {
		super(context);
		this.listener = listener;
	}
	
	private void updatePlatformIcons() {
		// Marks the chosen platform's icon as selected and the other as unselected; any other
		// value leaves both icons untouched.
		if (selectedPlatform == "2") {
			alipayIcon.setImageResource(R.drawable.pay_platform_sel);
			wxpayIcon.setImageResource(R.drawable.pay_platform_unsel);
		} else if (selectedPlatform == "3") {
			alipayIcon.setImageResource(R.drawable.pay_platform_unsel);
			wxpayIcon.setImageResource(R.drawable.pay_platform_sel);
		}
	}
	
	public interface PayPlatformListener{

		/**
		 * Receives the platform code at confirm time; the dialog does not dismiss itself here.
		 */
		public void onConfirm(String platform);	
	}
	
	@Override
	public void onClick(View v) {
		if (v == alipayView) {
			selectedPlatform = "2";
			updatePlatformIcons();
		} else if (v == wxpayView) {
			selectedPlatform = "3";
			updatePlatformIcons();
		} else if (v == confirmButton) {
			if(listener != null) {
				listener.onConfirm(selectedPlatform);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_dialog);
		
		alipayView = findViewById(R.id.alipay);
		alipayIcon = (ImageView)findViewById(R.id.alipay_selecticon);
		wxpayView = findViewById(R.id.wxpay);
		wxpayIcon = (ImageView) findViewById(R.id.wxpay_selecticon);
		
		alipayView.setOnClickListener(this);
		wxpayView.setOnClickListener(this);
		
		confirmButton = findViewById(R.id.confirmbtn);
		confirmButton.setOnClickListener(this);
		
		if (PayOrderPlatformFragment.isWxPaySupported(getContext())) {
			selectedPlatform = "3";
		} else {
			wxpayView.setVisibility(View.GONE);
			selectedPlatform = "2";
		}
		updatePlatformIcons();
	}
}
