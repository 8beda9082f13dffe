package com.pritavel.shop.catalogue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import com.pritavel.shop.activities.common.activity.HomeActivity;
import com.pritavel.shop.host.Host;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** Finding and tapping what a screen (or its latest dialog) shows, by text or id, for the catalogue tests. */
final class Ui {

    private Ui() {
    }

    /** Opens the home screen on one of its tabs (0 Home, 1 Category, 2 Cart, 3 Me). */
    static Activity homeTab(int index) {
        Activity home = Host.open(new Intent(Host.app(), HomeActivity.class));
        ((TabWidget) home.findViewById(android.R.id.tabs)).getChildTabViewAt(index).performClick();
        Host.run(100);
        return home;
    }

    /** The shown TextView whose whole text is the given one, under root; null if none. */
    static TextView text(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the activity shows all the texts. */
    static void waitFor(Activity activity, String... texts) {
        waitFor(activity.getWindow().getDecorView(), texts);
    }

    static void waitFor(View root, String... texts) {
        boolean shown = Host.waitUntil(() -> {
            for (String text : texts) {
                if (text(root, text) == null) {
                    return false;
                }
            }
            return true;
        }, 10000);
        assertTrue("shown: " + java.util.Arrays.toString(texts) + " in " + texts(root), shown);
    }

    /** Taps the view showing the text, once it shows and can be pressed (a disabled view takes no taps). */
    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) {
        View[] target = new View[1];
        boolean ready = Host.waitUntil(() -> {
            View view = text(root, text);
            while (view != null && !view.hasOnClickListeners() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            target[0] = view;
            return view != null && view.isEnabled();
        }, 10000);
        assertTrue("can tap " + text + " in " + texts(root), ready);
        target[0].performClick();
        Host.run(100);
    }

    /**
     * The view with the id in the same list row as the text: the nearest ancestor of the text that
     * holds such a view.
     */
    static View inRow(View root, String text, int id) {
        waitFor(root, text);
        View view = text(root, text);
        while (view.getParent() instanceof View) {
            view = (View) view.getParent();
            View found = view.findViewById(id);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no view " + id + " beside " + text);
    }

    /** The shown views with the id under root, in layout order. */
    static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        collect(root, id, found);
        return found;
    }

    private static void collect(View view, int id, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** The texts shown under root, top to bottom. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The root view of the showing dialog (the latest, if several) that shows the text, once it does. */
    static View dialog(String text) {
        View[] found = new View[1];
        boolean shown = Host.waitUntil(() -> {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (int i = dialogs.size() - 1; i >= 0; i--) {
                Dialog dialog = dialogs.get(i);
                if (dialog.isShowing() && text(dialog.getWindow().getDecorView(), text) != null) {
                    found[0] = dialog.getWindow().getDecorView();
                    return true;
                }
            }
            return false;
        }, 10000);
        assertTrue("a dialog shows " + text, shown);
        return found[0];
    }
}
