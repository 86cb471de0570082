/*
 * Routes the platform picked in OutputPlatformDialog to a share, building a fresh ShareManager for
 * each pick. PLATFORM_QQ goes through the controller's shareToQq, PLATFORM_WEIXIN shares the audio
 * URL with the controller as result listener, and any other value does nothing.
 */
package com.iflytek.uvoice.create.export;

import com.iflytek.social.ShareManager;

class PlatformSelectHandler implements OutputPlatformDialog.PlatformSelectListener {

    final ExportController controller;

    PlatformSelectHandler(ExportController controller) {
        this.controller = controller;
    }

    @Override
    public void onPlatformSelected(int platform) {
        ShareManager shareManager = new ShareManager(controller.context);
        switch (platform) {
            case PLATFORM_QQ:
                controller.shareToQq(shareManager);
                break;
            case PLATFORM_WEIXIN:
                shareManager.shareToWeixin(controller.audioUrl, 1, controller);
                break;
        }
    }
}
