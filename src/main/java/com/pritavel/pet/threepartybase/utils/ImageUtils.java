package com.pritavel.pet.threepartybase.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageUtils {
    public static byte[] Bitmap2Bytes(Bitmap bm, int length) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] res = null;
        // Tries JPEG qualities 100, 90, and so on, resetting the stream each time the output
        // exceeds length, and stops at the first size that fits. At quality 30 the result is
        // returned without any size check, so it may still be larger than length.
        for (int compress = 100; compress > 0; compress -= 10) {
            bm.compress(Bitmap.CompressFormat.JPEG, compress, os);
            res = os.toByteArray();
            if (compress < 40) {
                break;
            }
            if (res.length > length) {
                os.reset();
            } else {
                try {
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        return res;
    }
}
