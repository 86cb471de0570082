/*
 * Holds the coin balance reported by the server.
 */
package com.iflytek.uvoice.http.result.pay;

import com.iflytek.domain.http.ApiResult;

/**
 * 声币余额
 */
public class Recharge_order_total_coinsResult extends ApiResult {

    public int total;

    public int getCoins() {
        return total;
    }
}
