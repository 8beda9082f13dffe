/*
 * Robolectric tests of commenting with photos on the completed order's first product. openComment
 * puts two PNG files in a temporary DCIM folder handed to Gallery, logs in, and reaches the
 * comment screen from the list's Comment action by way of the order detail. pickBoth picks both
 * photos through the add cell and the several-photo picker. pics reads the photo cells by their
 * CommentPicHolder tag. The tests then check that a post returns to the detail with "View
 * comment", and that a photo that fails to upload keeps the comment screen open with nothing
 * posted.
 */
package com.pritavel.shop.orders;

import static com.pritavel.shop.host.Ui.tap;
import static com.pritavel.shop.host.Ui.texts;
import static com.pritavel.shop.host.Ui.waitForTexts;
import static com.pritavel.shop.orders.OrderSteps.COMPLETED;
import static com.pritavel.shop.orders.OrderSteps.listPage;
import static com.pritavel.shop.orders.OrderSteps.tapAction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.order.activity.OrderDetailActivity;
import com.pritavel.shop.activities.account.order.activity.ProductCommentActivity;
import com.pritavel.shop.activities.activity.MultiImageActivity;
import com.pritavel.shop.activities.shopping.productdetail.activity.CommentDetailActivity;
import com.pritavel.shop.host.AppTest;
import com.pritavel.shop.host.Gallery;
import com.pritavel.shop.host.Host;
import com.pritavel.shop.host.Session;
import com.pritavel.shop.host.Ui;
import com.pritavel.shop.order.widget.CommentPicHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** J34: a comment with photos on a product of a completed order. */
@Config(qualifiers = "h2000dp")
public class ProductCommentTest extends AppTest {

    /**
     * JUnit gives each test a new folder and deletes it afterwards, so the gallery files never
     * carry over from one test to the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The comment screen of the first product of the completed order: its Comment button, then the product's. */
    private Activity openComment() throws Exception {
        // Two 400 × 400 PNGs are created and handed to Gallery, so the picker has exactly these
        // two photos to show.
        Gallery.holds(Gallery.png(new File(folder.getRoot(), "DCIM/dog.png"), 400, 400),
                Gallery.png(new File(folder.getRoot(), "DCIM/bowl.png"), 400, 400));
        Session.logInMerchant();
        View all = listPage(Ui.openLink("wanchongpets://orderList"));
        waitForTexts(all, COMPLETED);
        // The list's Comment action opens the order detail, not the comment screen itself.
        tapAction(all, COMPLETED, "Comment");
        Activity detail = Host.current();
        assertEquals(OrderDetailActivity.class, detail.getClass());
        waitForTexts(detail, "Salmon Adult Dog Food 2kg");
        // The tap hits the first "Comment" on the detail, which belongs to the salmon food, the
        // first product.
        Activity comment = tap(detail, "Comment");
        assertEquals(ProductCommentActivity.class, comment.getClass());
        return comment;
    }

    /** J34: photos picked in the gallery are uploaded and the comment posted; the product then offers to view it. */
    @Test
    public void commentWithPhotosIsPosted() throws Exception {
        Activity comment = openComment();
        waitForTexts(comment, "Write a comment", "Submit", "Salmon Adult Dog Food 2kg", "0/9 photos");
        tap(comment, "Submit");
        // Submitting with no photo is refused, and the screen stays open.
        assertEquals("Please add at least one photo", ShadowToast.getTextOfLatestToast());

        pickBoth(comment);
        waitForTexts(comment, "2/9 photos");
        // There are three cells: the two photos plus the add cell, which is last.
        assertEquals(3, pics(comment).size());

        tap(comment, "Submit");
        // A successful post finishes the comment screen, which brings back the detail.
        assertTrue("comment posted", Host.waitUntil(comment::isFinishing, 10000));
        Activity detail = Host.current();
        assertEquals(OrderDetailActivity.class, detail.getClass());
        waitForTexts(detail, "View comment");
        List<String> texts = Host.visibleTexts(detail);
        int bowl = texts.indexOf("Stainless Steel Pet Bowl");
        // the salmon's row ends with its comment; the bowl's is still to be written
        assertEquals("View comment", texts.get(bowl - 1));
        // The bowl's row runs from its name to the "Goods" line and still offers "Comment".
        assertTrue(texts.subList(bowl, texts.indexOf("Goods")).contains("Comment"));

        Activity written = tap(detail, "View comment");
        assertEquals(CommentDetailActivity.class, written.getClass());
        // "Happy Paws" is expected on the posted comment's screen.
        waitForTexts(written, "Happy Paws");
        // the two photos, as the upload host stored them
        ViewGroup photos = written.findViewById(R.id.pic);
        assertTrue(Host.waitUntil(() -> photos.getChildCount() == 2, 10000));
        for (int i = 0; i < 2; i++) {
            SimpleDraweeView photo = photos.getChildAt(i).findViewById(R.id.pic);
            // The controller's text names the image it loads, and the stored photos' addresses
            // must contain "/upload/".
            assertTrue(photo.getController().toString(), photo.getController().toString().contains("/upload/"));
        }
    }

    /** J34: a photo that can't be uploaded stops the comment; nothing is posted. */
    @Test
    public void failedUploadPostsNothing() throws Exception {
        Activity comment = openComment();
        pickBoth(comment);
        // Deleting the bowl's file after it was picked makes its upload fail when Submit is
        // tapped.
        assertTrue(new File(folder.getRoot(), "DCIM/bowl.png").delete());

        tap(comment, "Submit");
        // The test waits for the app's failure toast, given here exactly as the app shows it.
        assertTrue(Host.waitUntil(() -> "评论失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The comment screen stays open after the failure.
        assertFalse(comment.isFinishing());
        Activity detail = Host.back();
        assertEquals(OrderDetailActivity.class, detail.getClass());
        Host.run(300);
        // No "View comment" appears on the detail, so nothing was posted.
        assertFalse(Host.visibleTexts(detail).contains("View comment"));
    }

    /** Picks both photos of the gallery through the add cell and the several-photo picker. */
    private static void pickBoth(Activity comment) {
        // At first the add cell is the only photo cell, so index 0 opens the picker.
        pics(comment).get(0).performClick();
        Activity picker = Host.current();
        assertEquals(MultiImageActivity.class, picker.getClass());
        RecyclerView grid = picker.findViewById(R.id.grid);
        // The grid shows three cells, and the two photos are at positions 1 and 2, as the clicks
        // below assume.
        assertTrue("gallery shown", Host.waitUntil(() -> grid.getChildCount() == 3, 10000));
        grid.getChildAt(1).findViewById(R.id.checkBox).performClick();
        grid.getChildAt(2).findViewById(R.id.checkBox).performClick();
        // The header's right button confirms the picks and returns to the comment screen.
        picker.findViewById(R.id.header_right_btn).performClick();
        Host.run(300);
        assertEquals(comment, Host.current());
    }

    /** The comment's photo cells (the add cell last). */
    private static List<View> pics(Activity comment) {
        RecyclerView list = comment.findViewById(R.id.pic);
        // 100 ms lets the RecyclerView lay out its cells before they are counted.
        Host.run(100);
        List<View> pics = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Only children tagged with a CommentPicHolder are counted as photo cells.
            if (child.getTag() instanceof CommentPicHolder) {
                pics.add(child.findViewById(R.id.pic));
            }
        }
        return pics;
    }
}
