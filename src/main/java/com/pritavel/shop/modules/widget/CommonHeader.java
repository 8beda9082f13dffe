/*
 * Builds a title bar by inflating its layout into itself, then keeps the containers and buttons
 * found there so pages can reach them through the getters. The constructor also sets a default
 * background, a minimum height and the left button's listener. onMeasure then uses that minimum
 * height whenever the parent does not fix the height.
 */
package com.pritavel.shop.modules.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritavel.shop.R;

/**
 * Title bar of a page: a back button on the left (it finishes the activity until a page sets its
 * own click listener), the title in the middle, and a text button and an icon button on the
 * right. Pages fill and hide these through the getters; the containers take views of their own.
 */
public class CommonHeader extends RelativeLayout {
    private final ViewGroup leftContainer;
    private final ViewGroup centerContainer;
    private final ViewGroup rightContainer;
    private final TextView leftButton;
    private final TextView titleTextView;
    private final TextView rightButton;
    private final ImageView rightButton2;

    public CommonHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot set to true, the layout's views become children of this
        // RelativeLayout. The findViewById calls below therefore only work after this line.
        LayoutInflater.from(context).inflate(R.layout.widget_common_header, this, true);
        // A background set in the page's XML has already been applied by the super constructor, so
        // the default colour is used only when none was given.
        if (getBackground() == null) {
            setBackgroundResource(R.color.new_title_bar_bg);
        }
        // 48dp in pixels, rounded, e.g. 144 at density 3. getSuggestedMinimumHeight returns the
        // larger of this value and the background's minimum height, so a taller background
        // drawable raises the bar's height.
        setMinimumHeight(Math.round(48 * getResources().getDisplayMetrics().density));
        leftContainer = (ViewGroup) findViewById(R.id.header_left_container);
        centerContainer = (ViewGroup) findViewById(R.id.header_center_container);
        rightContainer = (ViewGroup) findViewById(R.id.header_right_container);
        leftButton = (TextView) findViewById(R.id.header_left_btn);
        titleTextView = (TextView) findViewById(R.id.header_title);
        rightButton = (TextView) findViewById(R.id.header_right_btn);
        rightButton2 = (ImageView) findViewById(R.id.header_right_btn2);
        // A view holds one click listener, so a page that calls setOnClickListener on
        // getLeftButton replaces this one.
        leftButton.setOnClickListener(new HeaderFinishClickListener(this));
    }

    /**
     * A header laid out with wrap_content is a bar of its minimum height: its full-height
     * containers would otherwise stretch it to all the height its parent offers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both AT_MOST and UNSPECIFIED become EXACTLY at the minimum height. An EXACTLY spec, such
        // as one from a fixed layout_height, passes through unchanged.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getSuggestedMinimumHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getRightButton() {
        return rightButton;
    }

    public ImageView getRightButton2() {
        return rightButton2;
    }

    public ViewGroup getLeftContainer() {
        return leftContainer;
    }

    public ViewGroup getCenterContainer() {
        return centerContainer;
    }

    public ViewGroup getRightContainer() {
        return rightContainer;
    }
}
