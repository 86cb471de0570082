/*
 * Response body of a works-save call: the ApiResult fields plus works_id.
 */
package com.iflytek.uvoice.http.result.user;

import com.iflytek.domain.http.ApiResult;

/**
 * 保存作品，由 body 直接绑定
 */
public class User_works_saveResult extends ApiResult {

    public String works_id;
}
