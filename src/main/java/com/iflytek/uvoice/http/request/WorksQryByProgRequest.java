/*
 * Pages through the works of one program with works_qry_by_prog. prog_no and a banners flag become
 * the params. The page index, page size and need_rows_total flag go to ApiListRequest. The reply
 * is a WorksQryByProgResult filled by WorksByProgParser.
 */
package com.iflytek.uvoice.http.request;

import com.iflytek.domain.http.ApiListRequest;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.parser.WorksByProgParser;
import com.iflytek.uvoice.http.result.WorksQryByProgResult;

/**
 * *     api       : works_qry_by_prog
 * <pre>
 *     decrip    ：精品作品列表查询
 * </pre>
 */
public class WorksQryByProgRequest extends ApiListRequest {

    /**
     * 构造函数
     */
    public WorksQryByProgRequest(OnRequestResponseListener onRequestResponseListener ,
                                 String prog_no ,boolean need_banners ,int page_index, int page_size, boolean need_rows_total) {

        // The banners flag goes into the params, while the rows-total flag goes to the superclass
        // as a boolean.
        super(onRequestResponseListener, "works_qry_by_prog", page_index, page_size, need_rows_total, buildParams( prog_no  , need_banners  ));
    }

    /**
     * 构造请求参数
     */
    private static RequestParams buildParams( String prog_no  ,boolean need_banners  ) {
        RequestParams params = new RequestParams();
    	params.put("prog_no", prog_no );
		// The boolean is encoded as a digit string: true becomes "1" and false becomes "0".
		params.put("need_banners", need_banners ? "1" : "0" );
        return params;
    }

    @Override
    public HttpResponse2 createResponse() {
        return new WorksQryByProgResult();
    }

    @Override
    public ResponseParser<? extends HttpResponse2> createParser() {
        return new WorksByProgParser();
    }
}
