/*
 * Checks the two photo pagers: the comment's review pager, reached through ImagePickerTest's
 * comment helpers, and the full-screen image preview, opened from settings or through
 * ActivityNavigator. Tests find the page in view with shownPage and tap it with tap, both of which
 * run the host looper so layout and delayed touch handling finish before assertions.
 */
package com.pritavel.shop.images;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pritavel.pet.model.MYImage;
import com.pritavel.pet.preview.view.MultiImageViewPagerSelectorActivity;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.navigation.activity.SettingActivity;
import com.pritavel.shop.activities.common.activity.ImagePreviewActivity;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.host.AppTest;
import com.pritavel.shop.host.Gallery;
import com.pritavel.shop.host.Host;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J71 review the comment's photos in a pager and delete some, J72 view images full screen. */
public class PhotoPagerTest extends AppTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Three photos, so the all-photos grid has them at positions 1 to 3 after the camera cell.
     */
    private File[] photos = new File[3];

    @Before
    public void fillGallery() throws Exception {
        for (int i = 0; i < photos.length; i++) {
            // 400x400 passes the picker's 320 px rule, so any of them can be checked.
            photos[i] = Gallery.png(new File(folder.getRoot(), "DCIM/p" + i + ".png"), 400, 400);
        }
        Gallery.holds(photos);
    }

    /** J71: a tap on a comment photo shows the photos in a pager at that photo; delete removes it, back keeps the rest in the comment. */
    @Test
    public void commentPhotosAreReviewedAndDeleted() {
        Activity comment = ImagePickerTest.openComment();
        // Positions 1, 2, 3 are photos[0], photos[1], photos[2]; the comment then shows three
        // photos and the add cell.
        ImagePickerTest.pickIntoComment(comment, 1, 2, 3);
        // Tapping the second photo opens the pager at index 1, so the counter reads "2/3".
        ImagePickerTest.commentPics(comment).get(1).performClick();
        Activity pager = Host.current();
        assertEquals(MultiImageViewPagerSelectorActivity.class, pager.getClass());
        TextView nums = pager.findViewById(R.id.nums);
        TextView delete = pager.findViewById(R.id.commit);
        ViewPager pages = pager.findViewById(R.id.fullscreen_content);
        assertEquals("2/3", nums.getText().toString());
        assertEquals("删除", delete.getText().toString());
        assertEquals(1, pages.getCurrentItem());
        // previewing has no selection bar
        assertFalse(pager.findViewById(R.id.fullscreen_content_controls2).isShown());

        // a tap on the photo hides the top bar, a second one brings it back
        View top = pager.findViewById(R.id.fullscreen_content_controls);
        // Each tap on the page toggles the top bar.
        tap(shownPage(pages));
        assertFalse(top.isShown());
        tap(shownPage(pages));
        assertTrue(top.isShown());

        // Delete removes the photo in view (photos[1]); after the host runs, two pages remain.
        delete.performClick();
        Host.run(100);
        assertEquals("1/2", nums.getText().toString());
        assertEquals(2, pages.getAdapter().getCount());
        // Back hands the remaining photos to the comment: photos[0], photos[2] and the add cell
        // make three cells.
        pager.findViewById(R.id.btn_back).performClick();
        assertTrue(pager.isFinishing());
        assertEquals(comment, Host.current());
        List<View> pics = ImagePickerTest.commentPics(comment);
        assertEquals(3, pics.size());
        assertTrue(ImagePickerTest.shows(pics.get(0), photos[0].getAbsolutePath()));
        assertTrue(ImagePickerTest.shows(pics.get(1), photos[2].getAbsolutePath()));
    }

    /** J71: deleting the only photo closes the pager and leaves the comment with just its add cell. */
    @Test
    public void deletingTheLastPhotoClosesThePager() {
        Activity comment = ImagePickerTest.openComment();
        // Position 2 is photos[1], the comment's only photo.
        ImagePickerTest.pickIntoComment(comment, 2);
        ImagePickerTest.commentPics(comment).get(0).performClick();
        Activity pager = Host.current();
        assertEquals("1/1", ((TextView) pager.findViewById(R.id.nums)).getText().toString());
        // Deleting the only photo closes the pager at once.
        pager.findViewById(R.id.commit).performClick();
        assertTrue(pager.isFinishing());
        assertEquals(comment, Host.current());
        assertEquals(1, ImagePickerTest.commentPics(comment).size());
    }

    /** J72: the settings avatar opens full screen, with the user's big icon; a tap on it closes the preview. */
    @Test
    public void settingsAvatarIsShownFullScreen() {
        // Opens settings from the Me tab's setting view.
        Activity settings = ImagePickerTest.fromMeTab(R.id.setting);
        assertEquals(SettingActivity.class, settings.getClass());
        settings.findViewById(R.id.settingUsericon).performClick();
        Activity preview = Host.current();
        assertEquals(ImagePreviewActivity.class, preview.getClass());
        ViewPager pages = preview.findViewById(R.id.view_pager);
        assertEquals(1, pages.getAdapter().getCount());
        View page = shownPage(pages);
        // The expected address comes from the logged-in user's big icon.
        String icon = CurrentUserApi.getCurrentUser().icon.getBigIcon().getUrl();
        assertTrue(ImagePickerTest.shows(page, icon));
        tap(page);
        assertTrue(preview.isFinishing());
        assertEquals(settings, Host.current());
    }

    /** J72: several images open at the tapped one. */
    @Test
    public void previewOpensAtTheTappedImage() {
        Activity settings = ImagePickerTest.fromMeTab(R.id.setting);
        ArrayList<MYImage> images = new ArrayList<>();
        for (File photo : photos) {
            images.add(new MYImage("file://" + photo.getAbsolutePath()));
        }
        // Opens three images at index 2 directly, without a screen's tap.
        ActivityNavigator.openImagePreview(settings, images, 2);
        Activity preview = Host.current();
        ViewPager pages = preview.findViewById(R.id.view_pager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(2, pages.getCurrentItem());
        assertTrue(ImagePickerTest.shows(shownPage(pages), photos[2].getAbsolutePath()));
    }

    /** The page the pager shows, once laid out. */
    private static View shownPage(ViewPager pages) {
        // Runs the host so the pager has laid out its pages, then takes the child whose left edge
        // equals the scroll offset, the page in view; null if none matches.
        Host.run(100);
        for (int i = 0; i < pages.getChildCount(); i++) {
            View child = pages.getChildAt(i);
            if (child.getLeft() == pages.getScrollX()) {
                return child;
            }
        }
        return null;
    }

    /**
     * Sends a down and an up 50 ms apart at the view's centre, then runs the host 400 ms so any
     * delayed tap handling finishes before the caller asserts.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Host.run(400);
    }
}
