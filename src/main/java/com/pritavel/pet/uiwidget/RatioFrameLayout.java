/*
 * Sizes a FrameLayout so that width divided by height equals a ratio. When the parent fixes
 * exactly one dimension, onMeasure derives the other one and passes both as exact specs to
 * FrameLayout's own measuring.
 */
package com.pritavel.pet.uiwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RatioFrameLayout extends FrameLayout {

    /**
     * Width over height. The default of 1 gives a square, and 0 turns the adjustment off.
     */
    private float ratio = 1;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wspecMode = MeasureSpec.getMode(widthMeasureSpec);
        int hspecModel = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        // Only a single fixed dimension triggers an adjustment; if both or neither are EXACTLY,
        // the specs pass through unchanged. Example: an inner width of 300 and a ratio of 1.5 give
        // a height of (int)(200 + 0.5) = 200, where adding 0.5 rounds to the nearest pixel.
        if (wspecMode == MeasureSpec.EXACTLY
                && hspecModel != MeasureSpec.EXACTLY && ratio != 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    (int) (width / ratio + 0.5f), MeasureSpec.EXACTLY);
        } else if (wspecMode != MeasureSpec.EXACTLY
                && hspecModel == MeasureSpec.EXACTLY && ratio != 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    (int) (height * ratio + 0.5f), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        // requestLayout makes onMeasure run again with the new ratio.
        requestLayout();
        invalidate();
    }
}
