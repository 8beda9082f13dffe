/*
 * Drives the shop verification flow through its screens under Robolectric. The helpers build on
 * one another: toFirstStep logs in and opens step one from the Me tab's status page, toPetShopForm
 * moves on to step two's pet shop form, and toContactStep fills that form and its photos to reach
 * step three. Each test starts from the step it checks. No photo is really picked or taken:
 * pickPhotos and takePhoto catch the intent a slot starts and hand a result straight back to the
 * step, using files that image writes into the TemporaryFolder. AuthenRoutes.review gives an
 * application its verdict, which the status page then shows.
 */
package com.pritavel.shop.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.authen.activity.AuthenResultActivity;
import com.pritavel.shop.activities.account.authen.activity.BusinessAuthenActivity;
import com.pritavel.shop.activities.account.authen.activity.BusinessAuthenFourActivity;
import com.pritavel.shop.activities.account.authen.activity.BusinessAuthenThreeActivity;
import com.pritavel.shop.activities.account.authen.activity.BusinessAuthenTwoActivity;
import com.pritavel.shop.activities.activity.CameraActivity;
import com.pritavel.shop.activities.activity.MultiImageActivity;
import com.pritavel.shop.activities.common.activity.HomeTab;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.basemodule.activity.MYXiaoNengActivity;
import com.pritavel.shop.host.AppTest;
import com.pritavel.shop.host.Gallery;
import com.pritavel.shop.host.Host;
import com.pritavel.shop.host.Session;
import com.pritavel.shop.host.Ui;

import app.album.model.Photo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import standin.backend.AuthenRoutes;

/** J56 applying for shop verification in four steps, J57 the verification status, change, customer service. */
public class AuthenTest extends AppTest {

    /**
     * The account used for a fresh application: it is the login, the phone entered on the contact
     * step, and the account that applyInFourStepsThenReview later reviews.
     */
    private static final String NEW_SHOP = "13800000002";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** From the Me tab's verification row: the status page, then step one's button. */
    private Activity toFirstStep(String mobile) {
        // Every shop account here logs in with the same password. What the status page shows
        // depends only on which mobile logs in.
        Session.logIn(mobile, "shop1234");
        // Ui.tap hands back the screen the tap opened, so the class check below fails if the
        // verification row leads anywhere else.
        Activity result = Ui.tap(Ui.homeTab(HomeTab.Me), R.id.business_authen);
        assertEquals(AuthenResultActivity.class, result.getClass());
        // These texts only hold for an account with no application. That is why callers pass
        // NEW_SHOP and not the account that has already applied.
        Ui.waitForTexts(result, "Not verified", "Verify your shop to see prices and buy.", "Verify my shop");
        // The click only requests the next screen. Host.run hands back the screen then in front,
        // so the class check is made on its result.
        result.findViewById(R.id.goto_authen).performClick();
        Activity step1 = Host.run(200);
        // A failed check here stops every test built on this helper before it reaches its own
        // assertions.
        assertEquals(BusinessAuthenActivity.class, step1.getClass());
        return step1;
    }

    /** Step two of a pet shop with its fields filled (no photos yet). */
    private Activity toPetShopForm() {
        Activity step1 = toFirstStep(NEW_SHOP);
        // Pet shop is the default choice, so pressing next without touching the radio group leads
        // to the pet shop form.
        assertTrue(((RadioButton) step1.findViewById(R.id.business_type_pet_shop)).isChecked());
        step1.findViewById(R.id.next_step).performClick();
        Activity step2 = Host.run(200);
        assertEquals(BusinessAuthenTwoActivity.class, step2.getClass());
        // Step two holds one form per shop type, and only the chosen type's form is shown, as the
        // two checks below assert.
        View form = step2.findViewById(R.id.sub_pet_shop);
        assertTrue(form.isShown());
        assertFalse(step2.findViewById(R.id.sub_data_distributor).isShown());
        // the step bar marks type and details as reached
        ViewGroup steps = (ViewGroup) form.findViewById(R.id.authen_step);
        // Index 1 selected and index 2 not pins the bar to exactly the second step; a bar that
        // marked one step ahead would fail here.
        assertTrue(steps.getChildAt(1).isSelected());
        assertFalse(steps.getChildAt(2).isSelected());
        return step2;
    }

    /** Step three, reached from a filled pet shop form with a licence and two shop photos. */
    private Activity toContactStep(String inviteCode) throws Exception {
        Activity step2 = toPetShopForm();
        View form = step2.findViewById(R.id.sub_pet_shop);
        // inviteCode may be empty, as contactStepChecks passes it, so an empty code must not block
        // the way to step three.
        fillPetShop(form, inviteCode);
        // Both shop photos come back in one result through the first slot; the status page's
        // shop_pic_2 check later depends on the second one.
        pickPhotos(step2, form.findViewById(R.id.shop_pic_1), image("shop1.png"), image("shop2.png"));
        // The licence slot opens the camera rather than the gallery, so it goes through takePhoto.
        takePhoto(step2, form.findViewById(R.id.shop_id_pic), image("licence.png"));
        form.findViewById(R.id.next_step).performClick();
        // Leaving step two can wait on the server's check of the invite code (see
        // petShopFormChecks). The test therefore waits for step three rather than running for a
        // fixed time.
        return Ui.waitForScreen(BusinessAuthenThreeActivity.class);
    }

    /** J56: type, details with uploaded photos and an invite code, contact and region, submit; the application then waits for review. */
    @Test
    public void applyInFourStepsThenReview() throws Exception {
        // This invite code is one the server accepts, unlike the one refused in petShopFormChecks;
        // it shows again on the status page below.
        Activity step3 = toContactStep("PAWS88");
        fillContact(step3);
        step3.findViewById(R.id.post_authen).performClick();
        Activity step4 = Ui.waitForScreen(BusinessAuthenFourActivity.class);
        Ui.waitForTexts(step4, "Under review", "We will review your shop within 1-3 working days.");

        // The status is reopened from the Me tab rather than read off step four, so what shows is
        // what the server stored for the application.
        Activity status = Ui.tap(Ui.homeTab(HomeTab.Me), R.id.business_authen);
        // The long address is the four region names picked in fillContact joined with no
        // separator, followed by the street address.
        Ui.waitForTexts(status, "Under review", "Shop type: Pet shop", "Paw Palace", "Chen Jie", "Pet food and toys",
                "GuangdongShenzhenNanshanShekou Street1 Market Street", "PAWS88");
        assertTrue("licence uploaded", status.findViewById(R.id.shop_id_pic).isShown());
        assertTrue("shop photos uploaded", status.findViewById(R.id.shop_pic_2).isShown());
        // An application under review does not count as verified; isAuthPassed only turns true
        // after the approval below.
        assertFalse(CurrentUserApi.isAuthPassed());

        // review takes the mobile, whether it is approved, and a reason. The reason is null here
        // because only a refusal shows one.
        AuthenRoutes.review(NEW_SHOP, true, null);
        Activity verified = Ui.tap(Ui.homeTab(HomeTab.Me), R.id.business_authen);
        Ui.waitForTexts(verified, "Verified", "Your shop has been verified: prices and buying are open to you.", "INV10002");
        // Polled with waitFor rather than asserted once, so the flag has time to change after the
        // status page has loaded.
        Ui.waitFor("user verified", CurrentUserApi::isAuthPassed);
    }

    /** J56: the invite code's help; the pet shop form names the first missing field; a wrong invite code is refused by the server. */
    @Test
    public void petShopFormChecks() throws Exception {
        Activity step2 = toPetShopForm();
        View form = step2.findViewById(R.id.sub_pet_shop);
        form.findViewById(R.id.invited_code_help).performClick();
        // getLatestDialog is null until some dialog has been shown, so it is checked before its
        // window is read.
        Ui.waitFor("invite code help", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(
                "Enter the invite code of the verified shop that invited you; it gets a reward once your shop is verified."));
        // Dismissed so that the clicks below reach the form and not the dialog.
        ShadowDialog.getLatestDialog().dismiss();

        View next = form.findViewById(R.id.next_step);
        // The form checks its fields in a fixed order and toasts only the first one missing. Each
        // round fills that field and clicks again, so a change to the app's order changes which
        // toast each round expects.
        next.performClick();
        assertEquals("Please enter the shop's name", ShadowToast.getTextOfLatestToast());
        edit(form, R.id.shop_name).setText("Paw Palace");
        next.performClick();
        assertEquals("Please enter the owner's name", ShadowToast.getTextOfLatestToast());
        edit(form, R.id.shop_owner_name).setText("Chen Jie");
        next.performClick();
        assertEquals("Please enter your business scope", ShadowToast.getTextOfLatestToast());
        edit(form, R.id.shop_scope).setText("Pet food and toys");
        next.performClick();
        assertEquals("Please add at least one photo of your shop", ShadowToast.getTextOfLatestToast());
        // One photo is enough to pass the photo check; after it, only the server's check of the
        // invite code is left.
        pickPhotos(step2, form.findViewById(R.id.shop_pic_1), image("shop1.png"));
        edit(form, R.id.invited_code).setText("NOPE42");
        // The local checks all pass now. The refusal comes from the server asynchronously, hence
        // waitFor rather than assertEquals.
        next.performClick();
        Ui.waitFor("code refused", () -> "The invite code is not valid".equals(ShadowToast.getTextOfLatestToast()));
        // Runs on long enough for any late screen change to happen, then asserts that step two is
        // still in front.
        Host.run(300);
        assertEquals(step2, Host.current());
    }

    /** J56: the contact step names the first missing field and wants the region from the top down. */
    @Test
    public void contactStepChecks() throws Exception {
        // An empty invite code: this reaching step three shows the code is optional.
        Activity step3 = toContactStep("");
        View post = step3.findViewById(R.id.post_authen);
        post.performClick();
        assertEquals("Please enter a contact name", ShadowToast.getTextOfLatestToast());
        edit(step3, R.id.contact_name).setText("Chen Jie");
        // The phone is filled together with the name, so the next toast proves that both passed.
        edit(step3, R.id.phone_number).setText(NEW_SHOP);
        post.performClick();
        assertEquals("Please enter a WeChat ID", ShadowToast.getTextOfLatestToast());
        edit(step3, R.id.contact_wexin).setText("pawpalace");
        // The region has to be chosen from the top down. Tapping the town field before any
        // province only toasts the province prompt.
        step3.findViewById(R.id.town).performClick();
        assertEquals("Please choose a province", ShadowToast.getTextOfLatestToast());
        // Submitting without a region gives the same prompt, so the region is checked before the
        // street address.
        post.performClick();
        assertEquals("Please choose a province", ShadowToast.getTextOfLatestToast());
        step3.findViewById(R.id.province).performClick();
        // Each pick answers one level's dialog: province, city, district, then street. The next
        // pickInDialog answers the dialog the previous pick leads to.
        Ui.pickInDialog("Beijing");
        Ui.pickInDialog("Beijing City");
        Ui.pickInDialog("Chaoyang");
        Ui.pickInDialog("Jianwai Street");
        // With the region complete, the street address is the only field still empty, and the step
        // stays open.
        post.performClick();
        assertEquals("Please enter the street address", ShadowToast.getTextOfLatestToast());
        assertEquals(step3, Host.current());
    }

    /** J57: a refused application shows the reason and can be changed and sent again; customer service opens the chat. */
    @Test
    public void refusedApplicationIsChangedAndResent() throws Exception {
        // The verdict is given before login, so the status page loads as refused, with this
        // reason, on first opening.
        AuthenRoutes.review("13800000004", false, "The ID card photo is missing.");
        Session.logIn("13800000004", "shop1234");
        Activity status = Ui.tap(Ui.homeTab(HomeTab.Me), R.id.business_authen);
        Ui.waitForTexts(status, "Not approved", "The ID card photo is missing.", "Shop type: Distributor", "Bark Avenue", "Change");

        // The chat screen only needs to open. Host.back returns to the status page that the rest
        // of the test uses.
        status.findViewById(R.id.contact_online_customer_service).performClick();
        Ui.waitForScreen(MYXiaoNengActivity.class);
        Host.back();

        // Change reopens step one with the earlier application's type, distributor, already
        // selected instead of the pet shop default.
        Ui.tap(status, "Change");
        Activity step1 = Host.current();
        assertEquals(BusinessAuthenActivity.class, step1.getClass());
        assertTrue(((RadioButton) step1.findViewById(R.id.business_type_distributor)).isChecked());
        step1.findViewById(R.id.next_step).performClick();
        Activity step2 = Host.run(200);
        View form = step2.findViewById(R.id.sub_data_distributor);
        assertTrue(form.isShown());
        // The distributor form is filled in from the earlier application. The invite code field is
        // disabled, so a changed application keeps its code.
        assertEquals("Bark Avenue", edit(form, R.id.distributor_name).getText().toString());
        assertFalse("the invite code stays", edit(form, R.id.invited_code).isEnabled());
        // Only the fields not carried over are filled, along with a new ID photo.
        edit(form, R.id.distributor_link_address).setText("Online store");
        edit(form, R.id.distributor_scope).setText("Dog food");
        edit(form, R.id.id_number).setText("110101199003070000");
        takePhoto(step2, form.findViewById(R.id.shop_id_pic), image("id.png"));
        form.findViewById(R.id.next_step).performClick();
        Activity step3 = Ui.waitForScreen(BusinessAuthenThreeActivity.class);
        // Step three is filled in from the earlier application too; fillContact then overwrites
        // its fields.
        assertEquals("Zhao Min", edit(step3, R.id.contact_name).getText().toString());
        fillContact(step3);
        step3.findViewById(R.id.post_authen).performClick();
        Ui.waitForScreen(BusinessAuthenFourActivity.class);

        Activity again = Ui.tap(Ui.homeTab(HomeTab.Me), R.id.business_authen);
        // The resent application is under review again and shows the changed values rather than
        // the old ones.
        Ui.waitForTexts(again, "Under review", "Online store", "110101199003070000");
    }

    /**
     * Fills the text fields only; photos go through pickPhotos and takePhoto. inviteCode is set as
     * given, empty included.
     */
    private static void fillPetShop(View form, String inviteCode) {
        edit(form, R.id.shop_name).setText("Paw Palace");
        edit(form, R.id.shop_owner_name).setText("Chen Jie");
        edit(form, R.id.shop_scope).setText("Pet food and toys");
        edit(form, R.id.invited_code).setText(inviteCode);
    }

    /**
     * The region is picked top down in four dialogs before the street address, the order that
     * contactStepChecks requires.
     */
    private static void fillContact(Activity step3) {
        edit(step3, R.id.contact_name).setText("Chen Jie");
        edit(step3, R.id.phone_number).setText(NEW_SHOP);
        edit(step3, R.id.contact_wexin).setText("pawpalace");
        step3.findViewById(R.id.province).performClick();
        Ui.pickInDialog("Guangdong");
        Ui.pickInDialog("Shenzhen");
        Ui.pickInDialog("Nanshan");
        Ui.pickInDialog("Shekou Street");
        edit(step3, R.id.detail_address).setText("1 Market Street");
    }

    /** Taps the photo slot; the gallery picker comes back with these photos, as the user picked them there. */
    private static void pickPhotos(Activity step, View slot, File... photos) {
        slot.performClick();
        // The slot's click only starts MultiImageActivity. The test takes that intent from the
        // application's shadow, which also proves the slot opened the gallery.
        Intent request = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(MultiImageActivity.class.getName(), request.getComponent().getClassName());
        ArrayList<Photo> picked = new ArrayList<>();
        for (File photo : photos) {
            // Each Photo is built from the file's absolute path.
            picked.add(new Photo(photo.getAbsolutePath()));
        }
        // receiveResult delivers the result to the step as if the picker had finished. The list
        // travels under "select_result", the key the step reads.
        shadowOf(step).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("select_result", picked));
        // Gives the step time to handle the result before the caller goes on.
        Host.run(100);
    }

    /** Taps the licence or ID slot; the camera screen comes back with this photo. */
    private static void takePhoto(Activity step, View slot, File photo) {
        slot.performClick();
        Intent request = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), request.getComponent().getClassName());
        // The camera's result carries only a path, under "PicturePath", and no image data.
        shadowOf(step).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("PicturePath", photo.getAbsolutePath()));
        Host.run(100);
    }

    /**
     * Casts to EditText, so an id that names another kind of view fails with ClassCastException.
     */
    private static EditText edit(View root, int id) {
        return (EditText) root.findViewById(id);
    }

    /**
     * An overload for Activity, because Activity and View share no type that declares
     * findViewById.
     */
    private static EditText edit(Activity activity, int id) {
        return (EditText) activity.findViewById(id);
    }

    private File image(String name) throws Exception {
        // Gallery.png is given the new file and a 400 by 400 size, and returns the File that the
        // photo helpers pass on by path.
        return Gallery.png(folder.newFile(name), 400, 400);
    }
}
