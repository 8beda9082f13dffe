/*
 * Spaces and paints grid dividers in a RecyclerView using one drawable. getItemOffsets reserves
 * room to the right of and below each item, sized by the drawable's intrinsic width and height. It
 * drops the bottom gap on the last row and the right gap on the last column. onDraw then paints
 * into that room for every attached child.
 */
package com.pritavel.pet.multiimageselector.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.pritavel.shop.R;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {

  private Drawable divider;

  public GridDividerDecoration(Context context) {
	divider = context.getResources().getDrawable(R.drawable.divider_camera_piture_grid);
  }

  @Override
  public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
    
    // Stays -1 for any other layout manager; then both the last-row and last-column tests are
    // false and every item gets full offsets.
    int spanCount = -1;
    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

    if (layoutManager instanceof GridLayoutManager) {
      spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
      spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
    }

    // Counts adapter items rather than attached views, so an adapter must be set.
    int childCount = parent.getAdapter().getItemCount();
    // The last row is the partial tail: with 10 items and 3 spans, 10 - 10 % 3 = 9, so only
    // position 9 qualifies. A horizontal staggered grid swaps this test with the column test.
    boolean isLastRow = layoutManager instanceof GridLayoutManager
        ? itemPosition >= childCount - childCount % spanCount
        : layoutManager instanceof StaggeredGridLayoutManager
        && (((StaggeredGridLayoutManager) layoutManager).getOrientation() == StaggeredGridLayoutManager.VERTICAL
        ? itemPosition >= childCount - childCount % spanCount
        : (itemPosition + 1) % spanCount == 0);

    if (isLastRow) {
      // no bottom divider on the last row
      outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
    } else {
      // Every spanCount-th item ends a row, so with 3 spans positions 2, 5 and 8 count as last
      // column.
      boolean isLastColumn = layoutManager instanceof GridLayoutManager
          ? (itemPosition + 1) % spanCount == 0
          : layoutManager instanceof StaggeredGridLayoutManager
          && (((StaggeredGridLayoutManager) layoutManager).getOrientation() == StaggeredGridLayoutManager.VERTICAL
          ? (itemPosition + 1) % spanCount == 0
          : itemPosition >= childCount - childCount % spanCount);

      if (isLastColumn) {
        // no right divider on the last column
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
      } else {
        outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
      }
    }
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    // The first pass draws a horizontal strip under each child, stretched right by the divider
    // width so it also fills the corner where strips cross.
    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = parent.getChildAt(i);
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      int left = child.getLeft() - params.leftMargin;
      int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
      int top = child.getBottom() + params.bottomMargin;
      int bottom = top + divider.getIntrinsicHeight();
      divider.setBounds(left, top, right, bottom);
      divider.draw(c);
    }

    childCount = parent.getChildCount();
    // The second pass draws a vertical strip along each child's right edge, spanning its height
    // plus vertical margins.
    for (int i = 0; i < childCount; i++) {
      View child = parent.getChildAt(i);
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      int top = child.getTop() - params.topMargin;
      int bottom = child.getBottom() + params.bottomMargin;
      int left = child.getRight() + params.rightMargin;
      int right = left + divider.getIntrinsicWidth();
      divider.setBounds(left, top, right, bottom);
      divider.draw(c);
    }
  }
}
