/*
 * Serializable holder for one payment channel: its type code, display name, icon resource and
 * optional discount, used by the adapter and the price display.
 */
package com.iflytek.uvoice.create.pay;

import com.iflytek.domain.bean.PayDiscount;

import java.io.Serializable;

public class PayPlatform implements Serializable
{
	public String name;
	public int iconRes;
	public PayDiscount discount;
	public String type;

	public PayPlatform(String type, String name, int iconRes, PayDiscount discount)
	{
		super();
		this.type = type;
		this.name = name;
		this.iconRes = iconRes;
		this.discount = discount;
	}
}
