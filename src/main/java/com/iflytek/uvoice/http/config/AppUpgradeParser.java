/*
 * Builds an App_upgradeResult from an upgrade-check response. After parseResponse fills the common
 * fields and the body, five keys are copied from the JSON body when present. Only is_need_upgrade
 * is converted to a number. The URL, QR code, target version and tips stay as strings, so no
 * version comparison happens here.
 */
package com.iflytek.uvoice.http.config;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.CoinUtils;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.uvoice.http.result.config.App_upgradeResult;

import java.io.IOException;

public class AppUpgradeParser extends ResultParser {

    @Override
    public ApiResult parse(String result) throws IOException {
        App_upgradeResult resultCo = new App_upgradeResult();
        parseResponse(resultCo, result);
        if(StringUtils.isNotEmpty(resultCo.body)) {
            JSONObject object = JSONObject.parseObject(resultCo.body);
            if(object.containsKey("is_need_upgrade")) {
                // getString turns a numeric or text value into a string before CoinUtils.toInt,
                // so either form from the server is accepted.
                resultCo.is_need_upgrade = CoinUtils.toInt(object.getString("is_need_upgrade"));
            }
            if(object.containsKey("url")) {
                // getString returns the text form of whatever the key holds. A present key with a
                // JSON null value therefore sets the field to null, not to its default.
                resultCo.url = object.getString("url");
            }
            if(object.containsKey("qr_code")) {
                resultCo.qr_code = object.getString("qr_code");
            }
            if(object.containsKey("target_version_no")) {
                resultCo.target_version_no = object.getString("target_version_no");
            }
            if(object.containsKey("tips")) {
                resultCo.tips = object.getString("tips");
            }
        }
        return resultCo;
    }
}
