/*
 * Static front end to the Fresco image pipeline. It shows URLs in SimpleDraweeViews, answers
 * whether a URL is cached in memory or on disk, and loads a Bitmap for a callback. loadImage first
 * tries the synchronous paths, the decoded-image fetch and then the bitmap memory cache. If those
 * yield nothing, it falls back to an asynchronous prefetch whose result BitmapCacheSubscriber
 * reads back with getCachedBitmap. init must run before any other method, because Fresco must be
 * initialized before its pipeline or controller builders are used.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import com.pritavel.shop.modules.utils.ScreenUtils;

public class ImageLoader {


    private static void applyRequest(String url, SimpleDraweeView target, GenericDraweeHierarchy hierarchy, ImageControllerListener listener, boolean autoPlayAnimations) {
        Uri uri;
        // An empty or null URL becomes an empty Uri, so the view still gets a new request and its
        // previous image is replaced.
        if (TextUtils.isEmpty(url))
            uri = Uri.parse("");
        else
            uri = Uri.parse(url);

        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        // Passing the view's current controller lets Fresco reuse it instead of building a fresh
        // one.
        builder.setOldController(target.getController());
        builder.setControllerListener(listener);

        PipelineDraweeControllerBuilder controllerBuilder = (PipelineDraweeControllerBuilder) builder.setAutoPlayAnimations(autoPlayAnimations);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
        DraweeController controller = controllerBuilder.setImageRequest(imageRequest).build();
        target.setController(controller);
    }

    public static void init(Context context) {
        LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(512);
        // ImagePipelineConfigProvider returns the same config on repeat calls, so caches and the
        // HTTP client are set up once.
        Fresco.initialize(context, ImagePipelineConfigProvider.createConfig(context));
    }


    public static void showImage(String imageUrl, SimpleDraweeView target) {
        applyRequest(imageUrl, target, null, null, true);
    }

    public static void showImageWithListener(String imageUrl, SimpleDraweeView target, ImageControllerListener listener) {
        applyRequest(imageUrl, target, null, listener, true);
    }

    public static void showResized(String imageUrl, SimpleDraweeView target) {
        // A square of one third of the screen width, e.g. 360 by 360 on a 1080-pixel-wide screen;
        // the pipeline decodes at reduced size because downsampling is enabled in its config.
        int width = ScreenUtils.getScreenWidth() / 3;
        int height = width;
        Uri uri;
        // Only null is mapped here; an empty string parses to the same empty Uri anyway.
        if (imageUrl == null)
            uri = Uri.parse("");
        else
            uri = Uri.parse(imageUrl);
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        target.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(target.getController())
                .setImageRequest(imageRequest)
                .setAutoPlayAnimations(true)
                .build());
    }

    /**
     * Synchronous lookup in Fresco's bitmap memory cache only; it starts no fetch and returns null
     * for an empty URL, a cache miss or a missing result.
     */
    public static Bitmap getCachedBitmap(String url) {
        Bitmap b;
        if (TextUtils.isEmpty(url))
            b = null;
        else {
            Uri uri = Uri.parse(url);
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchImageFromBitmapCache(imageRequest, null);
            try {
                if (dataSource != null && dataSource.hasResult()) {
                    CloseableReference<CloseableImage> result = dataSource.getResult();
                    if (result != null) {
                        try {
                            // The cast assumes a static bitmap; an animated image in the cache
                            // would throw ClassCastException.
                            CloseableStaticBitmap closeableBitmap = (CloseableStaticBitmap) result.get();
                            return Bitmap.createBitmap(closeableBitmap.getUnderlyingBitmap());
                        } finally {
                            // The reference and the data source are both closed in finally blocks,
                            // including on the return path, so nothing is held past this call.
                            CloseableReference.closeSafely(result);
                        }
                    }
                }
                b = null;
            } finally {
                if (dataSource != null)
                    dataSource.close();
            }
        }
        return b;
    }

    /**
     * The memory cache is checked first; only on a miss is the disk cache asked, and either hit
     * returns true.
     */
    public static boolean isCached(String url) {
        boolean result;
        if (TextUtils.isEmpty(url))
            result = false;
        else {
            Uri uri;

            uri = Uri.parse(url);
            result = Fresco.getImagePipeline().isInBitmapMemoryCache(uri);
        }
        if (!result) {
            if (TextUtils.isEmpty(url))
                result = false;
            else {
                Uri uri;

                uri = Uri.parse(url);
                DataSource<Boolean> dataSource = Fresco.getImagePipeline().isInDiskCache(uri);
                // isInDiskCache answers asynchronously and getResult is read at once, so a check
                // that has not finished gives null and the URL counts as not cached.
                Boolean b = dataSource.getResult();
                dataSource.close();
                if (b != null) {
                    new StringBuilder().append("SD存在判断").append(b).toString();
                    result = b;
                }
            }
            if (!result)
                return result;
        }
        return true;
    }

    /**
     * fetchDecodedImage starts a full fetch, but hasResult is checked at once, so this yields a
     * bitmap only when the pipeline already has one ready; otherwise the source is closed and null
     * returned.
     */
    private static Bitmap loadImageFromMemory(String url) {
        Bitmap b;
        if (TextUtils.isEmpty(url)) {
            b = null;
        } else {
            Uri uri;

            uri = Uri.parse(url);
            DataSource<CloseableReference<CloseableImage>> dataSource = null;
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
            try {
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null);
                if (dataSource != null && dataSource.hasResult()) {
                    CloseableReference<CloseableImage> result = dataSource.getResult();
                    if (result != null) {
                        try {
                            CloseableStaticBitmap closeableBitmap = (CloseableStaticBitmap) result.get();
                            return Bitmap.createBitmap(closeableBitmap.getUnderlyingBitmap());
                        } finally {
                            CloseableReference.closeSafely(result);
                        }
                    }
                }
                b = null;
            } finally {
                if (dataSource != null)
                    dataSource.close();
            }
        }
        return b;
    }

    private static void loadImageFromDiskCache(String url, BitmapLoadCallback c) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
            // prefetchToBitmapCache fetches from whichever level the pipeline finds the image at,
            // network included, and leaves the decoded bitmap in the memory cache.
            DataSource<Void> dataSource = Fresco.getImagePipeline().prefetchToBitmapCache(imageRequest, null);
            // The subscriber runs at once if the result arrives on the UI thread, otherwise it is
            // posted to the UI thread.
            dataSource.subscribe(new BitmapCacheSubscriber(c, url), UiThreadImmediateExecutorService.getInstance());
        }
    }

    public static void loadImage(String url, BitmapLoadCallback c) {
        // An empty URL returns without calling the callback.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bitmap b;
        // The synchronous paths run only when isCached says yes, and return only when both
        // callback and bitmap are non-null; every other case goes to the asynchronous path, which
        // calls back later.
        if (isCached(url)) {
            // 内存判断，解码后的bitmap
            b = loadImageFromMemory(url);
            if (c != null && b != null) {
                c.onLoadingSuccess(b);
                return;
            }
            // 内存判断，bitmap缓存
            b = getCachedBitmap(url);
            if (c != null && b != null) {
                c.onLoadingSuccess(b);
                return;
            }
        }
        loadImageFromDiskCache(url, c);
    }
}
