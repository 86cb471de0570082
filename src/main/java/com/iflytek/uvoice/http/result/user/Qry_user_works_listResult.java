/*
 * Accumulates pages of the user's works and tracks the server's total count so hasMore can tell
 * whether another page exists.
 */
package com.iflytek.uvoice.http.result.user;

import com.iflytek.domain.bean.UserWorks;
import com.iflytek.domain.result.BaseResult;

import java.util.ArrayList;

/**
 * 我的作品列表
 */
public class Qry_user_works_listResult extends BaseResult {

    public int total_count;

    public ArrayList<UserWorks> userWorksList;

    @Override
    public int size() {
        return userWorksList != null ? userWorksList.size() : 0;
    }

    @Override
    public boolean hasMore() {
        // With 20 works loaded and total_count 45 this is true. If the total is still 0, it is
        // false.
        return size() < total_count;
    }

    /**
     * 翻页时不再请求总数，未带总数的页不覆盖已知总数
     */
    @Override
    public void merge(BaseResult result) {
        super.merge(result);
        // The cast requires the merged result to be this same type, otherwise it throws
        // ClassCastException.
        int total = ((Qry_user_works_listResult) result).total_count;
        if (total > 0) {
            total_count = total;
        }
    }

    /**
     * 追加一页，参数不能为 null
     */
    public void addList(ArrayList<UserWorks> list) {
        if (userWorksList == null) {
            userWorksList = new ArrayList<UserWorks>();
        }
        userWorksList.addAll(list);
    }
}
