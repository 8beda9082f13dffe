/*
 * Builds the Fresco ImagePipelineConfig once and returns the same instance on later calls. The
 * config uses OkHttp networking through the shared client from HttpClientHolder and a bitmap
 * memory cache of one eighth of the maximum heap. It also sets a disk cache in the app's cache
 * directory and enables downsampling.
 */
package app.imageloader;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import app.device.HttpClientHolder;

public class ImagePipelineConfigProvider {
    private static ImagePipelineConfig instance;
    /**
     * Read once when the class loads: a 256 MB heap limit gives cacheSize = 32 MB.
     */
    private final static int maxMemoryBytes = (int) Runtime.getRuntime().maxMemory();
    public static final int cacheSize = maxMemoryBytes / 8;

    public static ImagePipelineConfig createConfig(Context context) {
        if (instance == null) {
            ImagePipelineConfig.Builder configBuilder = OkHttpImagePipelineConfigFactory.newBuilder(context, HttpClientHolder.getClient());

            configBuilder.setBitmapMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {

                @Override
                public MemoryCacheParams get() {
                    // Arguments in order: total cache bytes, at most 128 entries, eviction queue
                    // bytes equal to cacheSize, and no limit on eviction queue entries or on a
                    // single entry's size.
                    return new MemoryCacheParams(cacheSize, 128, cacheSize, Integer.MAX_VALUE, Integer.MAX_VALUE);
                }
            });

            DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                    .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
                    .setBaseDirectoryName("examplestore_fresco_imagepipeline_cache")
                    .setMaxCacheSize(300L * ByteConstants.MB)
                    .setMaxCacheSizeOnLowDiskSpace(10L * ByteConstants.MB)
                    .setMaxCacheSizeOnVeryLowDiskSpace(2L * ByteConstants.MB)
                    .build();
            configBuilder.setMainDiskCacheConfig(diskCacheConfig);
            // Lets requests with ResizeOptions, as in ImageLoader.showResized, decode at reduced
            // size instead of resizing after a full decode.
            configBuilder.setDownsampleEnabled(true);
            instance = configBuilder.build();
        }
        return instance;
    }
}
