package com.iflytek.pay.core.alipay.request;

import com.iflytek.pay.core.PayRequest;

/**
 * Stand-in for the maker's pay core (com.iflytek.pay.core), which no registry serves: an Alipay
 * payment, carrying the order string the app's server issued.
 */
public class AlipayRequest extends PayRequest {

    private String orderInfo;

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getOrderInfo() {
        return orderInfo;
    }
}
