/*
 * Gives chosen rows the whole width in both grid layout managers, which need different means. A
 * GridLayoutManager asks a span size lookup for each position, while a StaggeredGridLayoutManager
 * reads a flag on each row's layout params. The adapters call attachSpanLookup when they are
 * attached or the layout manager changes, and call applyFullSpan while binding each row, so either
 * grid is covered.
 */
package com.pritavel.pet.uiwidget.recyclelib;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes chosen rows take the whole width under a GridLayoutManager or a
 * StaggeredGridLayoutManager. Under a LinearLayoutManager every row is full width already.
 */
final class FullSpanHelper {

    /**
     * Tells which adapter positions take the whole width.
     */
    interface FullSpanLookup {
        boolean isFullSpanPosition(int position);
    }

    private FullSpanHelper() {
    }

    /**
     * Installs a span lookup on a grid layout manager that still has the default one, so a
     * lookup set by the caller is kept.
     */
    static void attachSpanLookup(RecyclerView recyclerView, final FullSpanLookup lookup) {
        // A linear or staggered manager, or no manager yet, is left alone; the lookup is tried
        // again when a layout manager is set.
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (!(manager.getSpanSizeLookup() instanceof GridLayoutManager.DefaultSpanSizeLookup)) {
            return;
        }
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: with 3 spans a full-span position gets 3 and every other position gets
                // 1, so ordinary rows fill one cell each.
                return lookup.isFullSpanPosition(position) ? manager.getSpanCount() : 1;
            }
        });
    }

    /**
     * Called while a row is bound: a staggered grid reads the full-span flag from the row's
     * layout params before it places the row, so the flag has to be set here.
     */
    static void applyFullSpan(RecyclerView recyclerView, RecyclerView.ViewHolder holder, boolean fullSpan) {
        View itemView = holder.itemView;
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        StaggeredGridLayoutManager.LayoutParams staggeredParams;
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            staggeredParams = (StaggeredGridLayoutManager.LayoutParams) params;
            // The flag is already right, so setLayoutParams is skipped; that call would request a
            // new layout for a recycled row.
            if (staggeredParams.isFullSpan() == fullSpan) {
                return;
            }
        } else if (!fullSpan || recyclerView == null
                || !(recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager)) {
            // Nothing is needed for a row without staggered params that should not span, or for
            // any row outside a staggered grid.
            return;
        } else if (params == null) {
            staggeredParams = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (params instanceof ViewGroup.MarginLayoutParams) {
            // Converting keeps the row's width, height and margins.
            staggeredParams = new StaggeredGridLayoutManager.LayoutParams((ViewGroup.MarginLayoutParams) params);
        } else {
            staggeredParams = new StaggeredGridLayoutManager.LayoutParams(params);
        }
        staggeredParams.setFullSpan(fullSpan);
        itemView.setLayoutParams(staggeredParams);
    }
}
