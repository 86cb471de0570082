/*
 * Holds the recharge package list, with size() returning 0 when it is null.
 */
package com.iflytek.uvoice.http.result.pay;

import com.iflytek.domain.bean.RechargeTemplate;
import com.iflytek.domain.result.BaseResult;

import java.util.ArrayList;

/**
 * 充值套餐
 */
public class Recharge_template_listResult extends BaseResult {

    public ArrayList<RechargeTemplate> rechargeTemplates;

    @Override
    public int size() {
        return rechargeTemplates != null ? rechargeTemplates.size() : 0;
    }
}
