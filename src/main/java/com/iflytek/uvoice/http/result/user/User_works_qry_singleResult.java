/*
 * Holds one work's synthesis progress and formats remaining seconds for display.
 */
package com.iflytek.uvoice.http.result.user;

import com.iflytek.domain.bean.UserWorks;
import com.iflytek.domain.http.ApiResult;

/**
 * 单个用户作品与合成进度
 */
public class User_works_qry_singleResult extends ApiResult {

    public UserWorks user_works;

    public int percent;          // 合成进度 0-100

    public int remaining_time;   // 剩余时间（秒）

    /**
     * 秒数显示为“x分x秒”或“x秒”
     */
    public static String getTimeStr(int seconds) {
        // For example, 125 gives 2分5秒 and 60 gives 1分0秒, while a negative value falls through and
        // prints 0秒.
        if (seconds >= 60) {
            return (seconds / 60) + "分" + (seconds % 60) + "秒";
        }
        return Math.max(seconds, 0) + "秒";
    }
}
