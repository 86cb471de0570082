/*
 * Holds the order returned after a coin payment is confirmed.
 */
package com.iflytek.uvoice.http.result.pay;

import com.iflytek.domain.bean.PayOrder;
import com.iflytek.domain.http.ApiResult;

/**
 * 声币支付确认
 */
public class Pay_order_coins_confirmResult extends ApiResult {

    public PayOrder payOrder;
}
