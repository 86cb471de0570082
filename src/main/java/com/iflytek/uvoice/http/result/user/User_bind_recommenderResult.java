/*
 * Holds the reward amounts for both sides of a recommender binding.
 */
package com.iflytek.uvoice.http.result.user;

import com.iflytek.domain.http.ApiResult;

/**
 * 绑定推荐人，奖励金额单位为分
 */
public class User_bind_recommenderResult extends ApiResult {

    public int recommending_award_amount;
    public int recommended_award_amount;
}
