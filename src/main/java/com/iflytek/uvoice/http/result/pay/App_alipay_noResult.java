/*
 * Holds the Alipay order string returned by app_alipay_no.
 */
package com.iflytek.uvoice.http.result.pay;

import com.iflytek.domain.http.ApiResult;

/**
 * 支付宝订单串
 */
public class App_alipay_noResult extends ApiResult {

    public String app_alipay_no;
}
