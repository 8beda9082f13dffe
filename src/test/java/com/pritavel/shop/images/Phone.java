package com.pritavel.shop.images;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pritavel.shop.host.Host;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the phone gives the picture screens: the media store's images (files the test writes, with
 * their MediaStore rows), a camera app, and the hand-back of a finished screen's result to the
 * screen that started it for one.
 */
final class Phone {

    /**
     * The media store: the images of GALLERY, newest first, and no thumbnails. A file scanned in
     * (as the system does with a file:// capture target) joins the gallery and gets a content URI
     * through which the camera app writes the file.
     */
    public static class GalleryProvider extends ContentProvider {
        static final List<File> GALLERY = new ArrayList<>();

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
            for (int i = 0; i < GALLERY.size(); i++) {
                File file = GALLERY.get(i);
                cursor.addRow(new Object[] {file.getAbsolutePath(), file.getName(), 1000L - i, GALLERY.size() - i});
            }
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            if (!"scan_file".equals(method)) {
                return null;
            }
            File file = new File(arg);
            if (!GALLERY.contains(file)) {
                GALLERY.add(0, file);
            }
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, GALLERY.size() - GALLERY.indexOf(file));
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

    private Phone() {
    }

    /** A mounted SD card whose media store lists these images, newest first. */
    static void gallery(File... images) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GalleryProvider.GALLERY.clear();
        for (File image : images) {
            GalleryProvider.GALLERY.add(image);
        }
        Robolectric.setupContentProvider(GalleryProvider.class, MediaStore.AUTHORITY);
    }

    /** Writes a PNG of the given size. */
    static File image(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Installs a camera app: something answers MediaStore.ACTION_IMAGE_CAPTURE. */
    static void installCamera() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.camera";
        info.activityInfo.name = "com.example.camera.Capture";
        shadowOf(Host.app().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), info);
    }

    /** Takes the capture request the screen just sent to the camera app, before the host would follow it. */
    static Intent captureRequest() {
        Intent capture = shadowOf(Host.app()).getNextStartedActivity();
        assertNotNull("camera started", capture);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        return capture;
    }

    /** The camera app's answer: a photo of the given size written where the request said, or a cancel. */
    static void answerCapture(Activity asker, Intent capture, int width, int height) throws Exception {
        if (width > 0) {
            Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream out = Host.app().getContentResolver().openOutputStream(output)) {
                ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
            }
            shadowOf(asker).receiveResult(capture, Activity.RESULT_OK, new Intent());
        } else {
            shadowOf(asker).receiveResult(capture, Activity.RESULT_CANCELED, null);
        }
    }

    /**
     * What the phone does when a screen started for a result finishes: its result goes to the
     * screen that started it, which then comes back to the top.
     */
    static Activity returnResult(Activity finished, Activity caller) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        return Host.current();
    }

    /** The cell at an adapter position of a grid, after the grid has laid out its latest data. */
    static View cell(RecyclerView grid, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        assertNotNull("cell " + position, holder);
        return holder.itemView;
    }
}
