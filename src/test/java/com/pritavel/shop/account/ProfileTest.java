/*
 * Robolectric tests of ModifyUserInfoActivity, where a new avatar, nickname and gender are chosen
 * and saved. The Me tab and CurrentUserApi must then show them. The camera screen is not driven:
 * each test sets its result with a picture path in the PicturePath extra and finishes it, so the
 * profile gets the file as if one had been picked. A TemporaryFolder rule supplies a real PNG for
 * the upload. The second test passes a path with no file and checks that nothing is saved.
 */
package com.pritavel.shop.account;

import static com.pritavel.shop.host.Ui.dialog;
import static com.pritavel.shop.host.Ui.homeTab;
import static com.pritavel.shop.host.Ui.tap;
import static com.pritavel.shop.host.Ui.toast;
import static com.pritavel.shop.host.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.register.activity.ModifyUserInfoActivity;
import com.pritavel.shop.activities.activity.CameraActivity;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.host.AppTest;
import com.pritavel.shop.host.Gallery;
import com.pritavel.shop.host.Host;
import com.pritavel.shop.host.Session;
import com.pritavel.shop.host.Ui;
import com.pritavel.shop.activities.common.activity.HomeTab;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

import standin.backend.BackendServer;

/** J43 edit the profile: avatar (picked, then uploaded), nickname, gender. */
public class ProfileTest extends AppTest {

    /**
     * JUnit creates this folder before each test and deletes it after, so new_avatar.png never
     * carries over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Types into the nickname dialog on screen and taps its OK; returns the dialog. */
    private static Dialog enterNickname(String nickname) {
        // Works on whatever dialog is showing, so the caller must tap the name row first.
        Dialog input = dialog();
        // The text field is found by type, as the first EditText in the dialog's window.
        Ui.first(input.getWindow().getDecorView(), EditText.class).setText(nickname);
        ((AlertDialog) input).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog is returned even if it stays open, so after a refused nickname the caller can
        // check isShowing on it.
        Host.run(100);
        return input;
    }

    /** J43: Me tab -> the user -> new avatar, nickname and gender -> Save uploads the avatar; the Me tab shows the new profile. */
    @Test
    public void editProfileWithNewAvatar() throws Exception {
        Session.logInMerchant();
        Activity home = homeTab(HomeTab.Me);
        Activity profile = tap(home, R.id.user_info);
        assertEquals(ModifyUserInfoActivity.class, profile.getClass());
        assertTrue(Host.visibleTexts(profile).contains("Happy Paws"));

        // On the profile screen, user_info is the avatar row; tapping it opens CameraActivity to
        // pick a picture.
        Activity camera = tap(profile, R.id.user_info);
        assertEquals(CameraActivity.class, camera.getClass());
        // Gallery.png writes a 400 by 400 PNG into the new file, giving the upload an actual
        // image.
        File picture = Gallery.png(folder.newFile("new_avatar.png"), 400, 400);
        // The result must be set before finish, so the profile receives RESULT_OK together with
        // the picture path.
        camera.setResult(Activity.RESULT_OK, new Intent().putExtra("PicturePath", picture.getAbsolutePath()));
        camera.finish();
        Host.run(300);

        tap(profile, R.id.name);
        enterNickname("Paws Co");
        tap(profile, R.id.gender);
        ListView genders = (ListView) dialog().findViewById(R.id.listview_dialog);
        // Item 1 of the gender list is shown as Female and is stored as gender 2, as the checks
        // below show.
        genders.getOnItemClickListener().onItemClick(genders, null, 1, 1);
        assertTrue(Host.visibleTexts(profile).contains("Paws Co"));
        assertTrue(Host.visibleTexts(profile).contains("Female"));

        tap(profile, R.id.header_right_btn);
        // Save uploads the avatar as well as the profile; the screen closes only on success, and
        // the second test shows it stays open when the upload fails.
        waitFor("saved", profile::isFinishing);
        assertEquals(profile.getString(R.string.modifyusersuccs), toast());

        Activity me = homeTab(HomeTab.Me);
        waitFor("Me tab shows the new nickname", () -> Host.visibleTexts(me).contains("Paws Co"));
        assertEquals(Integer.valueOf(2), CurrentUserApi.getCurrentUser().gender);
        String icon = CurrentUserApi.getCurrentUser().getIcon();
        // The icon must be a URL under the backend's /upload/small/ path, which proves the saved
        // avatar is the uploaded copy and not the local file path.
        assertTrue(icon, icon.startsWith(BackendServer.get().baseUrl() + "/upload/small/"));
    }

    /** J43 rules: a nickname outside 2 to 10 characters keeps the dialog open; a failed upload saves nothing. */
    @Test
    public void nicknameLengthAndFailedUpload() {
        Session.logInMerchant();
        Activity profile = Host.open(new Intent(Host.app(), ModifyUserInfoActivity.class));
        tap(profile, R.id.name);
        // "P" is one character, below the 2 to 10 range, so the dialog stays open and the range
        // toast shows.
        Dialog input = enterNickname("P");
        assertEquals(profile.getString(R.string.modifyuserinfo_check_init_2_10), toast());
        assertTrue(input.isShowing());
        // A valid nickname closes the dialog returned above.
        enterNickname("Paws Co");
        assertFalse(input.isShowing());

        // Starts the camera directly for a result instead of tapping the avatar; Host.run(300)
        // returns the camera screen that opened.
        profile.startActivityForResult(new Intent(profile, CameraActivity.class), 10005);
        Activity camera = Host.run(300);
        // There is no file at this path, so the upload fails when Save is tapped.
        camera.setResult(Activity.RESULT_OK, new Intent().putExtra("PicturePath", "/nowhere/gone.png"));
        camera.finish();
        Host.run(300);
        tap(profile, R.id.header_right_btn);
        waitFor("upload failed", () -> profile.getString(R.string.modify_user_headimg_lose).equals(toast()));
        assertFalse(profile.isFinishing());
        // Logging in again reloads the user, and the old nickname proves that "Paws Co" was never
        // saved.
        Session.logInMerchant();
        assertEquals("Happy Paws", CurrentUserApi.getCurrentUser().nickname);
    }
}
