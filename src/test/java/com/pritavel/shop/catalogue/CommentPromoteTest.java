/*
 * Drives two product-page journeys end to end: from a product page to its comment list and then
 * one comment's detail, and, as a logged-in merchant, from the promote screen through saving
 * pictures to the score toast and the files on disk. Both start from ProductTest.product, which
 * opens the page by its app link and checks its class, so a change to that helper moves both
 * tests.
 */
package com.pritavel.shop.catalogue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.productdetail.activity.CommentDetailActivity;
import com.pritavel.shop.activities.shopping.productdetail.activity.ProductPromoteListActivity;
import com.pritavel.shop.activities.shopping.productdetail.activity.ProductShowCommentActivity;
import com.pritavel.shop.host.AppTest;
import com.pritavel.shop.host.Host;
import com.pritavel.shop.host.Session;
import com.pritavel.shop.host.Ui;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.device.DeviceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J19 all comments and one comment's detail, J20 saving a product's promotion pictures. */
public class CommentPromoteTest extends AppTest {

    /** J19: the product page's "see all" opens the product's comments; a comment's detail shows its photos. */
    @Test
    public void allCommentsAndOneCommentsDetail() {
        Activity page = ProductTest.product("1001");
        Ui.tap(page, "See all comments");
        // Host.current is read straight after the tap, so the comments screen must already be in
        // front when the tap returns.
        Activity comments = Host.current();
        assertEquals(ProductShowCommentActivity.class, comments.getClass());
        Ui.waitForTexts(comments, "All comments", "Sunny Pets", "Arrived in two days, the dogs love it.", "Bark Avenue",
                "Good kibble size for small breeds.");

        // the order page's "view comment" opens the detail by the comment's id
        Intent intent = new Intent(Host.app(), CommentDetailActivity.class).putExtra("id", "9001");
        // The detail opens directly from an intent carrying the comment id in the "id" extra, not
        // through the comments list. That id has to belong to the comment whose author and text
        // are checked next.
        Activity detail = Host.open(intent);
        Ui.waitForTexts(detail, "Comment detail", "Sunny Pets", "Arrived in two days, the dogs love it.");
        ViewGroup photos = (ViewGroup) detail.findViewById(R.id.pic);
        // The photos are counted by polling rather than read once, because the texts are already
        // checked by this point. Exactly two children are expected inside the pic container.
        assertTrue("2 photos", Host.waitUntil(() -> photos.getChildCount() == 2, 10000));
    }

    /**
     * J20: the promote button lists the product's promotion pictures; saving copies them into the
     * product's folder and the score the server adds is toasted.
     */
    @Test
    public void promotionPicturesAreSavedForScore() {
        Session.logInMerchant();
        Activity page = ProductTest.product("1001");
        Ui.tap(page, "Promote");
        Activity promote = Host.current();
        assertEquals(ProductPromoteListActivity.class, promote.getClass());
        Ui.tap(promote, "Save all pictures");
        // The save dialog is found by its title and confirmed with its own Save button, which is
        // the tap that starts the save.
        Ui.tap(Ui.waitForDialog("Save"), "Save");
        assertTrue("score toast", Host.waitUntil(() ->
                "Pictures saved: 20 points added to your score".equals(ShadowToast.getTextOfLatestToast()), 15000));
        // The folder is the SD cache dir plus a fixed subpath ending in the product id, so using a
        // product other than 1001 means changing this path too. listFiles returns null when the
        // folder does not exist, and that case fails here with an exception rather than an
        // assertion.
        File folder = new File(DeviceUtils.getSdCacheDir(), "/推广/1001");
        assertEquals(3, folder.listFiles().length);
    }
}
