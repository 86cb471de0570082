/*
 * Builds one page of the pay_order_list request on top of PagedRequest. It parses each page
 * through PayOrderListParser into Pay_order_listResult.
 */
package com.iflytek.uvoice.http.request.pay;

import com.iflytek.domain.http.PagedRequest;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.pay.PayOrderListParser;
import com.iflytek.uvoice.http.result.pay.Pay_order_listResult;

/**
 *     api       : pay_order_list
 * <pre>
 *     decrip    ：消费记录（作品订单），分页
 * </pre>
 */
public class ConsumptionRequest extends PagedRequest {

    public ConsumptionRequest(OnRequestResponseListener onRequestResponseListener, int page_index, int page_size) {
        // The super constructor takes no paging values, so pageIndex and pageSize are assigned on
        // the inherited fields afterwards, unchecked.
        super(onRequestResponseListener, "pay_order_list");
        this.pageIndex = page_index;
        this.pageSize = page_size;
    }

    @Override
    public HttpResponse2 createResponse() {
        return new Pay_order_listResult();
    }

    @Override
    public ResponseParser<? extends HttpResponse2> createParser() {
        return new PayOrderListParser();
    }
}
