package com.pritavel.shop.me;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.pritavel.shop.R;
import com.pritavel.shop.activities.common.activity.HomeActivity;
import com.pritavel.shop.host.Host;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Steps of the Me area's tests: the Me tab, dialogs, results a screen sends back to its caller. */
final class MeSteps {

    private MeSteps() {
    }

    /** Opens home and taps the Me tab; returns home. */
    static Activity openMeTab() {
        Activity home = Host.open(new Intent(Host.app(), HomeActivity.class));
        TabWidget tabs = (TabWidget) home.findViewById(android.R.id.tabs);
        tabs.getChildTabViewAt(3).performClick();
        Host.run(300);
        return home;
    }

    /** Taps the view of the Me tab's header with this id and returns the screen it leads to. */
    static Activity tapOnMeTab(Activity home, int id) {
        View view = home.findViewById(id);
        assertNotNull("Me tab view " + id, view);
        view.performClick();
        return Host.run(300);
    }

    /**
     * Runs the app (its clock too, so lists get laid out) until the condition holds; fails after
     * ten seconds of real time.
     */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue(what, System.currentTimeMillis() < end);
            Host.run(100);
        }
    }

    /** Waits until the screen's visible texts contain all of the texts. */
    static void waitForTexts(Activity activity, String... texts) {
        List<String> wanted = Arrays.asList(texts);
        try {
            waitFor("shown", () -> Host.visibleTexts(activity).containsAll(wanted));
        } catch (AssertionError e) {
            throw new AssertionError("shown: " + wanted + " in " + Host.visibleTexts(activity));
        }
    }

    /** The dialog on screen (the latest one shown and not dismissed). */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog", dialog);
        assertTrue("dialog showing", dialog.isShowing());
        return dialog;
    }

    /** Taps the item with this text in the OptionDialog's list on screen. */
    static void pick(String item) {
        ListView list = (ListView) dialog().findViewById(R.id.listview_dialog);
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (item.equals(((TextView) adapter.getView(i, null, list)).getText().toString())) {
                AdapterView.OnItemClickListener listener = list.getOnItemClickListener();
                listener.onItemClick(list, null, i, i);
                Host.run(100);
                return;
            }
        }
        throw new AssertionError("no item " + item + " in the dialog");
    }

    /** Taps the OptionDialog's positive button. */
    static void confirm() {
        dialog().findViewById(R.id.button_dialog_positive).performClick();
        Host.run(100);
    }

    /** Sends the result the finished screen set back to the screen that started it, as the system does. */
    static void deliverResult(Activity caller, Activity finished, Intent request) {
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Taps the shown view of the screen with this text (or its nearest clickable parent). */
    static void tapText(Activity activity, String text) {
        tapText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the shown view with this text (or its nearest clickable parent). */
    static void tapText(View root, String text) {
        View view = find(root, text);
        assertNotNull("a view showing " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        Host.run(200);
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown texts under the view, top to bottom. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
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

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
