/*
 * Turns a server response into an AppBaseConfigResult. The inherited parseResponse first fills the
 * common fields and the body. The body is then read as one JSON object, and each known key that is
 * present is copied onto its field. Absent keys leave their fields as the result's constructor set
 * them. Two rate keys also write static fields on SynthInfo, so parsing this response changes
 * state that other code reads, not just the returned object.
 */
package com.iflytek.uvoice.http.config;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.CoinUtils;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.SynthInfo;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.uvoice.http.result.config.AppBaseConfigResult;

import java.io.IOException;

public class AppBaseConfigParser extends ResultParser {

    @Override
    public ApiResult parse(String result) throws IOException {
        AppBaseConfigResult resultCo = new AppBaseConfigResult();
        parseResponse(resultCo, result);
        // parseResponse runs first and the body is checked only after it; a null or empty body returns
        // the result with no fields touched.
        if(StringUtils.isNotEmpty(resultCo.body)) {
            JSONObject object = JSONObject.parseObject(resultCo.body);
           // Each key is tested with containsKey before it is read, so a missing key never
           // overwrites a field. A key that is present with a JSON null value does write null
           // through getString.
           if(object.containsKey("shops_id")) {
                resultCo.shops_id = object.getString("shops_id");
           }
           if(object.containsKey("shops_url")) {
                resultCo.shops_url = object.getString("shops_url");
           }
           if(object.containsKey("weixin_account")) {
                resultCo.weixin_account = object.getString("weixin_account");
           }
           if(object.containsKey("qq")) {
                resultCo.qq = object.getString("qq");
           }
           if(object.containsKey("help_url")) {
                resultCo.help_url = object.getString("help_url");
           }
           if(object.containsKey("contact_url")) {
                resultCo.contact_url = object.getString("contact_url");
           }
           if(object.containsKey("agreement_url")) {
               resultCo.agreement_url = object.getString("agreement_url");
           }
           if(object.containsKey("website")) {
               resultCo.website = object.getString("website");
           }
           // The length is read as a string and converted with CoinUtils.toInt, so the server may
           // send it either as a JSON number or as a quoted number.
           if(object.containsKey("temp_worsk_synth_max_len")) {
                resultCo.temp_worsk_synth_max_len = CoinUtils.toInt(object.getString("temp_worsk_synth_max_len"));
           }
            if(object.containsKey("synth_fast_rate")) {
                // The parsed value is stored in the result whether or not it passes the check
                // below, so the result can hold a value that SynthInfo never receives.
                resultCo.synth_fast_rate = CoinUtils.toInt(object.getString("synth_fast_rate"));
                if(resultCo.synth_fast_rate > 0 ){// 不是有效的数据时，沿用本地(或初始值)
                    // Only a value above zero reaches the static field. For example,
                    // "synth_fast_rate": 20 replaces SynthInfo.RATE_500 with 20, while 0 is kept
                    // in the result and leaves RATE_500 as it was.
                    SynthInfo.RATE_500 = resultCo.synth_fast_rate;
                }
            }
            if(object.containsKey("synth_slow_rate")) {
                resultCo.synth_slow_rate = CoinUtils.toInt(object.getString("synth_slow_rate"));
                if(resultCo.synth_slow_rate < 0 ){// 不是有效的数据时，沿用本地(或初始值)
                    // This check has the opposite sign: only a value below zero, such as -20, is
                    // copied to SynthInfo.RATE__500. Zero or any positive value stays in the
                    // result only.
                    SynthInfo.RATE__500 = resultCo.synth_slow_rate;
                }
            }
            if (object.containsKey("ext_field")) {
                // The generic ext*_field keys are stored under names that say what they hold.
                // ext_field and ext1_field become the article and works share URLs. ext3 to ext5
                // fill the oss_ fields, and ext6 and ext7 fill the article detail and recruit
                // URLs. ext2_field keeps its own name.
                resultCo.articleShareUrl = object.getString("ext_field");
            }
            if (object.containsKey("ext1_field")) {
                resultCo.worksShareUrl = object.getString("ext1_field");
            }
            if (object.containsKey("ext2_field")) {
                resultCo.ext2_field = object.getString("ext2_field");
            }
            if (object.containsKey("ext3_field")) {
                resultCo.oss_ACCESS_KEY = object.getString("ext3_field");
            }
            if (object.containsKey("ext4_field")) {
                resultCo.oss_ACCESS_SECRET = object.getString("ext4_field");
            }
            if (object.containsKey("ext5_field")) {
                resultCo.oss_OSS_FILE_URL_PREFIX = object.getString("ext5_field");
            }
            if (object.containsKey("ext6_field")) {
                resultCo.articleDetailUrl = object.getString("ext6_field");
            }
            if (object.containsKey("ext7_field")) {
                resultCo.recruitUrl = object.getString("ext7_field");
            }
        }
        return resultCo;
    }
}
