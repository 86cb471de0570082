/*
 * Holds the user info returned by login.
 */
package com.iflytek.uvoice.http.result.user;

import com.iflytek.domain.bean.UserInfo;
import com.iflytek.domain.http.ApiResult;

/**
 * 登录
 */
public class User_loginResult extends ApiResult {

    public UserInfo userInfo;
}
