package com.pritavel.shop.catalogue;

import android.app.Activity;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pritavel.shop.R;

import com.pritavel.shop.activities.shopping.sort.activity.BrandActivity;
import com.pritavel.shop.activities.shopping.sort.activity.ThirdCategoryActivity;
import com.pritavel.shop.activities.shopping.template.activity.ProductSpecialActivity;
import com.pritavel.shop.activities.common.activity.HomeTab;
import com.pritavel.shop.host.AppTest;
import com.pritavel.shop.host.Host;
import com.pritavel.shop.host.Session;
import com.pritavel.shop.host.Ui;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J10 the Category tab, J11 a third-level category page, J12 a brand's page. */
public class CategoryTest extends AppTest {

    /** J10: the first level, the chosen category's second level with its brands; another first level loads its own. */
    @Test
    public void categoryTabShowsLevelsAndBrands() {
        Activity home = Ui.homeTab(HomeTab.Group);
        Ui.waitForTexts(home, "Dog", "Cat", "Dog food", "Toys and bowls", "Northpaw", "Tailwag");
        Ui.tap(home, "Cat");
        Ui.waitForTexts(home, "Cat food", "Litter and care", "Meowfeast", "CleanDen");
    }

    /** J10 rule: a first level that only opens a page leaves the highlight on the category shown, which stays tappable. */
    @Test
    public void pageOnlyCategoryKeepsTheHighlight() {
        Activity home = Ui.homeTab(HomeTab.Group);
        Ui.waitForTexts(home, "Dog food");
        assertEquals(ProductSpecialActivity.class, Ui.tap(home, "Spring fair").getClass());
        Host.back();
        assertTrue(Ui.find(home.getWindow().getDecorView(), "Dog").isSelected());
        assertFalse(Ui.find(home.getWindow().getDecorView(), "Spring fair").isSelected());
    }

    /**
     * J11: a second-level cell opens its third-level page: tabs and the first tab's products, which
     * the price tab sorts high to low; a row's cart button adds the product and the bar's count follows;
     * the popup of all third-level categories switches the page.
     */
    @Test
    public void thirdLevelPageListsSortsAndAdds() {
        Session.logInMerchant();
        Activity home = Ui.homeTab(HomeTab.Group);
        Ui.tap(home, "Dog food");
        Activity page = Host.current();
        assertEquals(ThirdCategoryActivity.class, page.getClass());
        Ui.waitForTexts(page, "Dog food", "Dry food", "Wet food", "Treats", "Salmon Adult Dog Food 2kg", "Lamb and Rice Dog Food");
        List<String> before = Ui.texts(page.getWindow().getDecorView());
        assertTrue(before.indexOf("Salmon Adult Dog Food 2kg") < before.indexOf("Lamb and Rice Dog Food"));
        Ui.tap(page, "Price");
        assertTrue("sorted by price", Host.waitUntil(() -> {
            List<String> texts = Ui.texts(page.getWindow().getDecorView());
            return texts.indexOf("Lamb and Rice Dog Food") >= 0
                    && texts.indexOf("Lamb and Rice Dog Food") < texts.indexOf("Salmon Adult Dog Food 2kg");
        }, 10000));

        Ui.tap(page, "Wet food");
        Ui.inRow(page.getWindow().getDecorView(), "Chicken Wet Dog Food 400g", R.id.go).performClick();
        Ui.tap(Ui.waitForDialog("Add to shopping cart"), "Add to shopping cart");
        TextView count = (TextView) page.findViewById(R.id.cart_count);
        assertTrue("cart count 1", Host.waitUntil(() -> count.isShown() && "1".equals(count.getText().toString()), 10000));

        page.findViewById(R.id.type_more).performClick();
        PopupWindow popup = Shadows.shadowOf(Host.app()).getLatestPopupWindow();
        Ui.tap(popup.getContentView(), "Treats");
        Ui.waitForTexts(page, "Freeze-dried Beef Treats 100g");
    }

    /** J12: a brand cell opens the brand's page with its tips and products. */
    @Test
    public void brandPageListsTheBrandsProducts() {
        Activity home = Ui.homeTab(HomeTab.Group);
        Ui.tap(home, "Northpaw");
        Activity page = Host.current();
        assertEquals(BrandActivity.class, page.getClass());
        Ui.waitForTexts(page, "Northpaw", "Northpaw ships from its own warehouse within 24 hours.",
                "Salmon Adult Dog Food 2kg", "Freeze-dried Beef Treats 100g");
    }
}
