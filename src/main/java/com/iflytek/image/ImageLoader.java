/*
 * Static helper over Fresco. init stores the context and configures the image pipeline with
 * HttpNetworkFetcher, falling back to heap buffers and a plain decoder when the native pipeline
 * library fails to load. setImageUrl and setImageFile load views and remember the last URI in a
 * view tag, so the same URI is not loaded twice. Decoded bitmaps can be fetched or subscribed to,
 * and caches can be cleared or measured. init must run before the loading, fetching and cache
 * methods, since they rely on Fresco being initialized or on the stored context.
 */
package com.iflytek.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.facebook.common.references.CloseableReference;
import com.facebook.common.soloader.SoLoaderShim;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.memory.PoolConfig;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.facebook.imagepipeline.memory.PooledByteBufferFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.iflytek.base.util.UrlUtils;
import com.iflytek.base.util.log.Logger;
import com.iflytek.lib.R;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ImageLoader {
    /**
     * Set only by init; getCacheSize reads it and fails if init has not run.
     */
    static Context context = null;
    /**
     * Together with Logger.enabled, turns on URL logging in fetchDecodedImage2 and setImageUrl.
     */
    static boolean verbose = false;
    /**
     * A single thread, so subscriber callbacks from subscribeDecodedImage run one after another.
     */
    private static Executor executor = Executors.newSingleThreadExecutor();

    static {
        // A missing webp library is only printed, and class loading continues.
        try {
            Log.e("jdoe", "static initializer: webp...");
            SoLoaderShim.loadLibrary("webp");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums file lengths recursively and counts a missing path as 0; e.g. a 100-byte file plus a
     * subfolder holding 50 bytes gives 150.
     */
    private static long getDirectorySize(File f) {
        long size = 0;
        if (f.exists()) {
            if (f.isDirectory()) {
                for (File file : f.listFiles()) {
                    size += getDirectorySize(file);
                }
            } else {
                size = f.length();
            }
        }
        return size;
    }


    /**
     * Fetches the decoded image for a URL; returns null when the URL is not accepted.
     */
    public static DataSource<CloseableReference<CloseableImage>> fetchDecodedImage2(String uri, Object callerContext) {
        DataSource<CloseableReference<CloseableImage>> dataSource = null;
        if (UrlUtils.isUrl(uri)) {
            if (isDebugEnabled()) {
                Logger.getInstance().debug("Fresco fetchDecodedImageUrl:" + uri);
            }
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            dataSource = imagePipeline.fetchDecodedImage(ImageRequest.fromUri(uri), callerContext);
        }
        return dataSource;
    }

    /**
     * Clears the caches of the image pipeline.
     */
    public static void clearCaches2() {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.clearCaches();
    }


    /**
     * Enables downsampling and routes the pipeline's network fetches through HttpNetworkFetcher.
     */
    public static void init(Context context) {
        ImageLoader.context = context;
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context)
                .setDownsampleEnabled(true)
                .setNetworkFetcher(new HttpNetworkFetcher());
        // On success, Fresco's default pools and decoder stay in place; only a link failure
        // installs the fallbacks below.
        try {
            SoLoaderShim.loadLibrary("imagepipeline");
        } catch (UnsatisfiedLinkError e) {
            // Without Fresco's native library (as on the JVM), encoded images are held on the
            // Java heap and decoded by plain BitmapFactory calls.
            builder.setPoolFactory(new PoolFactory(PoolConfig.newBuilder().build()) {
                @Override
                public PooledByteBufferFactory getPooledByteBufferFactory() {
                    return new HeapByteBufferFactory();
                }
            });
            builder.setImageDecoder(new ImageDecoder(null, new PlainBitmapDecoder(), Bitmap.Config.ARGB_8888));
        }
        ImagePipelineConfig config = builder.build();
        Fresco.initialize(context, config);
    }

    public static void setImageUrl(SimpleDraweeView view, String url) {
        // Same as the three-argument form with no caller context.
        setImageUrl(view, url, null);
    }

    /**
     * 设置网络图片的URL
     */
    public static void setImageUrl(SimpleDraweeView view, String url, Object callerContext) {
        // A null view is ignored.
        if (view != null) {
            if (UrlUtils.isValid(url)) {
                // The tag holds the URI last set on this view.
                Uri uri = (Uri) view.getTag(R.id.ic__uri);
                if (uri == null || url == null || !url.equals(uri.toString())) {
                    if (isDebugEnabled()) {
                        Logger.getInstance().debug("Fresco setImageURI:" + url);
                    }
                    uri = Uri.parse(url);
                    view.setImageURI(uri, callerContext);
                    view.setTag(R.id.ic__uri, uri);
                }
            } else {
                // A URL that fails the check clears both the image and the remembered URI, so a
                // later valid URL always reloads.
                view.setImageURI((Uri) null);
                view.setTag(R.id.ic__uri, null);
            }
        }
    }

    /**
     * Fetches the decoded image and delivers it to the subscriber on a single background thread.
     */
    public static void subscribeDecodedImage(String url, Object callerContext, BaseBitmapDataSubscriber subscriber) {
        // When the URL is not accepted, no data source exists and the subscriber is never called.
        DataSource<CloseableReference<CloseableImage>> dataSource = fetchDecodedImage2(url, callerContext);
        if (dataSource != null) {
            dataSource.subscribe(subscriber, executor);
        }
    }

    public static long getCacheSize() {
        // Measures only the image_cache folder under the app cache directory, in bytes.
        File cacheDir = context.getApplicationContext().getCacheDir();
        File imageFileDir = new File(cacheDir, "image_cache");
        return getDirectorySize(imageFileDir);
    }

    /**
     * 设置本地图片的URL
     */
    public static void setImageFile(SimpleDraweeView view, String path) {
        Uri uri = Uri.parse("file://" + path);
        // view must be non-null; logging here depends on Logger.enabled alone, not on verbose.
        Uri currentUri = (Uri) view.getTag(R.id.ic__uri);
        if (currentUri == null || uri == null || !uri.toString().equals(currentUri.toString())) {
            if (Logger.enabled) {
                Logger.getInstance().debug("Fresco setImageURI:" + uri.toString());
            }
            view.setImageURI(uri);
            view.setTag(R.id.ic__uri, uri);
        }
    }

    private static boolean isDebugEnabled() {
        return verbose && Logger.enabled;
    }

    /**
     * A single shared LoggingControllerListener instance.
     */
    public static ControllerListener controllerListener = new LoggingControllerListener();

}
