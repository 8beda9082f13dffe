/*
 * Turns a Fresco decoded-image DataSource into a BitmapLoadCallback call. A failed source is
 * reported as failure. On the finished result, the underlying Bitmap of a bitmap image goes to
 * onLoadingSuccess.
 */
package app.imageloader;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;

final  class DecodedImageSubscriber extends com.facebook.datasource.BaseDataSubscriber<CloseableReference<CloseableImage>> {
    final  BitmapLoadCallback callback;

    DecodedImageSubscriber(BitmapLoadCallback c) {
        super();
        callback = c;
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        if (callback != null)
            callback.onLoadingFailed();
    }

    @Override
    protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        // Progressive requests deliver intermediate results through this method too; only the
        // finished result is handled, so the callback fires once.
        if (!dataSource.isFinished())
            return;
        CloseableReference<CloseableImage> imageRef = dataSource.getResult();
        CloseableImage result = imageRef.get();
        // Images that are not CloseableBitmap, such as animated ones, count as failures.
        if ((result instanceof com.facebook.imagepipeline.image.CloseableBitmap)) {
            // The callback receives the pipeline's own underlying Bitmap from the result
            // reference.
            Bitmap b = ((CloseableBitmap) result).getUnderlyingBitmap();
            if (callback != null) {
                if (b != null)
                    callback.onLoadingSuccess(b);
                else
                    callback.onLoadingFailed();
            }
        } else {
            callback.onLoadingFailed();
        }
    }
}
