/*
 * Holds a generated work order with its speaker segments and per-payment-type discounts. Discount
 * getters scan the list by pay type.
 */
package com.iflytek.uvoice.http.result.pay;

import com.iflytek.domain.bean.PayDiscount;
import com.iflytek.domain.bean.PayOrder;
import com.iflytek.domain.bean.PayOrderSpeaker;
import com.iflytek.domain.http.ApiResult;

import java.util.ArrayList;

/**
 * 生成作品订单：订单、各段配音、各支付方式的价格
 */
public class Pay_order_genResult extends ApiResult {

    public PayOrder payOrder;

    public ArrayList<PayOrderSpeaker> payOrderSpeakers;

    public ArrayList<PayDiscount> payDiscounts;

    public int speakersSize() {
        return payOrderSpeakers != null ? payOrderSpeakers.size() : 0;
    }

    public PayOrderSpeaker getSpeaker(int index) {
        // No null or bounds check here. Callers should stay below speakersSize(), which returns 0
        // when the list is null.
        return payOrderSpeakers.get(index);
    }

    public PayDiscount getShengbiDiscount() {
        return getDiscount(PayOrder.PAY_TYPE_COINS);
    }

    public PayDiscount getWxDiscount() {
        return getDiscount(PayOrder.PAY_TYPE_WEIXIN);
    }

    public PayDiscount getAlipayDiscount() {
        return getDiscount(PayOrder.PAY_TYPE_ALIPAY);
    }

    /**
     * Returns the first discount whose pay_type matches, or null when the list is null or has no
     * match.
     */
    private PayDiscount getDiscount(int payType) {
        if (payDiscounts != null) {
            for (PayDiscount discount : payDiscounts) {
                if (discount.pay_type == payType) {
                    return discount;
                }
            }
        }
        return null;
    }
}
