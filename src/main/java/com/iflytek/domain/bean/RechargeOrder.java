/*
 * Holds a recharge record read from JSON, with a success check and display getters. getCoins
 * returns "0" instead of null, and getPayAmount converts the fen amount to yuan through
 * PayOrder.getYuan.
 */
package com.iflytek.domain.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 充值订单。金额单位为分
 */
public class RechargeOrder implements Serializable {

    /** 充值状态：1 成功 */
    public static final int RECHARGE_STATUS_SUCCESS = 1;

    public String id;           // 充值订单ID
    public String recharge_no;  // 流水号
    public int pay_type;        // 1 支付宝 2 微信 3 任务 4/5/6 赠送
    public int recharge_status; // 1 成功
    public long pay_time;       // 支付时间
    public long create_at;      // 创建时间
    public String coins;        // 声币数
    public String pay_amount;   // 支付金额

    public RechargeOrder(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        id = jsonObj.getString("id");
        recharge_no = jsonObj.getString("recharge_no");
        // Missing numeric keys read as 0, which matches no listed pay type and does not count as
        // success.
        pay_type = jsonObj.getIntValue("pay_type");
        recharge_status = jsonObj.getIntValue("recharge_status");
        pay_time = jsonObj.getLongValue("pay_time");
        create_at = jsonObj.getLongValue("create_at");
        coins = jsonObj.getString("coins");
        pay_amount = jsonObj.getString("pay_amount");
    }

    public boolean paySuccess() {
        return recharge_status == RECHARGE_STATUS_SUCCESS;
    }

    public String getCoins() {
        // The coin count is shown as stored, without the fen conversion that pay_amount gets.
        return coins != null ? coins : "0";
    }

    public String getPayAmount() {
        return PayOrder.getYuan(pay_amount);
    }
}
