/*
 * hasMore compares size with count. With the size of 0 defined here, hasMore is true whenever
 * count is above 0, e.g. count 45 gives true.
 */
package com.iflytek.domain.result;

import com.iflytek.domain.http.ApiResult;

/**
 * 分页列表结果：page_number 为本页页号（从 0 开始），count 为总条数
 */
public class BaseResult extends ApiResult {

    public int page_number;

    public int page_size;

    public int count;

    public int size() {
        return 0;
    }

    public boolean hasMore() {
        return size() < count;
    }

    /**
     * 合并新一页的分页信息；列表项由调用者追加。未带总数的页不覆盖已知总数
     */
    public void merge(BaseResult result) {
        page_number = result.page_number;
        page_size = result.page_size;
        if (result.count > 0) {
            count = result.count;
        }
    }
}
