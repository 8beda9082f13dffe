/*
 * Plays the camera app for the picture tests and reads grid cells for them. For each capture the
 * calls go in order: installCamera once so the capture action resolves, then a tap, then
 * captureRequest to take the intent the screen started, then answerCapture to write a PNG to the
 * request's output Uri and send the result back to the asking activity. cell idles the main looper
 * before looking a cell up, so it sees the grid's latest data.
 */
package com.pritavel.shop.images;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pritavel.shop.host.Host;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.time.Duration;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the phone gives the picture screens besides the media store (Gallery): a camera app. */
final class Phone {

    /**
     * Only static helpers; no instances.
     */
    private Phone() {
    }

    /** Installs a camera app: something answers MediaStore.ACTION_IMAGE_CAPTURE. */
    static void installCamera() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.camera";
        info.activityInfo.name = "com.example.camera.Capture";
        // Robolectric's package manager then resolves ACTION_IMAGE_CAPTURE to this entry.
        shadowOf(Host.app().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), info);
    }

    /** Takes the capture request the screen just sent to the camera app, before the host would follow it. */
    static Intent captureRequest() {
        // getNextStartedActivity removes the intent it returns, so a second call with no new start
        // yields null and fails here.
        Intent capture = shadowOf(Host.app()).getNextStartedActivity();
        assertNotNull("camera started", capture);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        return capture;
    }

    /** The camera app's answer: a photo of the given size written where the request said, or a cancel. */
    static void answerCapture(Activity asker, Intent capture, int width, int height) throws Exception {
        // A width of 0 or less means a cancel; height is only read for a photo.
        if (width > 0) {
            // The output Uri the screen chose is where the photo must go, since the result intent
            // carries no data.
            Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream out = Host.app().getContentResolver().openOutputStream(output)) {
                // Writes a blank RGB PNG of exactly width x height, so size rules in the screen
                // see these numbers.
                ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
            }
            // RESULT_OK comes with an empty intent; the screen finds the photo through its own
            // output Uri.
            shadowOf(asker).receiveResult(capture, Activity.RESULT_OK, new Intent());
        } else {
            // A cancel comes with no data, and nothing is written.
            shadowOf(asker).receiveResult(capture, Activity.RESULT_CANCELED, null);
        }
    }

    /** The cell at an adapter position of a grid, after the grid has laid out its latest data. */
    static View cell(RecyclerView grid, int position) {
        // Idles the looper 50 ms so pending layout runs before the holder lookup; a position not
        // yet laid out fails the assertNotNull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        assertNotNull("cell " + position, holder);
        return holder.itemView;
    }
}
