package com.iflytek.uvoice.user;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class QrCodeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RecommendFdsPage page;

    QrCodeLayoutListener(RecommendFdsPage recommendFdsPage) {
        this.page = recommendFdsPage;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        // Runs on every layout pass. It sets the width to the current drawn height so the QR image
        // stays square.
        page.qrCodeImage.getDrawingRect(rect);
        // modify layoutparams
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) page.qrCodeImage.getLayoutParams();
        // Only a changed width is set: setting the params lays the page out again, and so on.
        if (lp.width != rect.bottom - rect.top) {
            lp.width = rect.bottom - rect.top;
            page.qrCodeImage.setLayoutParams(lp);
        }
    }
}
