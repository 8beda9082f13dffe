/*
 * Covers inviting other shops and the list of shops one has invited, across three accounts: the
 * verified merchant from logInMerchant, a shop with no application, and a shop whose application
 * is under review. Sharing is checked only up to the platform sheet, where a Weibo share reports
 * failure. Rewards are checked in the reward dialog and, once AuthenRoutes.review approves an
 * invited shop, in the inviter's score records.
 */
package com.pritavel.shop.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.authen.activity.AuthenResultActivity;
import com.pritavel.shop.activities.account.authen.activity.BusinessAuthenActivity;
import com.pritavel.shop.activities.account.coupon.activity.ScoreListActivity;
import com.pritavel.shop.activities.account.invite.activity.InviteUserListActivity;
import com.pritavel.shop.activities.common.activity.HomeTab;
import com.pritavel.shop.host.AppTest;
import com.pritavel.shop.host.Host;
import com.pritavel.shop.host.Session;
import com.pritavel.shop.host.Ui;
import com.pritavel.shop.invite.dialog.InviteRewardDialog;
import com.pritavel.shop.share.dialog.ShareDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.AuthenRoutes;

/** J54 inviting shops (the share sheet), J55 the shops one invited and their rewards. */
public class InviteTest extends AppTest {

    /** J54: a verified shop's invite row fetches its invite and offers it on each platform; a Weibo share reports it failed. */
    @Test
    public void inviteOpensShareSheet() {
        Session.logInMerchant();
        Activity home = Ui.homeTab(HomeTab.Me);
        // The invite is fetched before the sheet opens, so the sheet is waited for rather than
        // checked at once.
        Ui.tap(home, R.id.getuser);
        Ui.waitFor("share sheet", () -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        Dialog sheet = Ui.dialog();
        assertTrue(Ui.texts(sheet.getWindow().getDecorView()).contains(
                "Share your invite code PAWS88: you get points when a shop you invite is verified."));
        // All four platform buttons must show on the sheet.
        for (int id : new int[] {R.id.share_to_wechat, R.id.share_to_moments, R.id.share_to_weibo, R.id.share_to_qq}) {
            assertTrue(sheet.findViewById(id).isShown());
        }
        sheet.findViewById(R.id.share_to_weibo).performClick();
        // Lets the share attempt finish before checking that the sheet closed and the failure
        // toast appeared.
        Host.run(200);
        assertFalse(sheet.isShowing());
        assertEquals("Share failed", ShadowToast.getTextOfLatestToast());
    }

    /** J54: a shop not yet verified is asked to verify first; one under review is sent to its status. */
    @Test
    public void inviteNeedsAVerifiedShop() {
        // This account has no application, so its dialog offers the verification form.
        Session.logIn("13800000002", "shop1234");
        Activity home = Ui.homeTab(HomeTab.Me);
        Ui.tap(home, R.id.getuser);
        assertTrue(Ui.texts(Ui.dialog().getWindow().getDecorView())
                .contains("Inviting other shops is open to verified shops only."));
        // Ui.tap with a label taps the dialog's view that shows that text.
        Ui.tap(Ui.dialog().getWindow().getDecorView(), "Verify my shop");
        Ui.waitForScreen(BusinessAuthenActivity.class);

        // Host.reset comes before the second login, so the second half does not start among the
        // first account's screens.
        Host.reset();
        // A shop under review gets a different dialog, which leads to its status page rather than
        // to the form.
        Session.logIn("13800000004", "shop1234");
        Ui.tap(Ui.homeTab(HomeTab.Me), R.id.getuser);
        Ui.tap(Ui.dialog().getWindow().getDecorView(), "See my verification");
        Ui.waitForScreen(AuthenResultActivity.class);
    }

    /** J55: the invited shops with their status; a row's reward button shows the reward. */
    @Test
    public void invitedShopsAndReward() {
        Session.logInMerchant();
        Activity list = Ui.tap(Ui.homeTab(HomeTab.Me), R.id.user_invite_list);
        assertEquals(InviteUserListActivity.class, list.getClass());
        Ui.waitForTexts(list, "Shops I invited (2)", "Sunny Pets", "Verified: reward received",
                "Bark Avenue", "Waiting for verification");
        // The row is found by its text, so the order of the rows does not matter.
        row(list, "Sunny Pets").findViewById(R.id.look_reward).performClick();
        Dialog reward = Ui.dialog();
        assertTrue(reward instanceof InviteRewardDialog);
        assertTrue(Ui.texts(reward.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("Invite reward", "200 points added to your score")));
        // The cancel button alone closes the reward dialog.
        reward.findViewById(R.id.cancel).performClick();
        assertFalse(reward.isShowing());
    }

    /** J55: when an invited shop is approved the inviter gets the reward in its score. */
    @Test
    public void approvedInviteeRewardsInviter() {
        // Approval comes before the merchant logs in, so the invite list and the score load with
        // the new state.
        AuthenRoutes.review("13800000004", true, null);
        Session.logInMerchant();
        Activity list = Ui.tap(Ui.homeTab(HomeTab.Me), R.id.user_invite_list);
        Ui.waitForTexts(list, "Bark Avenue");
        View bark = row(list, "Bark Avenue");
        // The row now shows the reward as received, and the score records below gain the same 200
        // points.
        assertTrue(Ui.texts(bark).contains("Verified: reward received"));

        Activity records = Ui.tap(Ui.homeTab(HomeTab.Me), R.id.total_score);
        assertEquals(ScoreListActivity.class, records.getClass());
        Ui.waitForTexts(records, "Invite reward: Bark Avenue", "+200");
    }

    /** The list row (its whole item view) that shows the text. */
    private static View row(Activity list, String text) {
        // This list is a PullToRefreshPageLoadRecyclerView; getRecyclerView gives the inner list
        // whose children are the rows.
        android.support.v7.widget.RecyclerView recycler = ((com.pritavel.pet.uiwidget.ptr.PullToRefreshPageLoadRecyclerView)
                list.findViewById(R.id.refresh_recyclerview)).getRecyclerView();
        // Only children that are laid out are searched, so a row scrolled out of view fails the
        // same way as a missing one.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (Ui.texts(recycler.getChildAt(i)).contains(text)) {
                return recycler.getChildAt(i);
            }
        }
        // Thrown as an AssertionError so that a missing row fails the test with its text.
        throw new AssertionError("no row " + text);
    }
}
