/*
 * Holds the single recharge order returned by recharge_order_detail.
 */
package com.iflytek.uvoice.http.result.pay;

import com.iflytek.domain.bean.RechargeOrder;
import com.iflytek.domain.http.ApiResult;

/**
 * 充值订单详情
 */
public class Recharge_order_detailResult extends ApiResult {

    public RechargeOrder rechargeOrder;
}
