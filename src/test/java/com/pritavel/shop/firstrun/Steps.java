package com.pritavel.shop.firstrun;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TabWidget;

import com.pritavel.shop.activities.common.activity.HomeActivity;
import com.pritavel.shop.host.Host;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Steps of the first-run area's tests. */
final class Steps {

    private Steps() {
    }

    /** Runs the app until the top screen is of the type (at most 10 s); returns it. */
    static <T extends Activity> T runUntil(Class<T> type) {
        long end = System.currentTimeMillis() + 10000;
        Activity current = Host.current();
        while (!type.isInstance(current) && System.currentTimeMillis() < end) {
            current = Host.run(100);
        }
        assertTrue(type.getSimpleName() + " on top, not " + current, type.isInstance(current));
        return type.cast(current);
    }

    /**
     * Opens the screens the app has just started, in the order it started them (Robolectric hands
     * them out newest first), and returns the screen on top after them.
     */
    static Activity followStarts() {
        List<Intent> started = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(Host.app()).getNextStartedActivity()) != null) {
            started.add(0, next);
        }
        for (Intent intent : started) {
            Host.open(intent);
        }
        return Host.run(200);
    }

    /** Opens a link as a push, a web page or another app does (ACTION_VIEW, resolved by the manifest). */
    static Activity openLink(String link) {
        Host.open(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        return Host.run(200);
    }

    /** Opens home and taps the tab with this index; returns home. */
    static HomeActivity openHomeTab(int index) {
        HomeActivity home = (HomeActivity) Host.open(new Intent(Host.app(), HomeActivity.class));
        ((TabWidget) home.findViewById(android.R.id.tabs)).getChildTabViewAt(index).performClick();
        Host.run(300);
        return home;
    }

    /** Taps the view with this id on the activity's screen; returns the screen on top after it. */
    static Activity tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("view " + id + " on " + activity, view);
        view.performClick();
        return Host.run(200);
    }

    /** The dialog on screen. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog", dialog);
        assertTrue("dialog showing", dialog.isShowing());
        return dialog;
    }

    static boolean shows(Activity activity, String text) {
        return Host.visibleTexts(activity).contains(text);
    }

    /** The shown texts under the view, top to bottom. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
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
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
