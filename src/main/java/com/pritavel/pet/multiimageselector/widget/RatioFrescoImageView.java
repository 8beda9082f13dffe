/*
 * A Fresco drawee view that sizes itself from a fixed aspect ratio, square by default, and crops
 * its image to fill that box.
 */
package com.pritavel.pet.multiimageselector.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class RatioFrescoImageView extends SimpleDraweeView {

    private double widthRatio = 1.0, heightRatio = 1.0;// 默认宽高比
    private int height;// 当前绑定的view高度值

    public void setHeightRes(int value) {
        this.height = getResources().getDimensionPixelSize(value);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public RatioFrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * The height spec is ignored. A height set through setHeight or setHeightRes wins, and width
     * follows the ratio. Otherwise width is the exact spec width, or failing that the screen
     * width, and height follows. With the default 1.0 ratios and an exact width of 300 px, the
     * view measures 300 by 300.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int width;
        int height;
        if (this.height > 0) {
            // 根据高度和比例, 调整宽度值
            height = this.height;
            width = (int) (height * 1.0 * this.widthRatio / this.heightRatio);
        } else {
            // 根据宽度和比例, 调整高度值
            if (modeWidth == MeasureSpec.EXACTLY) {
                width = MeasureSpec.getSize(widthMeasureSpec);
            } else {
                // 采用手机最大宽度
                width = getResources().getDisplayMetrics().widthPixels;
            }
            height = (int) (width * 1.0 * this.heightRatio / this.widthRatio);
        }
        setMeasuredDimension(width, height);
    }

}
