/*
 * Keeps the last printed screen and its texts in two fields so that show prints only changes.
 * start feeds show each result of Host.run(200) until a HomeActivity with more than eight visible
 * texts appears or 30 seconds pass. If a link was given, it then watches for 10 more seconds after
 * opening that link.
 */
package com.pritavel.shop.host;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pritavel.shop.data.setup.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The start (not a test; surefire runs it only when named): boots the app from the manifest's
 * launcher with the backend stand-in on loopback, lets the splash timers run and prints each screen
 * it lands on, with its visible texts, until the home page's content shows. It starts as a user who
 * has been through the first-run privacy screen and guide (AppPreferences.markGuideShown), so the
 * splash leads to home (through the launch ad, once the splash has cached one). Given
 * -Dapp.link=..., it then opens that link as a push or a web page does (ACTION_VIEW, resolved by
 * the manifest) and prints where it lands.
 *
 * mvn -q test -Dtest=AppStart [-Dapp.link=wanchongpets://productDetail?id=1]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * The last activity printed and the texts printed with it; both stay null until the first
     * non-null screen.
     */
    private Activity shown;
    private List<String> shownTexts;

    @Test
    public void start() {
        AppPreferences.markGuideShown();
        show(Host.launch());
        // The limit is measured with System.currentTimeMillis, in real time rather than as a count
        // of steps.
        long deadline = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < deadline) {
            show(Host.run(200));
            // More than eight visible texts is taken as home's content having loaded, not just its
            // shell; the class is matched by its simple name as a string.
            if (shown != null && shown.getClass().getSimpleName().equals("HomeActivity") && shownTexts.size() > 8) {
                break;
            }
        }
        String link = System.getProperty("app.link");
        // An absent or empty property skips the link step.
        if (link != null && !link.isEmpty()) {
            System.out.println("== opening " + link);
            Host.open(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            long end = System.currentTimeMillis() + 10000;
            // The link's screens are watched for the full 10 seconds, with no early exit.
            while (System.currentTimeMillis() < end) {
                show(Host.run(200));
            }
        }
    }

    /** Prints the screen when it, or what it shows, changed. */
    private void show(Activity activity) {
        // A null screen from Host.run is skipped and leaves the last printed screen in place.
        if (activity == null) {
            return;
        }
        List<String> texts = Host.visibleTexts(activity);
        // Prints again when either the activity object or its text list differs, so the same
        // activity with new texts is printed again under the same class name.
        if (activity == shown && texts.equals(shownTexts)) {
            return;
        }
        shown = activity;
        shownTexts = texts;
        System.out.println("== screen: " + activity.getClass().getName());
        for (String text : texts) {
            // Newlines are flattened so each text stays on one printed line.
            System.out.println("   | " + text.replace('\n', ' '));
        }
    }
}
