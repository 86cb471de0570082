/*
 * Logs Drawee controller events: intermediate images, final images with their size and quality,
 * and failures. Each is logged only when Logger.enabled is set.
 */
package com.iflytek.image;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.iflytek.base.util.log.Logger;

final class LoggingControllerListener extends BaseControllerListener<ImageInfo> {
    @Override
    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
        if (Logger.enabled) Logger.getInstance().verbose("Intermediate image received:" + id);
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
        if (Logger.enabled)
            Logger.getInstance().verbose("onFinalImageSet ImageInfo:" + (imageInfo != null) + " anim:" + (anim != null));
        // Without ImageInfo there is no size or quality to report, so the method stops after the
        // first log line.
        if (imageInfo == null) return;
        if (Logger.enabled) {
            QualityInfo qualityInfo = imageInfo.getQualityInfo();
            // Quality figures come from the image's QualityInfo, e.g. "Size 640 x 480 Quality
            // level 3, good enough: true, full quality: false".
            Logger.getInstance().info(String.format(
                    "Final image received! " +
                            "Size %d x %d " +
                            "Quality level %d, good enough: %s, full quality: %s",
                    imageInfo.getWidth(),
                    imageInfo.getHeight(),
                    qualityInfo.getQuality(),
                    qualityInfo.isOfGoodEnoughQuality(),
                    qualityInfo.isOfFullQuality()));
        }
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        // The error text is joined directly to "Error loading <id>" with no separator.
        if (Logger.enabled)
            Logger.getInstance().verbose(throwable.toString() + String.format("Error loading %s", id));
    }
}
