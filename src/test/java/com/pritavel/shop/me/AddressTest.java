/*
 * Checks the address list and the address form through the app's screens. openList logs in, opens
 * the list from the Me tab and waits for the two addresses the host serves; row turns a list
 * position into a child view, field reaches the text inside the form's wrapped fields, and save
 * taps the form's header button and runs the host. Form tests go list → form → back to the list,
 * so the list's refreshed rows show what was saved or deleted.
 */
package com.pritavel.shop.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.pritavel.pet.model.account.MYAddress;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.address.activity.AddressActivity;
import com.pritavel.shop.activities.account.address.activity.AddressListActivity;
import com.pritavel.shop.activities.common.activity.HomeTab;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.basemodule.uiwidget.MYDeleteEditText;
import com.pritavel.shop.host.AppTest;
import com.pritavel.shop.host.Host;
import com.pritavel.shop.host.Session;
import com.pritavel.shop.host.Ui;
import com.pritavel.shop.modules.widget.CommonHeader;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J47 the address list (from the Me tab; picking for a caller; search; delete), J48 the address form. */
public class AddressTest extends AppTest {

    /**
     * Rows show province, city, district, street and detail joined with no separators, as in
     * "GuangdongShenzhenNanshanYuehai Street3 Coast Avenue".
     */
    private static final String SHEKOU = "GuangdongShenzhenNanshanShekou Street12 Harbour Road";
    private static final String SANLITUN = "BeijingBeijing CityChaoyangSanlitun Street8 Gongti North Road";

    /**
     * Li Lei's address comes first as the default; both addresses must be shown before a test
     * starts.
     */
    private Activity openList() {
        Session.logInMerchant();
        Activity list = Ui.tap(Ui.homeTab(HomeTab.Me), R.id.address);
        assertEquals(AddressListActivity.class, list.getClass());
        Ui.waitForTexts(list, "Li Lei", "13800000000", SHEKOU, "Han Meimei", "13900000001", SANLITUN);
        return list;
    }

    /**
     * A ListView only has children for rows on screen, so the position minus the first visible
     * position gives the child index; with the list at its top, position 1 is child 1.
     */
    private static View row(Activity list, int position) {
        ListView listView = (ListView) list.findViewById(R.id.address_list);
        return listView.getChildAt(position - listView.getFirstVisiblePosition());
    }

    /** J47: the Me tab's address row lists the addresses, the default first and marked; a row's delete removes it on the server. */
    @Test
    public void listShowsAddressesAndDeletesOne() {
        Activity list = openList();
        // The mark is shown only on the default address.
        assertTrue(row(list, 0).findViewById(R.id.morem).isShown());
        assertFalse(row(list, 1).findViewById(R.id.morem).isShown());

        row(list, 1).findViewById(R.id.delete_address).performClick();
        // Confirms the delete dialog; the row goes only after the server's answer.
        Ui.answer(true);
        Ui.waitFor("second address gone", () -> !Host.visibleTexts(list).contains("Han Meimei"));
        Ui.waitForTexts(list, "Li Lei", SHEKOU);
    }

    /** J47: opened to pick (as checkout does), a row's button sends that address back and closes the list. */
    @Test
    public void pickingSendsTheChosenAddressBack() {
        Session.logInMerchant();
        Activity caller = Ui.homeTab(HomeTab.Me);
        MYAddress current = new MYAddress();
        current.id = "1";
        // The list opens for picking with address "1" as the current one.
        ActivityNavigator.openAddressList(caller, current, false, true);
        // Runs the host and returns the screen then on top.
        Activity list = Host.run(200);
        Ui.waitForTexts(list, "Han Meimei");
        // When picking, a row's edit button returns that address instead of opening the form.
        row(list, 1).findViewById(R.id.edit_address).performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The picked address is returned as a serializable under "ADDRESS".
        MYAddress picked = (MYAddress) shadowOf(list).getResultIntent().getSerializableExtra("ADDRESS");
        assertEquals("2", picked.id);
        assertEquals("Han Meimei", picked.name);
    }

    /** J47: search shows the addresses that match; an empty keyword is refused with a tip; leaving search shows all again. */
    @Test
    public void searchFiltersTheList() {
        Activity list = openList();
        list.findViewById(R.id.search).performClick();
        assertTrue(list.findViewById(R.id.header2).isShown());
        EditText input = (EditText) list.findViewById(R.id.search_input);
        // A keyword of spaces only counts as empty and gets the tip.
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Please enter something to search for", ShadowToast.getTextOfLatestToast());

        input.setText("Chaoyang");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits until Han Meimei shows and Li Lei is gone, since the results arrive after a
        // request.
        Ui.waitFor("only the Beijing address", () -> Host.visibleTexts(list).contains("Han Meimei")
                && !Host.visibleTexts(list).contains("Li Lei"));

        // Leaving search shows every address again.
        list.findViewById(R.id.back2).performClick();
        Ui.waitForTexts(list, "Li Lei", "Han Meimei");
    }

    /** J48: a new address with the four region pickers; the list then shows it with its decoded mobile. */
    @Test
    public void addAddressWithRegionPickers() {
        Activity list = openList();
        list.findViewById(R.id.address_add).performClick();
        // The add button opens the form; running the host lets it appear on top.
        Activity form = Host.run(200);
        assertEquals(AddressActivity.class, form.getClass());
        Ui.waitForTexts(form, "New address", "An ID number is needed only for cross-border orders, for customs clearance.");

        field(form, R.id.add_et_name).setText("Zhang Wei");
        field(form, R.id.add_et_mobile).setText("13700000007");
        // The province field starts a chain of dialogs: each pick opens the next level, province,
        // city, district, street.
        field(form, R.id.add_tv_province).performClick();
        Ui.pickInDialog("Guangdong");
        Ui.pickInDialog("Shenzhen");
        Ui.pickInDialog("Nanshan");
        Ui.pickInDialog("Yuehai Street");
        // The fourth pick fills the town field.
        assertEquals("Yuehai Street", field(form, R.id.add_tv_town).getText().toString());
        field(form, R.id.add_et_address).setText("3 Coast Avenue");
        save(form);

        Ui.waitFor("form closed", form::isFinishing);
        assertEquals("Address saved", ShadowToast.getTextOfLatestToast());
        // The reloaded list shows the new address joined as its other rows are.
        Ui.waitForTexts(list, "Zhang Wei", "13700000007", "GuangdongShenzhenNanshanYuehai Street3 Coast Avenue");
    }

    /** J48: each missing field gets its message, in the form's order, and a lower region waits for the one above. */
    @Test
    public void formRefusesMissingFields() {
        Activity list = openList();
        list.findViewById(R.id.address_add).performClick();
        Activity form = Host.run(200);

        // Messages follow the form's order: name, mobile, 11 digits ("1370000000" has ten),
        // province, city, street address.
        save(form);
        assertEquals("Please enter the consignee's name", ShadowToast.getTextOfLatestToast());
        field(form, R.id.add_et_name).setText("Zhang Wei");
        save(form);
        assertEquals("Please enter a mobile number", ShadowToast.getTextOfLatestToast());
        field(form, R.id.add_et_mobile).setText("1370000000");
        save(form);
        assertEquals("The mobile number must have 11 digits", ShadowToast.getTextOfLatestToast());
        field(form, R.id.add_et_mobile).setText("13700000007");
        save(form);
        assertEquals("Please choose a province", ShadowToast.getTextOfLatestToast());

        // Tapping city before a province repeats the province tip and opens no dialog.
        field(form, R.id.add_tv_city).performClick();
        assertEquals("Please choose a province", ShadowToast.getTextOfLatestToast());
        field(form, R.id.add_tv_province).performClick();
        Ui.pickInDialog("Zhejiang");
        // Cancelling after the province leaves the city empty, so the next save asks for a city.
        Ui.dialog().findViewById(R.id.button_dialog_negative).performClick();
        save(form);
        assertEquals("Please choose a city", ShadowToast.getTextOfLatestToast());
        // Starting from the city field the chain has three levels: city, district, street.
        field(form, R.id.add_tv_city).performClick();
        Ui.pickInDialog("Hangzhou");
        Ui.pickInDialog("Xihu");
        Ui.pickInDialog("Lingyin Street");
        save(form);
        assertEquals("Please enter the street address", ShadowToast.getTextOfLatestToast());
        // A refused save leaves the form open.
        assertFalse(form.isFinishing());
    }

    /** J48: an address opens filled in (mobile decoded); a change (made the default) is saved; the form's delete removes it. */
    @Test
    public void editThenDeleteAnAddress() {
        Activity list = openList();
        // Outside picking mode the edit button opens the form.
        row(list, 1).findViewById(R.id.edit_address).performClick();
        Activity form = Host.run(200);
        Ui.waitForTexts(form, "Edit address");
        assertEquals("Han Meimei", field(form, R.id.add_et_name).getText().toString());
        assertEquals("13900000001", field(form, R.id.add_et_mobile).getText().toString());
        assertEquals("Beijing", field(form, R.id.add_tv_province).getText().toString());
        // The toggle after this line makes the address the default.
        field(form, R.id.add_et_address).setText("9 Workers Stadium Road");
        ((ToggleButton) form.findViewById(R.id.switchBtn_moren)).performClick();
        save(form);
        Ui.waitFor("form closed", form::isFinishing);
        assertEquals("Address changed", ShadowToast.getTextOfLatestToast());
        // now the default, it comes first with the mark
        Ui.waitFor("changed address first", () -> Ui.texts(row(list, 0)).contains(
                "BeijingBeijing CityChaoyangSanlitun Street9 Workers Stadium Road"));
        // As the default, the changed address moves to row 0 and carries the mark.
        assertTrue(row(list, 0).findViewById(R.id.morem).isShown());
        assertFalse(row(list, 1).findViewById(R.id.morem).isShown());

        row(list, 0).findViewById(R.id.edit_address).performClick();
        Activity again = Host.run(200);
        // The form's own delete, confirmed, removes the address and closes the form.
        again.findViewById(R.id.delete_btn_add).performClick();
        Ui.answer(true);
        Ui.waitFor("form closed", again::isFinishing);
        assertEquals("Address deleted", ShadowToast.getTextOfLatestToast());
        Ui.waitFor("address gone", () -> !Host.visibleTexts(list).contains("Han Meimei"));
    }

    /**
     * Form fields are MYDeleteEditText wrappers; text and clicks go to the EditText inside.
     */
    private static EditText field(Activity form, int id) {
        return ((MYDeleteEditText) form.findViewById(id)).getEditText();
    }

    /**
     * Runs the host 200 ms so the toast and any save request show before the caller asserts.
     */
    private static void save(Activity form) {
        ((CommonHeader) form.findViewById(R.id.commonHeader)).getRightButton().performClick();
        Host.run(200);
    }
}
