/*
 * Serializable paging parameters: page number, page size, keyword and enabled come from the
 * constructor, while loaded starts false.
 */
package com.iflytek.uvoice.user;

import java.io.Serializable;

/**
 * 封装分页请求查询参数
 */
public class PagedQuery implements Serializable {

	public int pageNumber; // 当前页数
	public int pageSize; // 当前页面返回的数据个数
	public String keyword; // 查询关键词
    public boolean enabled;

	public boolean loaded;

	public PagedQuery(int page, int size, String keyword, boolean enabled) {
		this.pageNumber = page;
		this.pageSize = size;
		this.keyword = keyword;
        this.enabled = enabled;
	}

}
