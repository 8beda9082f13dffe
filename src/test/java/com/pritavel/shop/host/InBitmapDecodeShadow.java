/*
 * Wraps Robolectric's decodeStream so that a decode with Options.inBitmap fills and returns the
 * bitmap the caller passed, instead of a new one.
 */
package com.pritavel.shop.host;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.InputStream;

/**
 * The host's BitmapFactory (Robolectric's legacy one) as a phone's honours Options.inBitmap: the
 * image is decoded into the reusable bitmap the caller passes, which is returned. Fresco's decoder
 * always passes one from its pool and rejects any other result, so without this no downloaded
 * image decodes (e.g. the promotion pictures a product page saves).
 */
@Implements(BitmapFactory.class)
public class InBitmapDecodeShadow extends ShadowBitmapFactory {

    @Implementation
    protected static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
        // The legacy shadow decodes first. Its result stands if it gave null, if no reusable
        // bitmap was passed, or if it already returned that bitmap.
        Bitmap decoded = ShadowBitmapFactory.decodeStream(is, outPadding, opts);
        Bitmap reusable = opts == null ? null : opts.inBitmap;
        if (decoded == null || reusable == null || reusable == decoded) {
            return decoded;
        }
        // The reusable bitmap takes the decoded size and config, and the pixels are copied through
        // an int array of width times height (a 100x50 image needs 5000 ints). The temporary
        // bitmap is then recycled.
        reusable.reconfigure(decoded.getWidth(), decoded.getHeight(), decoded.getConfig());
        int[] pixels = new int[decoded.getWidth() * decoded.getHeight()];
        decoded.getPixels(pixels, 0, decoded.getWidth(), 0, 0, decoded.getWidth(), decoded.getHeight());
        reusable.setPixels(pixels, 0, decoded.getWidth(), 0, 0, decoded.getWidth(), decoded.getHeight());
        decoded.recycle();
        return reusable;
    }
}
