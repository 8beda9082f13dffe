package com.pritavel.shop.images;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pritavel.shop.R;
import com.pritavel.shop.activities.activity.CameraActivity;
import com.pritavel.shop.activities.activity.MultiImageActivity;
import com.pritavel.shop.host.AppTest;
import com.pritavel.shop.host.Host;

import app.album.model.Album;
import app.album.model.Photo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J69 pick one photo (at least 320x320), J70 pick several photos with folders and the camera cell. */
public class ImagePickerTest extends AppTest {

    /** The phone's media store: the images of GALLERY, newest first, and no thumbnails. */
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
                cursor.addRow(new Object[] {file.getAbsolutePath(), file.getName(), 1000L - i, i + 1});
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

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File big1;
    private File big2;
    private File small;

    @Before
    public void fillGallery() throws Exception {
        big1 = image("DCIM/Camera/dog.png", 640, 480);
        small = image("DCIM/Camera/thumb.png", 200, 200);
        big2 = image("Pictures/cat.png", 400, 400);
        GalleryProvider.GALLERY.clear();
        GalleryProvider.GALLERY.add(big1);
        GalleryProvider.GALLERY.add(small);
        GalleryProvider.GALLERY.add(big2);
        Robolectric.setupContentProvider(GalleryProvider.class, MediaStore.AUTHORITY);
    }

    /** J69: a tap on a photo picks it; one under 320 px is refused with a tip, a big one is returned. */
    @Test
    public void cameraActivityReturnsOneBigEnoughPhoto() {
        Activity picker = Host.open(new Intent(Host.app(), CameraActivity.class));
        RecyclerView grid = picker.findViewById(R.id.grid);
        // the camera cell and three photos
        assertTrue("gallery shown", Host.waitUntil(() -> grid.getAdapter().getItemCount() == 4 && grid.getChildCount() == 4, 10000));
        // one tap picks in this picker: no check marks and no confirm button
        assertEquals(View.GONE, cell(grid, 1).findViewById(R.id.checkBox).getVisibility());
        assertFalse(picker.findViewById(R.id.header_right_btn).isShown());

        cell(grid, 2).findViewById(R.id.image).performClick();
        assertEquals(picker.getString(R.string.photo_too_small_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        cell(grid, 1).findViewById(R.id.image).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(big1.getAbsolutePath(), shadowOf(picker).getResultIntent().getStringExtra("PicturePath"));
    }

    /** J70: up to maxNum photos are checked (preselected ones too), folders switch the grid, confirm returns the list. */
    @Test
    public void multiImageActivityPicksSeveralAcrossFolders() {
        ArrayList<Photo> preselected = new ArrayList<>();
        preselected.add(new Photo(big2.getAbsolutePath()));
        Intent intent = new Intent(Host.app(), MultiImageActivity.class)
                .putExtra("default_list", preselected).putExtra("mode", 1).putExtra("maxNum", 2).putExtra("isShowCamera", true);
        Activity picker = Host.open(intent);
        RecyclerView grid = picker.findViewById(R.id.grid);
        TextView done = picker.findViewById(R.id.header_right_btn);
        assertTrue("gallery shown", Host.waitUntil(() -> grid.getAdapter().getItemCount() == 4 && grid.getChildCount() == 4, 10000));
        assertTrue(done.isShown());
        assertEquals("Done (1/2)", done.getText().toString());
        assertTrue("preselected photo checked", cell(grid, 3).findViewById(R.id.checkBox).isSelected());
        assertTrue(cell(grid, 3).findViewById(R.id.mask).isShown());

        // check one more, then the limit stops a third
        cell(grid, 1).findViewById(R.id.checkBox).performClick();
        assertEquals("Done (2/2)", done.getText().toString());
        cell(grid, 2).findViewById(R.id.checkBox).performClick();
        assertEquals(picker.getString(R.string.msg_amount_limit), ShadowToast.getTextOfLatestToast());
        assertEquals("Done (2/2)", done.getText().toString());
        // a second tap unchecks
        cell(grid, 3).findViewById(R.id.image).performClick();
        assertEquals("Done (1/2)", done.getText().toString());
        assertFalse(cell(grid, 3).findViewById(R.id.checkBox).isSelected());

        // the folder list: all photos, then one row per folder; a folder shows its photos without the camera cell
        TextView folderButton = picker.findViewById(R.id.category_btn);
        assertEquals("All photos", folderButton.getText().toString());
        folderButton.performClick();
        ListView folders = picker.findViewById(R.id.folder_list);
        assertTrue(folders.isShown());
        assertEquals(3, folders.getAdapter().getCount());
        // folders come in the order of their newest photo: DCIM/Camera, then Pictures
        assertEquals("Pictures", ((Album) folders.getAdapter().getItem(2)).code);
        folders.performItemClick(null, 2, 2);
        Host.waitUntil(() -> grid.getChildCount() == 1, 5000);
        assertFalse(folders.isShown());
        assertEquals("Pictures", folderButton.getText().toString());
        assertEquals(1, grid.getAdapter().getItemCount());
        cell(grid, 0).findViewById(R.id.checkBox).performClick();
        assertEquals("Done (2/2)", done.getText().toString());

        done.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        @SuppressWarnings("unchecked")
        ArrayList<Photo> result = (ArrayList<Photo>) shadowOf(picker).getResultIntent().getSerializableExtra("select_result");
        assertNotNull(result);
        assertEquals(2, result.size());
        assertEquals(big1.getAbsolutePath(), result.get(0).path);
        assertEquals(big2.getAbsolutePath(), result.get(1).path);
    }

    /** J70: the camera cell asks the host for the camera; with no camera app there is a tip. */
    @Test
    public void cameraCellAsksForTheCamera() {
        Activity picker = Host.open(new Intent(Host.app(), MultiImageActivity.class).putExtra("mode", 1));
        RecyclerView grid = picker.findViewById(R.id.grid);
        assertTrue("gallery shown", Host.waitUntil(() -> grid.getChildCount() == 4, 10000));
        View camera = cell(grid, 0).findViewById(R.id.camera);
        assertTrue(camera.isShown());
        assertEquals("Take photo", ((TextView) camera.findViewById(R.id.camerabg)).getText().toString());
        camera.performClick();
        assertEquals("相机不存在!", ShadowToast.getTextOfLatestToast());
    }

    private static View cell(RecyclerView grid, int position) {
        // a change of the grid's data is laid out on the next frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        assertNotNull("cell " + position, holder);
        return holder.itemView;
    }

    private File image(String path, int width, int height) throws Exception {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }
}
