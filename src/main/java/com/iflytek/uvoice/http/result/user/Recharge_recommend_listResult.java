/*
 * Accumulates reward records and exposes the reward total converted by PayOrder.getYuan, plus the
 * count of recommended users.
 */
package com.iflytek.uvoice.http.result.user;

import com.iflytek.domain.bean.PayOrder;
import com.iflytek.domain.bean.RechargeRecommend;
import com.iflytek.domain.result.BaseResult;

import java.util.ArrayList;

/**
 * 推荐奖励：奖励记录（count 为总条数）、奖励总额（分）与推荐人数
 */
public class Recharge_recommend_listResult extends BaseResult {

    public int total_coin_amount;

    public int total_user_count;

    public ArrayList<RechargeRecommend> rechargeRecommends;

    @Override
    public int size() {
        return rechargeRecommends != null ? rechargeRecommends.size() : 0;
    }

    public String getCoinAmount() {
        // The value is formatted from total_coin_amount by PayOrder.getYuan and returned as text.
        return PayOrder.getYuan(total_coin_amount);
    }

    /**
     * 追加一页，参数不能为 null
     */
    public void add(ArrayList<RechargeRecommend> list) {
        if (rechargeRecommends == null) {
            rechargeRecommends = new ArrayList<RechargeRecommend>();
        }
        rechargeRecommends.addAll(list);
    }
}
