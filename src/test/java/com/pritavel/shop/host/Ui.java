/*
 * Test-side user actions and reads built on Host. Each action touches a view directly, then runs
 * the app through Host.run, so its effect and any screen change settle before it returns. The wait
 * helpers poll a condition in runUntil, moving the app's clock 100 ms at a time, and after ten
 * seconds of real time they fail with the texts actually shown. Text lookups walk the view tree
 * depth first and see only shown views, so a hidden text counts as absent.
 */
package com.pritavel.shop.host;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.pritavel.shop.R;
import com.pritavel.shop.activities.common.activity.HomeActivity;
import com.pritavel.shop.activities.common.activity.HomeTab;
import com.pritavel.shop.basemodule.adapter.BaseFragmentPagerAdapter;
import com.pritavel.shop.basemodule.uiwidget.MYDeleteEditText;
import com.pritavel.shop.modules.widget.CommonHeader;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the tests' user does on a screen and reads from it: the home tabs and links, taps by id or
 * text, typing, the shown texts, waiting for them (the app running meanwhile, its clock too),
 * dialogs and toasts.
 */
public final class Ui {

    /** How long (real time) a step waits for the app before it fails. */
    private static final long TIMEOUT = 10000;

    private Ui() {
    }

    /** Opens home and taps one of its tabs; returns home. */
    public static HomeActivity homeTab(HomeTab tab) {
        // Opens a new HomeActivity each time rather than finding one on the stack. The tab is
        // picked by the enum's ordinal, so HomeTab's order must match the tab widget's children.
        HomeActivity home = (HomeActivity) Host.open(new Intent(Host.app(), HomeActivity.class));
        ((TabWidget) home.findViewById(android.R.id.tabs)).getChildTabViewAt(tab.ordinal()).performClick();
        Host.run(300);
        return home;
    }

    /** Opens a link as a push, a web page or another app does (ACTION_VIEW, resolved by the manifest); returns the screen on top. */
    public static Activity openLink(String link) {
        // Host.open resolves the implicit ACTION_VIEW through the manifest, and run then opens
        // whatever that screen starts in turn.
        Host.open(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        return Host.run(300);
    }

    /** Taps the view with this id and returns the screen on top afterwards. */
    public static Activity tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A missing id fails with the id and the screen named, rather than failing on the click.
        assertNotNull("view " + id + " on " + activity, view);
        view.performClick();
        return Host.run(300);
    }

    /**
     * Taps the view showing the text (or its nearest parent that takes clicks) once it shows and
     * can be pressed (a disabled view takes no taps); returns the screen on top afterwards.
     */
    public static Activity tap(View root, String text) {
        View[] target = new View[1];
        // The lookup is repeated on every round, because the text may appear only after the app
        // answers. Climbing to the nearest clickable parent means a label inside a button taps the
        // button; the climb stops at the root.
        boolean ready = runUntil(() -> {
            View view = find(root, text);
            while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            target[0] = view;
            // A disabled view keeps the wait going, so a button that becomes enabled after input
            // counts as ready.
            return view != null && view.isEnabled();
        });
        assertTrue("can tap " + text + " in " + texts(root), ready);
        target[0].performClick();
        return Host.run(300);
    }

    public static Activity tap(Activity activity, String text) {
        return tap(activity.getWindow().getDecorView(), text);
    }

    /** Types into the field with this id (a MYDeleteEditText row or a text field). */
    public static void type(Activity activity, int id, String text) {
        type(activity.findViewById(id), text);
    }

    public static void type(View field, String text) {
        assertNotNull("field", field);
        // A MYDeleteEditText wraps its text field, so the inner field gets the text; any other
        // view must be a TextView or the cast fails. setText fires the field's TextWatchers, as
        // typing would.
        TextView edit = field instanceof MYDeleteEditText ? ((MYDeleteEditText) field).getEditText() : (TextView) field;
        edit.setText(text);
    }

    /** The shown TextView whose whole text (trimmed) is the given one, under root; null if none. */
    public static TextView find(View root, String text) {
        // A hidden view hides its whole subtree, so the search stops there. The match is on the
        // whole trimmed text, so "Pay" doesn't find "Pay now".
        if (root == null || !root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Depth first in child order, so the first match in layout order wins.
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of the class under root (in layout order, shown or not); null if none. */
    public static <T extends View> T first(View root, Class<T> type) {
        // Unlike find, visibility is ignored, so a hidden view of the type can be returned.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = first(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The view with the id in the same list row as the text (once shown): the nearest ancestor of
     * the text that holds such a view.
     */
    public static View inRow(View root, String text, int id) {
        // The wait uses the same shown, trimmed texts that find matches, so the find below can't
        // return null.
        waitForTexts(root, text);
        View view = find(root, text);
        // Climbs one parent at a time and searches each ancestor's whole subtree, so the nearest
        // match, inside the text's own row, is found before a wider ancestor reaches into other
        // rows.
        while (view.getParent() instanceof View) {
            view = (View) view.getParent();
            View found = view.findViewById(id);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no view " + id + " beside " + text);
    }

    /** The shown texts under root (trimmed, empty ones left out), top to bottom. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /** Whether the screen shows all of the texts. */
    public static boolean shows(Activity activity, String... texts) {
        // Matches whole trimmed texts exactly. A text asked for twice is satisfied by one shown
        // copy.
        return Host.visibleTexts(activity).containsAll(Arrays.asList(texts));
    }

    /** Runs the app until the condition holds; fails after ten seconds of real time. */
    public static void waitFor(String what, BooleanSupplier condition) {
        assertTrue(what, runUntil(condition));
    }

    /** Runs the app until the view shows all of the texts. */
    public static void waitForTexts(View root, String... texts) {
        boolean shown = runUntil(() -> texts(root).containsAll(Arrays.asList(texts)));
        assertTrue("shown: " + Arrays.toString(texts) + " in " + texts(root), shown);
    }

    public static void waitForTexts(Activity activity, String... texts) {
        waitForTexts(activity.getWindow().getDecorView(), texts);
    }

    /** Runs the app until a screen of this class is on top; returns it. */
    public static <T extends Activity> T waitForScreen(Class<T> type) {
        // The wait's result isn't checked here, so that the assertion below can name the screen
        // that was on top instead.
        runUntil(() -> type.isInstance(Host.current()));
        Activity current = Host.current();
        assertTrue(type.getSimpleName() + " on top, not " + current, type.isInstance(current));
        return type.cast(current);
    }

    /** Runs the app until another screen is on top of this one, and a little longer; returns the top. */
    public static Activity nextScreen(Activity from) {
        // Compared by identity, so a fresh instance of the same class counts as another screen.
        waitFor("a screen after " + from, () -> Host.current() != from);
        return Host.run(300);
    }

    /** The dialog on screen: the latest one shown that still shows. */
    public static Dialog dialog() {
        Dialog dialog = showingDialog();
        assertNotNull("a dialog on screen", dialog);
        return dialog;
    }

    /** Runs the app until the dialog on screen shows the text; returns the dialog's view. */
    public static View waitForDialog(String text) {
        // showingDialog is asked again on every round, because a newer dialog can replace the one
        // first seen.
        boolean shown = runUntil(() -> showingDialog() != null && find(showingDialog().getWindow().getDecorView(), text) != null);
        assertTrue("a dialog shows " + text + ", not " + (showingDialog() == null ? "none"
                : texts(showingDialog().getWindow().getDecorView())), shown);
        return showingDialog().getWindow().getDecorView();
    }

    /** Taps the view of the dialog on screen that shows the text. */
    public static Activity tapInDialog(String text) {
        return tap(dialog().getWindow().getDecorView(), text);
    }

    /** Taps the OptionDialog's positive (true) or negative button. */
    public static Activity answer(boolean positive) {
        // Clicks without waiting, so the dialog must already be showing; dialog() fails the test
        // otherwise.
        dialog().findViewById(positive ? R.id.button_dialog_positive : R.id.button_dialog_negative).performClick();
        return Host.run(300);
    }

    /** Taps the item showing the text in the list of the OptionDialog on screen. */
    public static void pickInDialog(String item) {
        ListView list = (ListView) dialog().findViewById(R.id.listview_dialog);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are built from the adapter, so an item is found whether or not the list has
            // laid it out. The click goes straight to the list's listener, with the position also
            // passed as the id.
            View row = adapter.getView(i, null, list);
            if (rowTexts(row).contains(item)) {
                list.getOnItemClickListener().onItemClick(list, row, i, i);
                Host.run(100);
                return;
            }
        }
        throw new AssertionError("no item " + item + " in the dialog");
    }

    /** The text of the latest toast. */
    public static String toast() {
        // Null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The title of the screen's CommonHeader. */
    public static String headerTitle(Activity activity) {
        return ((CommonHeader) activity.findViewById(R.id.commonHeader)).getTitleTextView().getText().toString();
    }

    /** The page a pager of the screen shows (its fragment's view). */
    public static View page(Activity activity, int pagerId) {
        ViewPager pager = (ViewPager) activity.findViewById(pagerId);
        BaseFragmentPagerAdapter adapter = (BaseFragmentPagerAdapter) pager.getAdapter();
        // Reads the adapter's fragment for the current index, so the pager must already have
        // created that page.
        return adapter.getExistingFragment(pager.getCurrentItem()).getView();
    }

    /** Runs the app (Host.run in steps of 100 ms) until the condition holds or the time is up. */
    private static boolean runUntil(BooleanSupplier condition) {
        // A condition that already holds returns at once, with no time passing. The deadline is
        // real time and is checked before each round, so at most one round runs past it.
        long end = System.currentTimeMillis() + TIMEOUT;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Host.run(100);
        }
        return true;
    }

    private static Dialog showingDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Newest first, skipping dismissed dialogs, because every dialog shown during the test
        // stays in the list.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        // Texts are trimmed and whitespace-only ones left out, so padding in labels doesn't affect
        // matching.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The texts of a list row that is not on screen (views not hidden, top to bottom). */
    private static List<String> rowTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A row built off screen has no window, so isShown would be false for it; only each view's
        // own visibility is checked, and a GONE or INVISIBLE view drops its subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(rowTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
