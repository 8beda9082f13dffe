package com.pritavel.shop.orders;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The phone's media store for the comment photos: the images a test writes, newest first, no thumbnails. */
public class Gallery extends ContentProvider {

    private static final List<File> IMAGES = new ArrayList<>();

    /** A mounted SD card whose media store lists these new PNGs (400 x 400). */
    static void holds(File... images) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        IMAGES.clear();
        for (File image : images) {
            image.getParentFile().mkdirs();
            ImageIO.write(new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB), "png", image);
            IMAGES.add(image);
        }
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        if (uri.equals(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI)) {
            return new MatrixCursor(projection);
        }
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media._ID});
        for (int i = 0; i < IMAGES.size(); i++) {
            File file = IMAGES.get(i);
            cursor.addRow(new Object[] {file.getAbsolutePath(), file.getName(), 1000L - i, IMAGES.size() - i});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
