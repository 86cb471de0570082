/*
 * Carries WeChat pay parameters and reports whether they are usable.
 */
package com.iflytek.uvoice.http.result.pay;

import com.iflytek.domain.bean.AppWeiXinPayInfo;
import com.iflytek.domain.http.ApiResult;

/**
 * 微信支付参数
 */
public class App_weixin_pry_infoResult extends ApiResult {

    public AppWeiXinPayInfo appWeiXinPayInfo;

    /**
     * 成功且带有预支付单号
     */
    public boolean isValid() {
        // An empty or null prepay_id fails even when the request succeeded.
        return requestSuccess() && appWeiXinPayInfo != null
                && appWeiXinPayInfo.prepay_id != null && appWeiXinPayInfo.prepay_id.length() > 0;
    }
}
