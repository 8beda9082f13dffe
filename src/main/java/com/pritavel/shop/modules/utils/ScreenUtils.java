/*
 * Converts dp to pixels, reads the screen size, colours and dimensions, and changes views, all
 * through the resources and display metrics of the application context from AppGlobals. Every
 * conversion calls getDisplayMetrics again, so nothing is cached in this class.
 */
package com.pritavel.shop.modules.utils;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.pritavel.shop.AppGlobals;

/**
 * Screen size, dp to pixel conversion and resource values, all read through the application
 * context (AppGlobals), so AppGlobals.init must have run.
 */
public class ScreenUtils {

    /**
     * dp to whole pixels at the screen density, rounded, e.g. 10dp at density 3 gives 30.
     */
    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest value for non-negative results,
        // e.g. 1.5dp at density 1.5 is 2.25, plus 0.5 is 2.75, which casts to 2. For negative dp
        // the cast truncates toward zero, so -1dp at density 3 gives -2.
        return (int) (dp * getDisplayMetrics().density + 0.5f);
    }

    /**
     * Same as dpToPx.
     */
    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    /**
     * Same as dpToPx.
     */
    public static int toPixels(int dp) {
        // The int dp widens to float, so whole dp values give the same pixels as dpToPx.
        return dpToPx(dp);
    }

    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    public static int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(AppGlobals.getContext(), colorRes);
    }

    /**
     * The dimension in dp, rounded, e.g. a 2dp dimension gives 2 on any screen. Callers turn it
     * into pixels with dpToPx.
     */
    public static int getDimen(@DimenRes int dimenRes) {
        // getDimension returns pixels as a float, and dividing by density turns them back into dp,
        // e.g. a 12dp dimension at density 2.75 is 33px, and 33 / 2.75 = 12.
        return Math.round(AppGlobals.getContext().getResources().getDimension(dimenRes) / getDisplayMetrics().density);
    }

    /**
     * The view's height when laid out with no size limit; the view is measured by this call.
     */
    public static int measureHeight(View view) {
        // Measuring with UNSPECIFIED in both directions lets the view take its natural size. The
        // result replaces any earlier measured size until the next layout pass.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        return view.getMeasuredHeight();
    }

    /**
     * Fills the view's background with the colour at the given alpha (0 to 0xFF); the colour's
     * own alpha is replaced.
     */
    public static void setBackgroundWithAlpha(View view, int alpha, @ColorRes int colorRes) {
        int color = getColor(colorRes);
        // The low 24 bits keep red, green and blue, and the alpha, masked to one byte, goes to the
        // top, e.g. alpha 0x80 with colour 0xFF112233 gives 0x80112233. An alpha above 0xFF keeps
        // only its low byte.
        view.setBackgroundColor((alpha & 0xFF) << 24 | (color & 0x00FFFFFF));
    }

    public static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Same as isVisible: the text view is shown, so text set on it can be seen.
     */
    public static boolean isTextDisplayable(TextView textView) {
        return isVisible(textView);
    }

    private static DisplayMetrics getDisplayMetrics() {
        Context context = AppGlobals.getContext();
        return context.getResources().getDisplayMetrics();
    }
}
