/*
 * A StaggeredGridLayoutManager with only the span count and orientation constructor; full-width
 * rows come from FullSpanHelper.applyFullSpan during binding.
 */
package com.pritavel.pet.uiwidget.recyclelib;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Staggered grid for the Supet lists. The Supet adapters mark their full-width rows on the
 * rows' layout params while binding, so the grid itself needs nothing further.
 */
public class SupetStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public SupetStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
