/*
 * Describes one public account entry parsed from a fastjson object, copying each key only when
 * present and converting priority and sub_times with CoinUtils. formatSubTimes turns the sub_times
 * count into display text. Below ten thousand it shows the plain number; from ten thousand it uses
 * a 万 unit with one decimal.
 */
package com.iflytek.domain.bean;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.CoinUtils;

import java.io.Serializable;

public class WXPublicAccount implements Serializable {

    public String account_id;
    public String account_name;
    public String logo_url;
    public String qrcode_url;
    public String category_id;
    public String category_name;//分类
    public String label;
    public String description;
    public int priority;
    /**
     * Starts at 0, so formatSubTimes yields "0" when the key is absent.
     */
    public int sub_times = 0;

    /**
     * No-argument constructor leaving every field null or 0.
     */
    public WXPublicAccount(){}

    public WXPublicAccount(JSONObject jsonObj){
        if(jsonObj.containsKey("account_id")){
            this.account_id = jsonObj.getString("account_id");
        }
        if(jsonObj.containsKey("account_name")){
            this.account_name = jsonObj.getString("account_name");
        }
        if(jsonObj.containsKey("logo_url")){
            this.logo_url = jsonObj.getString("logo_url");
        }
        if(jsonObj.containsKey("qrcode_url")){
            this.qrcode_url = jsonObj.getString("qrcode_url");
        }
        if(jsonObj.containsKey("category_id")){
            this.category_id = jsonObj.getString("category_id");
        }
        if(jsonObj.containsKey("category_name")){
            this.category_name = jsonObj.getString("category_name");
        }
        if(jsonObj.containsKey("priority")){
            this.priority = CoinUtils.toInt(jsonObj.getString("priority"));
        }
        if(jsonObj.containsKey("label")){
            this.label = jsonObj.getString("label");
        }
        if(jsonObj.containsKey("description")){
            this.description = jsonObj.getString("description");
        }
        if(jsonObj.containsKey("sub_times")){
            this.sub_times = CoinUtils.toInt(jsonObj.getString("sub_times"));
        }
    }

    /**
     * Below 10000 the count is shown as is. From 10000 it is shown in 万 with one decimal, and the
     * tenths digit is rounded up when the hundreds digit is 5 or more.
     */
    public String formatSubTimes(){
        String times = "";
        // Zero and negative counts both display as "0".
        if(sub_times <= 0){
            times = "0";
        } else {
            int w = sub_times / 10000;
            if(w < 1){
                times = String.valueOf(sub_times);
            } else {
                // q is the part below 10000, qw its thousands digit (the tenths of 万) and bw its
                // hundreds digit, which decides rounding. Example: 12345 gives w=1, q=2345, qw=2,
                // bq=345, bw=3, so the result is "1.2万".
                int q = sub_times % 10000;
                int qw = q / 1000;
                int bq = q % 1000;
                int bw = bq / 100;
                if(bw >= 5){
                    // When rounding would push the tenths to 10, the whole part is bumped instead.
                    // Example: 19500 gives w=1, qw=9, bw=5, so the result is "2万" with no decimal.
                    // By contrast, 12567 gives "1.3万".
                    if((qw + 1) == 10){
                        times = String.valueOf(w + 1) + "万";
                    } else {
                        times = String.valueOf(w) + "." + String.valueOf(qw+1) + "万";
                    }
                } else {
                    times = String.valueOf(w) + "." + String.valueOf(qw) + "万";
                }
            }
        }
        return times;
    }
}
