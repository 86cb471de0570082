/*
 * Holds one referral reward entry read from JSON: an award amount kept as an unconverted fen
 * string, the referred user's phone, and a time stored as a long that is 0 when missing.
 */
package com.iflytek.domain.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 推荐奖励记录
 */
public class RechargeRecommend implements Serializable {

    public String recommending_user_award_amount; // 奖励金额（分）
    public String recommended_user_phone; // 被推荐人手机号
    public long recommended_time; // 推荐时间

    public RechargeRecommend(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        recommending_user_award_amount = jsonObj.getString("recommending_user_award_amount");
        recommended_user_phone = jsonObj.getString("recommended_user_phone");
        recommended_time = jsonObj.getLongValue("recommended_time");
    }
}
