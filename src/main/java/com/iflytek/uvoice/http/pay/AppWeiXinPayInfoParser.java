/*
 * Wraps the appWeiXinPayInfo object of a payment response in an AppWeiXinPayInfo bean on
 * App_weixin_pry_infoResult. The inherited parseResponse must first fill the common fields and the
 * body this method reads.
 */
package com.iflytek.uvoice.http.pay;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.AppWeiXinPayInfo;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.uvoice.http.result.pay.App_weixin_pry_infoResult;

import java.io.IOException;

public class AppWeiXinPayInfoParser extends ResultParser {

    @Override
    public ApiResult parse(String result) throws IOException {
        App_weixin_pry_infoResult resultCo = new App_weixin_pry_infoResult();
        parseResponse(resultCo, result);
        if(StringUtils.isNotEmpty(resultCo.body)) {
            JSONObject object = JSONObject.parseObject(resultCo.body);
            if(object.containsKey("appWeiXinPayInfo")) {
                 // The bean is built only when the key exists. If the key holds JSON null,
                 // getJSONObject yields null, and that null goes straight to the AppWeiXinPayInfo
                 // constructor.
                 resultCo.appWeiXinPayInfo = new AppWeiXinPayInfo(
                     object.getJSONObject("appWeiXinPayInfo"));
            }
        }
        return resultCo;
    }
}
