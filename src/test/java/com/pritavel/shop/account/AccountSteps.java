package com.pritavel.shop.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabWidget;
import android.widget.TextView;

import com.pritavel.shop.activities.common.activity.HomeActivity;
import com.pritavel.shop.basemodule.dialog.OptionDialog;
import com.pritavel.shop.basemodule.uiwidget.MYDeleteEditText;
import com.pritavel.shop.host.Host;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.backend.BackendServer;

/** Steps of the account tests: the Me tab, typing, tapping, dialogs, texts the phone received. */
final class AccountSteps {

    private AccountSteps() {
    }

    /** Opens home and taps the Me tab; returns home. */
    static Activity openMeTab() {
        Activity home = Host.open(new Intent(Host.app(), HomeActivity.class));
        TabWidget tabs = (TabWidget) home.findViewById(android.R.id.tabs);
        tabs.getChildTabViewAt(3).performClick();
        Host.run(300);
        return home;
    }

    /** Types into the field with this id (a MYDeleteEditText row or a plain EditText). */
    static void type(Activity activity, int id, String text) {
        type(activity.findViewById(id), text);
    }

    static void type(View field, String text) {
        assertNotNull("field", field);
        EditText edit = field instanceof MYDeleteEditText ? ((MYDeleteEditText) field).getEditText() : (EditText) field;
        edit.setText(text);
    }

    /** Taps the view with this id and returns the screen on top afterwards. */
    static Activity tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("view " + id, view);
        view.performClick();
        return Host.run(300);
    }

    /** Waits for the app's requests until the condition holds. */
    static void waitFor(String what, BooleanSupplier condition) {
        assertTrue(what, Host.waitUntil(condition, 10000));
    }

    /** Waits until a screen of this class is on top and returns it. */
    static Activity waitForScreen(Class<? extends Activity> type) {
        waitFor(type.getSimpleName() + " on top, not " + Host.current(), () -> type.isInstance(Host.current()));
        return Host.current();
    }

    /**
     * Waits until the app starts screens and opens them in the order it started them (Host opens
     * the latest start first, which puts the first of two starts made in one step on top).
     */
    static Activity openStartsInOrder() {
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(Host.app()).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        List<Intent> started = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(Host.app()).getNextStartedActivity()) != null) {
            started.add(0, next);
        }
        for (Intent intent : started) {
            Host.open(intent);
        }
        return Host.run(300);
    }

    /** The dialog on screen. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog", dialog);
        assertTrue("dialog showing", dialog.isShowing());
        return dialog;
    }

    /** Waits for an OptionDialog (shown after a request) whose texts contain text. */
    static void waitForDialog(String text) {
        waitFor("a dialog with " + text, () -> ShadowDialog.getLatestDialog() instanceof OptionDialog
                && ShadowDialog.getLatestDialog().isShowing() && dialogText().contains(text));
    }

    /** Taps the button of the dialog on screen that shows this text. */
    static void tapInDialog(String text) {
        View button = find(dialog().getWindow().getDecorView(), text);
        assertNotNull("dialog button " + text, button);
        button.performClick();
        Host.run(300);
    }

    /** The shown texts of the dialog on screen. */
    static String dialogText() {
        StringBuilder texts = new StringBuilder();
        collect(dialog().getWindow().getDecorView(), texts);
        return texts.toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The code in the last text message the number received. */
    static String smsCode(String mobile) {
        String sms = BackendServer.get().lastSms(mobile);
        assertNotNull("a text message to " + mobile, sms);
        Matcher code = Pattern.compile("\\d{4}").matcher(sms);
        assertTrue("a code in " + sms, code.find());
        return code.group();
    }

    /** Sends the result the finished screen set back to the screen that started it, as the system does. */
    static void deliverResult(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        Host.run(300);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
