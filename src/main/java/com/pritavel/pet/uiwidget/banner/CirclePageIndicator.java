/*
 * Draws one circle per adapter page in a horizontal row centred in the padded area, filling the
 * current page's circle with the second paint. Nothing shows until setViewPager is called: with no
 * pager or no adapter the count is 0, the measured size is padding only and onDraw returns early.
 * The listeners registered on the pager redraw when the page changes and measure again when the
 * adapter is replaced.
 */
package com.pritavel.pet.uiwidget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.pritavel.shop.R;

/**
 * A row of dots, one per page of a ViewPager, with the current page's dot filled in the app
 * colour.
 */
public class CirclePageIndicator extends View {
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private ViewPager viewPager;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Radius 3dp and gap 8dp, converted to pixels with the screen density.
        radius = 3 * density;
        gap = 8 * density;
        normalPaint.setColor(ContextCompat.getColor(context, R.color.widget_indicator_normal));
        selectedPaint.setColor(ContextCompat.getColor(context, R.color.widget_indicator_selected));
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // A page change only needs a redraw, because the row size depends on the page count and
        // not on the position.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        // A new adapter can bring a different count, so the size is measured again as well as
        // redrawn.
        pager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
                // A count change inside the same adapter does not reach this listener; the owner
                // has to call requestLayout itself, as MYSlideImageView does.
                requestLayout();
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Row width is count diameters plus count - 1 gaps: 3 pages at density 2 give 3 * 12 + 2 *
        // 16 = 68 px, plus padding. Math.max keeps the gap term at 0 when there are no pages.
        int width = (int) Math.ceil(count * 2 * radius + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // Same row width as in onMeasure; if the view is wider than the row, the extra space is
        // split evenly between both sides.
        float rowWidth = count * 2 * radius + (count - 1) * gap;
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // x starts at the centre of the first circle, one radius in from the left edge of the
        // centred row.
        float x = getPaddingLeft() + (contentWidth - rowWidth) / 2 + radius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, radius, i == current ? selectedPaint : normalPaint);
            // Moves from one centre to the next: one diameter plus one gap.
            x += 2 * radius + gap;
        }
    }
}
