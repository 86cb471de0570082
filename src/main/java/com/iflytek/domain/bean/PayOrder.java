/*
 * Holds an order record read from JSON, with a paid-status check and getters that turn fen strings
 * into display strings. The two getYuan overloads do the conversion. The string form parses and
 * truncates to an int, and the int form shifts two decimal places and strips trailing zeros.
 */
package com.iflytek.domain.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 作品订单。金额单位为分
 */
public class PayOrder implements Serializable {

    public static final int PAY_TYPE_ALIPAY = 1;
    public static final int PAY_TYPE_WEIXIN = 2;
    public static final int PAY_TYPE_COINS = 3;

    /** 支付状态：1 已支付 */
    public static final int PAY_STATUS_SUCCESS = 1;

    public String id;          // 订单ID
    public String order_no;    // 订单号
    public String order_name;  // 订单名称（作品名）
    public String works_id;    // 支付后生成的作品ID
    public int pay_type;       // 支付方式 1 支付宝 2 微信 3 声币
    public int pay_status;     // 支付状态
    public long pay_time;      // 支付时间
    public String pay_amount;  // 应付金额
    public String real_amount; // 实付金额

    public PayOrder(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        id = jsonObj.getString("id");
        order_no = jsonObj.getString("order_no");
        order_name = jsonObj.getString("order_name");
        works_id = jsonObj.getString("works_id");
        pay_type = jsonObj.getIntValue("pay_type");
        pay_status = jsonObj.getIntValue("pay_status");
        pay_time = jsonObj.getLongValue("pay_time");
        pay_amount = jsonObj.getString("pay_amount");
        real_amount = jsonObj.getString("real_amount");
    }

    /**
     * Only status 1 counts as paid. Any other status, including 0 from a missing key, does not.
     */
    public boolean paySuccess() {
        return pay_status == PAY_STATUS_SUCCESS;
    }

    public String getPay_amount() {
        return getYuan(pay_amount);
    }

    public String getReal_amount() {
        return getYuan(real_amount);
    }

    /**
     * 分转为元（或声币），去掉多余的 0，如 "1250" 为 "12.5"
     */
    public static String getYuan(String fen) {
        try {
            // BigDecimal accepts text like "1250.9", and intValue drops the fraction to give 1250.
            // Null input or unparsable text throws a RuntimeException and yields "0".
            return getYuan(new BigDecimal(fen.trim()).intValue());
        } catch (RuntimeException e) {
            return "0";
        }
    }

    public static String getYuan(int fen) {
        // 1250 becomes 12.50 and then 12.5. 1200 becomes 12.00 and then 1.2E+1, which
        // toPlainString prints as "12". 5 becomes 0.05.
        BigDecimal yuan = BigDecimal.valueOf(fen).movePointLeft(2).stripTrailingZeros();
        // Zero of any scale maps straight to "0".
        return yuan.signum() == 0 ? "0" : yuan.toPlainString();
    }
}
