/*
 * Waits for a Fresco prefetch into the bitmap memory cache to finish, then reads the bitmap for
 * the same URL back from that cache and hands it to the callback.
 */
package app.imageloader;

import com.facebook.datasource.DataSource;

final  class BitmapCacheSubscriber extends com.facebook.datasource.BaseDataSubscriber<Void> {
    final  BitmapLoadCallback callback;
    final  String url;

    BitmapCacheSubscriber(BitmapLoadCallback c, String u) {
        super();
        callback = c;
        url = u;
    }

    @Override
    protected void onFailureImpl(DataSource<Void> dataSource) {
        if (callback != null)
            callback.onLoadingFailed();
    }

    @Override
    protected void onNewResultImpl(DataSource<Void> dataSource) {
        // A null callback makes both outcomes silent.
        if (callback != null) {
            // The prefetch result is Void, so the bitmap is looked up by URL; if it has already
            // been evicted this returns null and the load counts as failed.
            android.graphics.Bitmap b = ImageLoader.getCachedBitmap(url);
            new StringBuilder().append("cache-success").append(b).toString();
            if (b != null)
                callback.onLoadingSuccess(b);
            else
                callback.onLoadingFailed();
        }
    }
}
