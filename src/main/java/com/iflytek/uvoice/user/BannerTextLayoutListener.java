package com.iflytek.uvoice.user;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.iflytek.base.util.DensityUtils;

class BannerTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RecommendFdsPage page;

    BannerTextLayoutListener(RecommendFdsPage recommendFdsPage) {
        this.page = recommendFdsPage;
    }

    @Override
    public void onGlobalLayout() {
        // get line count, if > 3 use fixed size 55dp else wrap content
        int lineCount = page.bannerText.getLineCount();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) page.textScroll.getLayoutParams();
        int height = lineCount > 3 ? DensityUtils.dip2px(55, page.context) : RelativeLayout.LayoutParams.WRAP_CONTENT;
        // Only a changed height is set: setting the params lays the page out again, and so on.
        if (lp.height != height) {
            lp.height = height;
            page.textScroll.setLayoutParams(lp);
        }
    }
}
