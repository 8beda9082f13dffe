/*
 * A view sized to the system status bar height, used to fill the area behind the status bar with a
 * drawable background.
 */
package com.pritavel.pet.theme.statsbar;

import android.content.Context;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 展示顶部状态栏颜色的View
 */
public class StatusBarView extends AppCompatTextView {

    /**
     * On API 19 and above it takes full width and the status bar height through LinearLayout
     * params and becomes visible; below that it is hidden.
     */
    public void updateLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = getStatusBarHeight();
            String.valueOf(statusBarHeight);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);

            this.setLayoutParams(param);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }

    }

    public StatusBarView(Context context) {
        super(context);
        updateLayout();
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateLayout();
    }

    public int getStatusBarHeight() {
        // The height comes from the platform "status_bar_height" dimen, looked up by name in the
        // "android" package.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = getResources().getDimensionPixelSize(resourceId);
        return height;
    }

    /**
     * Takes a drawable resource, not a color value.
     */
    public void setTranslucentColor2(@DrawableRes int resid) {
        setBackgroundResource(resid);
    }

}
