/*
 * Holds the price of an order for one pay type, read from JSON. getPay_amount turns the stored fen
 * string into yuan through PayOrder.getYuan, so "990" becomes "9.9".
 */
package com.iflytek.domain.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 某种支付方式下的订单价格。金额单位为分
 */
public class PayDiscount implements Serializable {

    public int pay_type;       // 支付方式，同 PayOrder.pay_type
    public String pay_amount;  // 应付金额
    public String desc_info;   // 优惠说明

    public PayDiscount(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        pay_type = jsonObj.getIntValue("pay_type");
        pay_amount = jsonObj.getString("pay_amount");
        desc_info = jsonObj.getString("desc_info");
    }

    public String getPay_amount() {
        return PayOrder.getYuan(pay_amount);
    }
}
