/*
 * Holds the user info returned by registration.
 */
package com.iflytek.uvoice.http.result.user;

import com.iflytek.domain.bean.UserInfo;
import com.iflytek.domain.http.ApiResult;

/**
 * 注册
 */
public class User_registerResult extends ApiResult {

    public UserInfo userInfo;
}
