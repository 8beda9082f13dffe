/*
 * Drives the photo pickers through the app's own screens: fillGallery fills a temporary media
 * gallery before each test, each test opens a picker from the profile or from the comment screen,
 * taps grid cells through Phone.cell, and checks what reaches the screen that opened it. In the
 * all-photos grid the camera cell is position 0, so gallery photos start at position 1, in the
 * order Gallery.holds was given them. The static helpers openComment, pickIntoComment,
 * commentPics, shows and fromMeTab are also used by PhotoPagerTest, so changing them changes both
 * suites. Grids fill asynchronously, so reads wait on Host first.
 */
package com.pritavel.shop.images;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.model.order.MYOrderProductInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.order.activity.ProductCommentActivity;
import com.pritavel.shop.activities.account.register.activity.ModifyUserInfoActivity;
import com.pritavel.shop.activities.activity.CameraActivity;
import com.pritavel.shop.activities.activity.MultiImageActivity;
import com.pritavel.shop.activities.common.activity.HomeTab;
import com.pritavel.shop.host.AppTest;
import com.pritavel.shop.host.Gallery;
import com.pritavel.shop.host.Host;
import com.pritavel.shop.host.Session;
import com.pritavel.shop.host.Ui;
import com.pritavel.shop.order.widget.CommentPicHolder;

import app.album.model.Album;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.pritavel.shop.images.Phone.cell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J69 pick one photo (at least 320x320) or take one, J70 pick several photos with folders and the camera cell. */
public class ImagePickerTest extends AppTest {

    /**
     * JUnit creates a fresh root before each test and deletes it afterwards, so gallery files
     * never carry over from one test to the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Kept as fields because the tests match these two paths against image views; big1 and big2
     * are the photos that pass the 320 px rule.
     */
    private File big1;
    private File big2;

    /**
     * Runs after the rule has made the folder; a test that calls Gallery.holds again replaces this
     * content, as pickingStopsAtTheLimit shows.
     */
    @Before
    public void fillGallery() throws Exception {
        // 640x480 passes the 320x320 minimum because its shorter side is 480; the 200x200 photo
        // fails on both sides.
        big1 = Gallery.png(new File(folder.getRoot(), "DCIM/Camera/dog.png"), 640, 480);
        File small = Gallery.png(new File(folder.getRoot(), "DCIM/Camera/thumb.png"), 200, 200);
        big2 = Gallery.png(new File(folder.getRoot(), "Pictures/cat.png"), 400, 400);
        // The registration order gives the grid camera, big1, small, big2 at positions 0 to 3,
        // which the tests rely on.
        Gallery.holds(big1, small, big2);
    }

    /** J69: the profile's avatar row opens the one-photo picker; a photo under 320 px is refused, a big one becomes the avatar. */
    @Test
    public void avatarIsPickedFromTheGallery() {
        Activity profile = openProfile();
        assertEquals(ModifyUserInfoActivity.class, profile.getClass());
        profile.findViewById(R.id.user_info).performClick();
        Activity picker = Host.current();
        assertEquals(CameraActivity.class, picker.getClass());
        RecyclerView grid = picker.findViewById(R.id.grid);
        // the camera cell and three photos
        assertTrue("gallery shown", Host.waitUntil(() -> grid.getAdapter().getItemCount() == 4 && grid.getChildCount() == 4, 10000));
        // one tap picks in this picker: no check marks and no confirm button
        assertEquals(View.GONE, cell(grid, 1).findViewById(R.id.checkBox).getVisibility());
        // The confirm button belongs to the several-photo picker; the one-photo picker keeps it
        // hidden.
        assertFalse(picker.findViewById(R.id.header_right_btn).isShown());

        // Position 2 is the 200x200 photo, so the picker shows the too-small tip and stays open.
        cell(grid, 2).findViewById(R.id.image).performClick();
        assertEquals(picker.getString(R.string.photo_too_small_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        // Position 1 is big1 (640x480), so one tap picks it and closes the picker.
        cell(grid, 1).findViewById(R.id.image).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(profile, Host.current());
        assertTrue(shows(profile.findViewById(R.id.avatar), "file://" + big1.getAbsolutePath()));
        assertTrue("avatar row usable again", profile.findViewById(R.id.user_info).isEnabled());
    }

    /** J69: the camera cell asks the camera app for a photo into the app's SD folder; the photo taken becomes the avatar, a cancel leaves no file. */
    @Test
    public void avatarIsTakenWithTheCamera() throws Exception {
        // Registers something to answer the capture action before the camera cell is tapped.
        Phone.installCamera();
        Activity profile = openProfile();
        profile.findViewById(R.id.user_info).performClick();
        Activity picker = Host.current();
        RecyclerView grid = picker.findViewById(R.id.grid);
        assertTrue("gallery shown", Host.waitUntil(() -> grid.getChildCount() == 4, 10000));
        // Cell 0 of the all-photos grid is the camera cell, not a photo.
        View camera = cell(grid, 0).findViewById(R.id.camera);
        assertEquals("Take photo", ((TextView) camera.findViewById(R.id.camerabg)).getText().toString());

        camera.performClick();
        // captureRequest takes the started intent off the queue, so each camera tap needs exactly
        // one captureRequest before the next tap.
        Intent capture = Phone.captureRequest();
        // A width of 0 makes answerCapture send RESULT_CANCELED with no data.
        Phone.answerCapture(picker, capture, 0, 0);
        assertFalse(picker.isFinishing());
        // The folder is external storage plus the app_sd_root_dir string, the same place the
        // second capture is checked against.
        File sdFolder = new File(Environment.getExternalStorageDirectory(), picker.getString(R.string.app_sd_root_dir));
        assertEquals("no file left by a cancel", 0, sdFolder.list().length);

        camera.performClick();
        capture = Phone.captureRequest();
        // A 200x100 photo is accepted from the camera and closes the picker, though a gallery
        // photo of 200x200 was refused.
        Phone.answerCapture(picker, capture, 200, 100);
        assertTrue(picker.isFinishing());
        // The path of the photo taken is read from the picker's own intent, under "PicturePath".
        String taken = picker.getIntent().getStringExtra("PicturePath");
        assertEquals(sdFolder, new File(taken).getParentFile());
        // A non-empty file shows that the PNG answerCapture wrote through the request's output Uri
        // landed at this path.
        assertTrue(taken, new File(taken).length() > 0);
        assertEquals(profile, Host.current());
        assertTrue(shows(profile.findViewById(R.id.avatar), "file://" + taken));
    }

    /** J70: the comment's add cell opens the several-photo picker; photos from two folders are checked and confirmed into the comment. */
    @Test
    public void commentPhotosArePickedAcrossFolders() {
        Activity comment = openComment();
        List<View> pics = commentPics(comment);
        // A new comment has a single cell, the add cell.
        assertEquals(1, pics.size());
        pics.get(0).performClick();
        Activity picker = Host.current();
        assertEquals(MultiImageActivity.class, picker.getClass());
        RecyclerView grid = picker.findViewById(R.id.grid);
        TextView done = picker.findViewById(R.id.header_right_btn);
        assertTrue("gallery shown", Host.waitUntil(() -> grid.getAdapter().getItemCount() == 4 && grid.getChildCount() == 4, 10000));
        assertEquals("Done", done.getText().toString());

        // Checking big1 makes the counter read "Done (n/9)", where 9 is the comment's limit.
        cell(grid, 1).findViewById(R.id.checkBox).performClick();
        assertEquals("Done (1/9)", done.getText().toString());
        assertTrue(cell(grid, 1).findViewById(R.id.mask).isShown());

        // the folder list: all photos, then one row per folder, in the order of their newest photo
        TextView folderButton = picker.findViewById(R.id.category_btn);
        // The button names the current folder and starts on all photos.
        assertEquals("All photos", folderButton.getText().toString());
        folderButton.performClick();
        ListView folders = picker.findViewById(R.id.folder_list);
        assertTrue(folders.isShown());
        // Three rows: all photos, then the two folders that hold photos (DCIM/Camera and
        // Pictures).
        assertEquals(3, folders.getAdapter().getCount());
        assertEquals("Pictures", ((Album) folders.getAdapter().getItem(2)).code);
        // A null view is enough here; position 2 and id 2 choose the Pictures row.
        folders.performItemClick(null, 2, 2);
        // a folder shows its photos without the camera cell
        Host.waitUntil(() -> grid.getChildCount() == 1, 5000);
        // Choosing a folder closes the list.
        assertFalse(folders.isShown());
        assertEquals("Pictures", folderButton.getText().toString());
        // In Pictures, cell 0 is big2, its only photo; in this picker a tap on the image checks it
        // too, taking the count from 1 to 2.
        cell(grid, 0).findViewById(R.id.image).performClick();
        assertEquals("Done (2/9)", done.getText().toString());

        done.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(comment, Host.current());
        pics = commentPics(comment);
        // the two photos and the add cell
        assertEquals(3, pics.size());
        // Cells 0 and 1 are the picked photos in the order they were checked, and cell 2 is the
        // add cell; the paths carry no scheme since shows matches substrings.
        assertTrue(shows(pics.get(0), big1.getAbsolutePath()));
        assertTrue(shows(pics.get(1), big2.getAbsolutePath()));
    }

    /** J70: the picker reopens with the comment's photos checked; its camera cell adds a photo taken (scanned into the gallery) to them. */
    @Test
    public void commentPhotoIsTakenWithTheCamera() throws Exception {
        Phone.installCamera();
        Activity comment = openComment();
        // Puts big1 into the comment first, so pics holds big1 and then the add cell at index 1.
        pickIntoComment(comment, 1);
        List<View> pics = commentPics(comment);
        pics.get(1).performClick();
        Activity picker = Host.current();
        RecyclerView grid = picker.findViewById(R.id.grid);
        assertTrue("gallery shown", Host.waitUntil(() -> grid.getChildCount() == 4, 10000));
        // The reopened picker checks the photos the comment already holds.
        assertTrue("the comment's photo checked", cell(grid, 1).findViewById(R.id.checkBox).isSelected());
        assertEquals("Done (1/9)", ((TextView) picker.findViewById(R.id.header_right_btn)).getText().toString());

        cell(grid, 0).findViewById(R.id.camera).performClick();
        Phone.answerCapture(picker, Phone.captureRequest(), 640, 640);
        // In this picker the photo taken is confirmed right away and the picker closes without a
        // tap on Done.
        assertTrue(picker.isFinishing());
        // Takes the first file of the app folder; in a fresh test the new photo is the only one
        // there.
        File taken = new File(Environment.getExternalStorageDirectory(), picker.getString(R.string.app_sd_root_dir)).listFiles()[0];
        // The last broadcast sent is the one checked, so it must be the media scan for the new
        // file.
        Intent scan = shadowOf(Host.app()).getBroadcastIntents().get(shadowOf(Host.app()).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(taken.getAbsolutePath(), scan.getData().getPath());
        assertEquals(comment, Host.current());
        pics = commentPics(comment);
        // Three cells: big1, the photo taken, the add cell.
        assertEquals(3, pics.size());
        assertTrue(shows(pics.get(0), big1.getAbsolutePath()));
        assertTrue(shows(pics.get(1), taken.getAbsolutePath()));
    }

    /** J70: no more than maxNum photos (9 for a comment) are checked; a second tap unchecks. */
    @Test
    public void pickingStopsAtTheLimit() throws Exception {
        // Ten 400x400 photos, one more than the comment allows.
        File[] many = new File[10];
        for (int i = 0; i < many.length; i++) {
            many[i] = Gallery.png(new File(folder.getRoot(), "Download/p" + i + ".png"), 400, 400);
        }
        Gallery.holds(many);
        Activity comment = openComment();
        commentPics(comment).get(0).performClick();
        Activity picker = Host.current();
        RecyclerView grid = picker.findViewById(R.id.grid);
        TextView done = picker.findViewById(R.id.header_right_btn);
        // 11 items = camera cell + 10 photos, so this holds call replaced the three photos of
        // fillGallery.
        assertTrue("gallery shown", Host.waitUntil(() -> grid.getAdapter().getItemCount() == 11, 10000));
        // Checks positions 1 to 10; the tenth tap goes past the limit of 9.
        for (int position = 1; position <= 10; position++) {
            cell(grid, position).findViewById(R.id.checkBox).performClick();
        }
        assertEquals(picker.getString(R.string.msg_amount_limit), ShadowToast.getTextOfLatestToast());
        assertEquals("Done (9/9)", done.getText().toString());
        // The tenth photo stays unchecked and the count stays at 9.
        assertFalse(cell(grid, 10).findViewById(R.id.checkBox).isSelected());
        // A tap on a checked photo's image unchecks it: 9 becomes 8.
        cell(grid, 1).findViewById(R.id.image).performClick();
        assertEquals("Done (8/9)", done.getText().toString());
        assertFalse(cell(grid, 1).findViewById(R.id.checkBox).isSelected());
    }

    /** The profile editor, as the Me tab's user row opens it for a logged-in user. */
    private Activity openProfile() {
        return fromMeTab(R.id.user_info);
    }

    /** Logs the merchant in and taps a view of the Me tab's header, returns the screen it opens. */
    static Activity fromMeTab(int viewId) {
        // Logs in first, since the Me tab header depends on the session.
        Session.logInMerchant();
        Activity home = Ui.homeTab(HomeTab.Me);
        // Waits until the view both exists and is shown before tapping it.
        Ui.waitFor("Me tab shown", () -> home.findViewById(viewId) != null && home.findViewById(viewId).isShown());
        return Ui.tap(home, viewId);
    }

    /** The comment screen as an order's comment button opens it. */
    static Activity openComment() {
        Session.logInMerchant();
        // The product passed under "mOrderProductInfo" is all the comment screen is given; its
        // values are fixed so every test sees the same screen.
        MYOrderProductInfo product = new MYOrderProductInfo();
        product.order_code = "O1";
        product.sale_item_id = "1001";
        product.item_sku_id = "10011";
        product.name = "Dog food";
        product.is_comment = 1;
        return Host.open(new Intent(Host.app(), ProductCommentActivity.class).putExtra("mOrderProductInfo", product));
    }

    /** Picks the photos at these positions of the all-photos grid into the comment, through its add cell. */
    static void pickIntoComment(Activity comment, int... positions) {
        List<View> pics = commentPics(comment);
        // The add cell is always last, after any photos already in the comment.
        pics.get(pics.size() - 1).performClick();
        Activity picker = Host.current();
        RecyclerView grid = picker.findViewById(R.id.grid);
        // With positions ascending from 1, more children than positions means every wanted cell is
        // laid out: for 1, 2, 3 it waits for at least 4 children, positions 0 to 3.
        assertTrue("gallery shown", Host.waitUntil(() -> grid.getChildCount() > positions.length, 10000));
        for (int position : positions) {
            cell(grid, position).findViewById(R.id.checkBox).performClick();
        }
        // Confirms the checked photos; the assertion after it needs the picker to have returned to
        // the comment.
        picker.findViewById(R.id.header_right_btn).performClick();
        assertEquals(comment, Host.current());
    }

    /** Whether the image view was given this file or address to show. */
    static boolean shows(View drawee, String path) {
        return ((SimpleDraweeView) drawee).getController().toString().contains(path);
    }

    /** The comment's photo cells, in order. */
    static List<View> commentPics(Activity comment) {
        // R.id.pic names both the list and each cell's image view.
        RecyclerView list = comment.findViewById(R.id.pic);
        // Lets the list lay out after a change before its children are read.
        Host.run(100);
        List<View> pics = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Only children tagged with a CommentPicHolder count as photo cells, so other children
            // are skipped.
            if (child.getTag() instanceof CommentPicHolder) {
                pics.add(child.findViewById(R.id.pic));
            }
        }
        return pics;
    }
}
