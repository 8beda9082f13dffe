/*
 * Drives the search screen reached from the Group home tab. It covers the server's hot words,
 * tapping one, typing a keyword and sending it through the keyboard's search action, sorting by
 * price, and the recent-search list shown when the screen is opened again. A separate test checks
 * that a blank keyword only toasts. Both tests start from searchPage, which checks that the search
 * screen opened.
 */
package com.pritavel.shop.catalogue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.search.activity.SearchActivity;
import com.pritavel.shop.activities.common.activity.HomeTab;
import com.pritavel.shop.host.AppTest;
import com.pritavel.shop.host.Host;
import com.pritavel.shop.host.Ui;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J13 search: hot words and history, sortable results; a blank keyword only toasts. */
public class SearchTest extends AppTest {

    private static Activity searchPage() {
        Activity home = Ui.homeTab(HomeTab.Group);
        Ui.tap(home, "Search products");
        Activity search = Host.current();
        assertEquals(SearchActivity.class, search.getClass());
        return search;
    }

    /**
     * The server's hot words show; tapping one searches it; a typed keyword lists its matches, which
     * the price tab sorts high to low; both keywords are recent searches the next time.
     */
    @Test
    public void hotWordsHistoryAndSortedResults() {
        Activity search = searchPage();
        Ui.waitForTexts(search, "Dog food", "Cat litter", "Treats", "Chew toy");
        Ui.tap(search, "Treats");
        Ui.waitForTexts(search, "Freeze-dried Beef Treats 100g");
        EditText input = (EditText) search.findViewById(R.id.search_input);
        // Tapping the hot word also puts it into the input, where it is checked as the current
        // keyword.
        assertEquals("Treats", input.getText().toString());

        input.setText("dog food");
        // Calling onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key, and
        // this is how the typed keyword is sent.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.waitForTexts(search, "Salmon Adult Dog Food 2kg", "Lamb and Rice Dog Food");
        Ui.tap(search, "Price");
        // High to low puts Lamb and Rice before Salmon in the order of texts in the view. The >= 0
        // check stops a missing Lamb, whose index is -1, from passing as if it came first.
        assertTrue("sorted by price", Host.waitUntil(() -> {
            List<String> texts = Ui.texts(search.getWindow().getDecorView());
            return texts.indexOf("Lamb and Rice Dog Food") >= 0
                    && texts.indexOf("Lamb and Rice Dog Food") < texts.indexOf("Salmon Adult Dog Food 2kg");
        }, 10000));

        Host.back();
        Activity again = Host.current();
        Ui.tap(again, "Search products");
        // Both the tapped hot word and the typed keyword must appear, and they are looked up only
        // inside the recent-search layout so the hot word list's own Treats cannot satisfy the
        // check.
        Ui.waitForTexts(Host.current().findViewById(R.id.recently_search_layout), "dog food", "Treats");
    }

    /** A blank keyword toasts and stays on the hot words page. */
    @Test
    public void blankKeywordOnlyToasts() {
        Activity search = searchPage();
        Ui.waitForTexts(search, "Treats");
        EditText input = (EditText) search.findViewById(R.id.search_input);
        // A keyword of spaces only counts as blank: the toast is read at once without waiting, and
        // no search is made.
        input.setText("   ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Please enter something to search for", ShadowToast.getTextOfLatestToast());
        TextView hot = Ui.find(search.getWindow().getDecorView(), "Treats");
        // The hot word is still shown, which means the page did not switch to results.
        assertTrue(hot != null && hot.isShown());
    }
}
