/*
 * Holds the recharge order created by recharge_order_gen.
 */
package com.iflytek.uvoice.http.result.pay;

import com.iflytek.domain.bean.RechargeOrder;
import com.iflytek.domain.http.ApiResult;

/**
 * 生成充值订单
 */
public class Recharge_order_genResult extends ApiResult {

    public RechargeOrder rechargeOrder;
}
