/*
 * Static helpers that shrink image files. sampleImage downsamples to a pixel bound and re-encodes
 * at full quality. compressToFile lowers encode quality until the bytes fit near 300 KB.
 * compressAsync runs both steps through CompressAndSaveAction on an IO thread and delivers the
 * result on the main thread. PNG or JPEG output is chosen by whether the source path ends in PNG,
 * ignoring case.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.pritavel.shop.AppGlobals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * @description 图片操作相关
 */

public class ImageCompressor {

    /**
     * 质量处理
     */
    public static void compressToFile(File fromFile, File toFile) {
        String name = fromFile.getAbsolutePath();
        boolean isPng = name.toUpperCase().endsWith("PNG");

        final long levelBound = 300 * 1024;
        // If the file cannot be decoded, decodeFile returns null and the compress call below
        // throws NullPointerException.
        Bitmap b = BitmapFactory.decodeFile(name);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int high = isPng ? 95 : 95;
        // Floor quality: 55 for PNG, 30 for JPEG; the loop stops before encoding below it.
        int low = isPng ? 55 : 30;
        b.compress(isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, high, baos);
        long size = baos.toByteArray().length;
        int i = high;

        while (size > levelBound) {
            // The step grows with how far over 307200 bytes the output is: 450 KB gives 450/300*5
            // = 7.5, truncated to 7, so quality drops from 95 to 88.
            int step = (int) (1.0f * size / levelBound * 5);
            if (step <= 0)
                step = 10;
            i -= step;
            // Once the next quality would fall below low, the loop ends and the last encoding is
            // kept even if it is still over the bound.
            if (i < low)
                break;
            // Each pass re-encodes the decoded bitmap, not the previous output, so quality loss
            // does not stack.
            baos.reset();
            b.compress(isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, i, baos);
            size = baos.toByteArray().length;
        }
        try {
            FileOutputStream fos = new FileOutputStream(toFile);
            fos.write((baos).toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            // Write errors are printed and swallowed; the caller gets no exception.
            e.printStackTrace();
        }
    }

    public static void compressAsync(final File f, final FileLoadCallback listener) {
        // Subscribing starts the work: compression runs on an IO scheduler and the
        // FileLoadCallback is called on the Android main thread.
        rx.Observable.create(new CompressAndSaveAction(f))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new FileLoadSubscriber(listener));
    }

    /**
     * 图像尺寸处理
     */
    public static File sampleImage(File src, int screenWidth, int screenHeight, File des) {
        // A zero bound falls back to 1024.
        if (screenWidth == 0)
            screenWidth = 1024;
        if (screenHeight == 0)
            screenHeight = 1024;
        InputStream input = null;
        try {
            input = AppGlobals.getApplication().getContentResolver().openInputStream(Uri.fromFile(src));
            BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
            onlyBoundsOptions.inJustDecodeBounds = true;
            // inJustDecodeBounds reads only width and height without allocating pixels; the stream
            // is consumed, so a fresh one is opened for the real decode.
            BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
            if (input != null)
                input.close();
            // 获取缩放比例
            int orig_height = onlyBoundsOptions.outHeight;
            int orig_width = onlyBoundsOptions.outWidth;
            int initialSize = 1;

            // The ratio uses the longer side: 4000x3000 against 1024 gives round(3.9) = 4, while
            // 1100x800 gives round(1.07) = 1, so that image is returned as is though wider than
            // the bound.
            if (orig_height > screenHeight || orig_width > screenWidth) {
                if (orig_width < orig_height)
                    initialSize = Math.round((float) orig_height / (float) screenHeight);
                else
                    initialSize = Math.round((float) orig_width / (float) screenWidth);
            }
            // bitmap是缩放后的图片
            if (initialSize != 1) {
                BitmapFactory.Options optionsInitialSize = new BitmapFactory.Options();
                // BitmapFactory rounds inSampleSize down to a power of two, so a ratio of 3
                // decodes at half size.
                optionsInitialSize.inSampleSize = initialSize;
                input = AppGlobals.getApplication().getContentResolver().openInputStream(Uri.fromFile(src));
                Bitmap b = BitmapFactory.decodeStream(input, null, optionsInitialSize);
                FileOutputStream fos = new FileOutputStream(des);
                String name = src.getAbsolutePath();
                // Written at quality 100, so this step sizes by pixels only; compressToFile
                // handles byte size.
                b.compress(name.toUpperCase().endsWith("PNG") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
                return des;
            } else {
                // No new file is written; the caller gets src itself.
                return src;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        // Reached only after an exception, such as an unreadable file.
        return null;
    }
}
