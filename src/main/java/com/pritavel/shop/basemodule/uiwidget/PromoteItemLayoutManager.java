/*
 * Linear layout manager that measures its RecyclerView at the full offered width and at a fixed
 * height taken from one inflated item_like_promote view.
 */
package com.pritavel.shop.basemodule.uiwidget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.pritavel.shop.R;
import com.pritavel.shop.modules.utils.ScreenUtils;

public class PromoteItemLayoutManager extends LinearLayoutManager {

    private Integer cachedHeight;

    private Context context;

    protected PromoteItemLayoutManager() {
        super(null);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Kept for onMeasure, which needs a context to inflate the sample item.
        context = view.getContext();
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        // The height is measured once and cached, so later layout or resource changes do not alter
        // it. heightSpec is ignored.
        if (cachedHeight == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_like_promote, null);
            cachedHeight = ScreenUtils.measureHeight(view);
        }
        setMeasuredDimension(width, cachedHeight);
    }

}
