/*
 * Accumulates pages of recharge orders, with size() treating a null list as zero.
 */
package com.iflytek.uvoice.http.result.pay;

import com.iflytek.domain.bean.RechargeOrder;
import com.iflytek.domain.result.BaseResult;

import java.util.ArrayList;

/**
 * 充值记录
 */
public class Recharge_order_listResult extends BaseResult {

    public ArrayList<RechargeOrder> rechargeOrders;

    @Override
    public int size() {
        return rechargeOrders != null ? rechargeOrders.size() : 0;
    }

    /**
     * 追加一页，参数不能为 null
     */
    public void addList(ArrayList<RechargeOrder> list) {
        // Lazy creation keeps the list null until the first page, and later pages are appended in
        // arrival order.
        if (rechargeOrders == null) {
            rechargeOrders = new ArrayList<RechargeOrder>();
        }
        rechargeOrders.addAll(list);
    }
}
