/*
 * Implements Fresco's platform decoder with BitmapFactory. The encoded image's stream is decoded
 * into a new bitmap using the image's sample size and the requested config. The bitmap is wrapped
 * in a reference released through SimpleBitmapReleaser.
 */
package com.iflytek.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.platform.PlatformDecoder;

/**
 * Decodes with BitmapFactory into a new bitmap each time, without Fresco's bitmap reuse. Used
 * together with HeapByteBufferFactory when Fresco's native library cannot be loaded.
 */
class PlainBitmapDecoder implements PlatformDecoder {

    @Override
    public CloseableReference<Bitmap> decodeFromEncodedImage(EncodedImage encodedImage, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 halves width and height, e.g. 800x600 decodes to 400x300.
        options.inSampleSize = encodedImage.getSampleSize();
        options.inPreferredConfig = config;
        Bitmap bitmap = BitmapFactory.decodeStream(encodedImage.getInputStream(), null, options);
        if (bitmap == null) {
            // A null bitmap from BitmapFactory becomes an exception, so callers never get a null
            // reference.
            throw new IllegalStateException("undecodable image");
        }
        return CloseableReference.of(bitmap, SimpleBitmapReleaser.getInstance());
    }

    @Override
    public CloseableReference<Bitmap> decodeJPEGFromEncodedImage(EncodedImage encodedImage, Bitmap.Config config, int length) {
        // JPEGs take the same decode path as any other image.
        return decodeFromEncodedImage(encodedImage, config);
    }
}
