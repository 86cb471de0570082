/*
 * Holds the single work order returned by pay_order_detail.
 */
package com.iflytek.uvoice.http.result.pay;

import com.iflytek.domain.bean.PayOrder;
import com.iflytek.domain.http.ApiResult;

/**
 * 订单详情
 */
public class Pay_order_detailResult extends ApiResult {

    public PayOrder payOrder;
}
