/*
 * Reads every image in the device media store, newest first, into a photo list, attaches each
 * photo's thumbnail path, then groups the photos into albums by parent directory. scanImages runs
 * the whole pass, and getImages and getFolders return the very lists it fills. The image list is
 * cleared and refilled whenever the media query returns a cursor, but albums are built only on the
 * first call that finds images; after that the scanned flag blocks regrouping.
 */
package com.pritavel.pet.multiimageselector.holder;

import android.database.Cursor;
import android.provider.MediaStore;

import com.pritavel.shop.AppGlobals;
import app.album.model.Album;
import app.album.model.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ImageScanner {

    // 扫描拿到所有的图片文件夹
    private ArrayList<Album> folders = new ArrayList<Album>();

    // 判断是否已经扫描过了
    private boolean scanned = false;

    private List<Photo> images = new ArrayList<Photo>();

    /**
     * Column order matters: index 0 is the file path, 1 the display name, 2 the date added (also
     * the sort key), 3 the row id used to match thumbnails.
     */
    private final String[] projection = {MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media._ID};

    void scanImages() {
        // 扫描图片
        Cursor cursor = AppGlobals
                .getContext()
                .getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                        null, null, projection[2] + " DESC");
        // A null cursor leaves the previous image list as it is.
        if (null != cursor) {
            try {
                this.images.clear();
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // Each row becomes a Photo from path, name and date; its label holds the media
                    // id as text so thumbnail rows can be matched to it later.
                    do {
                        String url = cursor.getString(cursor
                                .getColumnIndex(projection[0]));
                        String name = cursor.getString(cursor
                                .getColumnIndex(projection[1]));
                        long time = cursor.getLong(cursor
                                .getColumnIndex(projection[2]));
                        int id = cursor.getInt(cursor
                                .getColumnIndex(projection[3]));
                        Photo image = new Photo(url, name, time);
                        image.label = id + "";
                        this.images.add(image);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Thumbnails are looked up only when at least one image was found.
        if (!this.images.isEmpty()) {
            ArrayList<Photo> tempImages = new ArrayList<Photo>();
            Cursor thumb_cursor = AppGlobals
                    .getContext()
                    .getContentResolver()
                    .query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                            new String[] {
                                    MediaStore.Images.Thumbnails.DATA,
                                    MediaStore.Images.Thumbnails.IMAGE_ID },
                            null, null, null);
            if (null != thumb_cursor) {
                try {
                    tempImages.clear();
                    if (thumb_cursor.getCount() > 0) {
                        thumb_cursor.moveToFirst();
                        do {
                            int id = thumb_cursor
                                    .getInt(thumb_cursor
                                            .getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID));
                            // projection[0] is the image DATA column; it works here because the
                            // thumbnail DATA constant names the same column.
                            String url = thumb_cursor
                                    .getString(thumb_cursor.getColumnIndex(projection[0]));// 缩列图路径

                            Photo image = new Photo();
                            image.label = id + "";
                            // 保证缩略图必须存在
                            if (url != null) {
                                File thumb = new File(url);
                                // continue inside a do-while jumps to the moveToNext condition, so
                                // a thumbnail whose file is missing is skipped without ending the
                                // loop.
                                if (!thumb.exists()) {
                                    continue;
                                }
                                image.caption = url;
                                tempImages.add(image);
                            }

                        } while (thumb_cursor.moveToNext());
                    }
                    thumb_cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Iterator<Photo> thumbs = tempImages.iterator();
            Photo thumb;
            // For each thumbnail, the first photo with the same id label takes its path as
            // caption, and the labeled continue then moves to the next thumbnail; cost grows with
            // thumbnails times photos.
            label: while (thumbs.hasNext()) {
                thumb = thumbs.next();
                for (Photo img : this.images) {
                    if (img.label.equalsIgnoreCase(thumb.label)) {
                        img.caption = thumb.caption;
                        continue label;
                    }
                }
            }
            // Grouping happens once: after scanned is set, later calls refill images but leave
            // folders as first built.
            if (images != null && !this.scanned) {
                for (Photo image : this.images) {
                    // Photos whose file or parent directory no longer exists are left out of every
                    // album.
                    File file = new File(image.path);
                    if (!file.exists()) {
                        continue;
                    }

                    File parent = file.getParentFile();
                    if (!parent.exists()) {
                        continue;
                    }

                    // The album's code is the folder name and its title the full path; since
                    // images come newest first, the first photo placed in a folder stays its
                    // cover.
                    Album entity = new Album();
                    entity.code = parent.getName();
                    entity.title = parent.getAbsolutePath();
                    entity.cover = image;

                    // contains and indexOf use Album's equals, so whether two photos land in one
                    // album depends on how that method compares albums.
                    if (!this.folders.contains(entity)) {
                        ArrayList<Photo> list = new ArrayList<Photo>();
                        list.add(image);
                        entity.images = list;
                        this.folders.add(entity);
                    } else {
                        this.folders.get(this.folders.indexOf(entity)).images
                                .add(image);
                    }
                }
                this.scanned = true;
            }
        }
    }

    /**
     * Returns the field itself, not a copy, and the field is never reassigned, so callers see
     * later changes.
     */
    ArrayList<Album> getFolders() {
        return folders;
    }

    List<Photo> getImages() {
        return images;
    }

}
