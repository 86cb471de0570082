/*
 * Builds one page of the recharge_order_list request on top of PagedRequest. Each page is read
 * through RechargeOrderListParser into Recharge_order_listResult.
 */
package com.iflytek.uvoice.http.request.pay;

import com.iflytek.domain.http.PagedRequest;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.pay.RechargeOrderListParser;
import com.iflytek.uvoice.http.result.pay.Recharge_order_listResult;

/**
 *     api       : recharge_order_list
 * <pre>
 *     decrip    ：充值记录，分页
 * </pre>
 */
public class RechargeRecordRequest extends PagedRequest {

    public RechargeRecordRequest(OnRequestResponseListener onRequestResponseListener, int page_index, int page_size) {
        // Paging values are set on inherited fields after super, because that constructor receives
        // only the listener and api name.
        super(onRequestResponseListener, "recharge_order_list");
        this.pageIndex = page_index;
        this.pageSize = page_size;
    }

    @Override
    public HttpResponse2 createResponse() {
        return new Recharge_order_listResult();
    }

    @Override
    public ResponseParser<? extends HttpResponse2> createParser() {
        return new RechargeOrderListParser();
    }
}
