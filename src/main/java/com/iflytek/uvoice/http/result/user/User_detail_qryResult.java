/*
 * Holds the queried user and checks that a non-empty user_id came back.
 */
package com.iflytek.uvoice.http.result.user;

import com.iflytek.domain.bean.UserInfo;
import com.iflytek.domain.http.ApiResult;

/**
 * 用户详情
 */
public class User_detail_qryResult extends ApiResult {

    public UserInfo userInfo;

    public boolean isValid() {
        return userInfo != null && userInfo.user_id != null && userInfo.user_id.length() > 0;
    }
}
