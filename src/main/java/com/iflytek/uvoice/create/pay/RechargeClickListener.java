/*
 * Forwards recharge-button clicks to the adapter's RechargeListener, which it reads at click time
 * and skips if null.
 */
package com.iflytek.uvoice.create.pay;

import android.view.View;

class RechargeClickListener implements View.OnClickListener {
    final PayPlatformAdapter adapter;

    RechargeClickListener(PayPlatformAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
	public void onClick(View v)
	{
		if (adapter.listener != null)
			adapter.listener.onRecharge();
	}
}
