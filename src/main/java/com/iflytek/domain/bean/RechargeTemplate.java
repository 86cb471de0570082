/*
 * Holds a recharge package read from JSON. getCoins defaults a missing coin count to "0".
 * getReal_amount converts the price from fen, so "600" becomes "6", and an unparsable price shows
 * "0".
 */
package com.iflytek.domain.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 充值套餐。金额单位为分
 */
public class RechargeTemplate implements Serializable {

    public String id;          // 套餐ID
    public String coins;       // 声币数
    public String real_amount; // 价格
    public String desc_info;   // 描述

    public RechargeTemplate(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        id = jsonObj.getString("id");
        coins = jsonObj.getString("coins");
        real_amount = jsonObj.getString("real_amount");
        desc_info = jsonObj.getString("desc_info");
    }

    public String getCoins() {
        return coins != null ? coins : "0";
    }

    public String getReal_amount() {
        return PayOrder.getYuan(real_amount);
    }
}
