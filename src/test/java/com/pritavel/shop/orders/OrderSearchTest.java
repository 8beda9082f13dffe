/*
 * Robolectric tests of the order search screen, reached from the list header's second right
 * button. search types a word and does what the keyboard's search key does, then waits for the
 * pager's page to finish loading. Before any results appear, that same pager page shows the recent
 * searches. Each test opens the search screen again by going Back to the list. That is how it
 * shows that the history outlives the search activity, that matches ignore case, that blank words
 * are refused, and that a result deleted from the results leaves them.
 */
package com.pritavel.shop.orders;

import static com.pritavel.shop.host.Ui.answer;
import static com.pritavel.shop.host.Ui.page;
import static com.pritavel.shop.host.Ui.tap;
import static com.pritavel.shop.host.Ui.texts;
import static com.pritavel.shop.orders.OrderSteps.COMPLETED;
import static com.pritavel.shop.orders.OrderSteps.SHIPPED;
import static com.pritavel.shop.orders.OrderSteps.tapAction;
import static com.pritavel.shop.orders.OrderSteps.waitUntilLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.order.activity.OrderListActivity;
import com.pritavel.shop.activities.account.order.activity.OrderSearchActivity;
import com.pritavel.shop.host.AppTest;
import com.pritavel.shop.host.Host;
import com.pritavel.shop.host.Session;
import com.pritavel.shop.host.Ui;
import com.pritavel.shop.modules.widget.CommonHeader;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** J31: searching my orders by a word, with the recent searches kept on the phone. */
@Config(qualifiers = "h2000dp")
public class OrderSearchTest extends AppTest {

    /** The search screen, as the order list's search button opens it. */
    private static Activity openSearch(Activity orders) {
        ((CommonHeader) orders.findViewById(R.id.commonHeader)).getRightButton2().performClick();
        // Host.run returns the current activity after 300 ms have run, so the check catches a
        // click that opened nothing.
        Activity search = Host.run(300);
        assertEquals(OrderSearchActivity.class, search.getClass());
        return search;
    }

    /** The merchant's order list (from a wanchongpets://orderList link) and, over it, the search screen. */
    private static Activity openSearch() {
        Session.logInMerchant();
        return openSearch(Ui.openLink("wanchongpets://orderList"));
    }

    /** Taps the search box, types the word and presses the keyboard's search key; returns the page shown then. */
    private static View search(Activity search, String word) {
        EditText input = (EditText) search.findViewById(R.id.search_input);
        // The box is clicked before any text is set, and Host.run(100) lets whatever that click
        // triggers finish first.
        input.performClick();
        Host.run(100);
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.run(300);
        // After the search, the pager's current page is the results, no longer the history.
        View page = page(search, R.id.view_pager);
        waitUntilLoaded(page);
        return page;
    }

    /** J31: results match the word in product names (any case); the words come back as chips that search again. */
    @Test
    public void ordersAreFoundByWord() {
        Activity search = openSearch();
        View results = search(search, "salmon");
        assertTrue(texts(results).contains(COMPLETED));
        assertFalse(texts(results).contains(SHIPPED));
        // The upper-case word still finds "Freeze-dried Beef Treats", so matching ignores case. A
        // new search also replaces the earlier results.
        results = search(search, "TREATS");
        assertTrue(texts(results).contains(SHIPPED));
        assertFalse(texts(results).contains(COMPLETED));

        Activity orders = tap(search, "Back");
        assertEquals(OrderListActivity.class, orders.getClass());
        search = openSearch(orders);
        View words = page(search, R.id.view_pager);
        // The newest word comes first: "TREATS" was searched last, so it leads.
        assertEquals(Arrays.asList("Recent searches", "Clear history", "TREATS", "salmon"), texts(words));
        tap(words, "salmon");
        results = page(search, R.id.view_pager);
        waitUntilLoaded(results);
        assertTrue(texts(results).contains(COMPLETED));
        assertEquals("salmon", ((EditText) search.findViewById(R.id.search_input)).getText().toString());
    }

    /** J31: a blank word is refused, a word nothing matches says so, and the history can be cleared. */
    @Test
    public void blankWordsAndMissesAndClearedHistory() {
        Activity search = openSearch();
        EditText input = (EditText) search.findViewById(R.id.search_input);
        // A word of spaces only counts as blank. It is refused with a toast and never reaches the
        // history.
        input.setText("   ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Please enter something to search for", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Recent searches", "Clear history"), texts(page(search, R.id.view_pager)));

        View results = search(search, "poodle");
        // A search with no match is still kept in the history, as "poodle" shows after reopening.
        assertEquals(Collections.singletonList("No orders match your search"), texts(results));

        search = openSearch(tap(search, "Back"));
        View words = page(search, R.id.view_pager);
        assertTrue(texts(words).contains("poodle"));
        tap(words, "Clear history");
        // Clearing updates the open page at once, with no reopen needed.
        assertFalse(texts(words).contains("poodle"));
        // Reopening shows that the cleared history stayed cleared.
        search = openSearch(tap(search, "Back"));
        assertEquals(Arrays.asList("Recent searches", "Clear history"), texts(page(search, R.id.view_pager)));
    }

    /** J31: the results have the list's actions; a deleted order leaves them. */
    @Test
    public void resultsHaveTheOrderActions() {
        Activity search = openSearch();
        View results = search(search, "salmon");
        tapAction(results, COMPLETED, "Delete");
        answer(true);
        // "salmon" matched only the completed order, so deleting it leaves nothing but the empty
        // text.
        assertTrue(Host.waitUntil(() -> texts(results).equals(Collections.singletonList("No orders match your search")), 10000));
    }
}
