/*
 * Accumulates pages of work orders for the consumption record.
 */
package com.iflytek.uvoice.http.result.pay;

import com.iflytek.domain.bean.PayOrder;
import com.iflytek.domain.result.BaseResult;

import java.util.ArrayList;

/**
 * 消费记录（作品订单）
 */
public class Pay_order_listResult extends BaseResult {

    public ArrayList<PayOrder> payOrders;

    @Override
    public int size() {
        return payOrders != null ? payOrders.size() : 0;
    }

    /**
     * 追加一页，参数不能为 null
     */
    public void addList(ArrayList<PayOrder> list) {
        // The list is created on the first append, so size() returns 0 before any page arrives.
        if (payOrders == null) {
            payOrders = new ArrayList<PayOrder>();
        }
        payOrders.addAll(list);
    }
}
