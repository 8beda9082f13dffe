/*
 * Callback for a bitmap load that ends in either a decoded Bitmap or a failure with no detail.
 */
package app.imageloader;

import android.graphics.Bitmap;

public interface BitmapLoadCallback {

    void onLoadingSuccess(final Bitmap bitmap);

    void onLoadingFailed();
}
