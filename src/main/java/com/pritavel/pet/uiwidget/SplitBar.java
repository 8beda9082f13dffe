/*
 * Fixed-height spacer that paints a background and one or two horizontal lines. The constructor
 * sets up the paint and the default height, onMeasure reports that height unless the parent
 * imposes another, and onDraw picks the lines from the mode given to setShowMode.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.pritavel.shop.R;

/**
 * Gap between two blocks of a list, drawn on the page colour with thin divider lines:
 * SplitBarMode.middle draws one line across the middle, SplitBarMode.top_mid a line along the top
 * edge as well.
 */
public class SplitBar extends View {
    private final Paint linePaint = new Paint();
    private final int defaultHeight;
    private SplitBarMode showMode = SplitBarMode.middle;

    public SplitBar(Context context) {
        this(context, null);
    }

    public SplitBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A background set in XML is kept; only a view without one gets the page colour.
        if (getBackground() == null) {
            setBackgroundResource(R.color.bg_page);
        }
        linePaint.setColor(ContextCompat.getColor(context, R.color.widget_divider));
        // Stroke is half a dp but at least one pixel: density 1.5 gives 0.75, raised to 1, while
        // density 3 gives 1.5.
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density / 2));
        // 10dp in pixels, rounded: 30 px at density 3. This is the wanted height.
        defaultHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics()));
    }

    public void setShowMode(SplitBarMode mode) {
        // Redraws only when the mode actually changes.
        if (showMode != mode) {
            showMode = mode;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the 10dp height for wrap_content and for a larger at-most limit, but
        // takes an exact height or a smaller limit.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The top line is offset by half the stroke so that it lies wholly inside the view instead
        // of half above y = 0.
        float half = linePaint.getStrokeWidth() / 2;
        if (showMode == SplitBarMode.top_mid) {
            canvas.drawLine(0, half, getWidth(), half, linePaint);
        }
        float middle = getHeight() / 2f;
        canvas.drawLine(0, middle, getWidth(), middle, linePaint);
    }

    public enum SplitBarMode {
        top_mid, middle
    }
}
