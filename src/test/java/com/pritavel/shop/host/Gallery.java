/*
 * Answers the picture screens' media store queries from a static list of files that a test fills,
 * and answers the scan call by adding the scanned file and linking its content URI to a
 * FileOutputStream, so a capture writes the real file. holds() must run before a screen queries,
 * since it both fills the list and registers the provider under the media store authority. The
 * list is static and lasts until holds() is called again.
 */
package com.pritavel.shop.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The phone's media store for the picture screens: the images a test puts in, newest first, and
 * no thumbnails. A file scanned in (as the system does with a file:// capture target) joins the
 * gallery and gets a content URI through which the camera app writes the file.
 */
public class Gallery extends ContentProvider {

    /**
     * Shared by every provider instance and by the static helpers. Index 0 is the newest image,
     * which gives it the highest date and id in query.
     */
    private static final List<File> IMAGES = new ArrayList<>();

    /** The media store of the SD card (HostApplication mounts it) lists these images, newest first. */
    public static void holds(File... images) {
        // Clearing first keeps an earlier test's images out of the gallery.
        IMAGES.clear();
        for (File image : images) {
            IMAGES.add(image);
        }
        // The provider instance built here reads the same static list, so the order of these two
        // steps doesn't matter to later queries.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /** Writes a PNG of the given size (and the folders it goes in). */
    public static File png(File file, int width, int height) throws Exception {
        // ImageIO.write doesn't create folders, so the parent chain is made first. The image is
        // all black, since its buffer is never drawn on.
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // A thumbnail query gets an empty cursor with whatever columns it asked for, so every
        // thumbnail lookup finds nothing.
        if (uri.equals(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI)) {
            return new MatrixCursor(projection);
        }
        // Any other URI, selection or sort is ignored: every image is listed in list order with
        // fixed columns. For three images, row 0 gets date 1000 and id 3 and row 2 gets date 998
        // and id 1, so the newest has the largest date and id.
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media._ID});
        for (int i = 0; i < IMAGES.size(); i++) {
            File file = IMAGES.get(i);
            cursor.addRow(new Object[] {file.getAbsolutePath(), file.getName(), 1000L - i, IMAGES.size() - i});
        }
        return cursor;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method)) {
            return null;
        }
        File file = new File(arg);
        // A file scanned twice keeps its place, and a new one goes in front as the newest. Because
        // the id is size minus index, no existing id shifts: with two images, the new file at
        // index 0 gets id 3, and the old front image keeps id 2.
        if (!IMAGES.contains(file)) {
            IMAGES.add(0, file);
        }
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGES.size() - IMAGES.indexOf(file));
        // The content resolver's shadow opens this supplier when the app writes to the URI, so the
        // output lands in the real file. The FileNotFoundException is rethrown unchecked because
        // the supplier can't throw it.
        shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(uri, () -> {
            try {
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, uri);
        return out;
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
