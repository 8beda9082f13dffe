/*
 * Closes the category popup when a touch falls below the bottom edge of its grid.
 */
package com.pritavel.shop.category.popup;

import android.view.MotionEvent;
import android.view.View;

class DismissTouchListener implements View.OnTouchListener {
    final CategoryPopupWindow popup;

    DismissTouchListener(CategoryPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // a touch below the grid closes the popup
        if ((float) event.getY() > popup.gridHolder.getGridView().getY()
                + popup.gridHolder.getGridView().getHeight()) {
            // The touch is consumed only when it dismisses the popup. For a grid at y 0 with
            // height 400, a touch at y 500 dismisses it, while a touch at 300 passes on to the
            // grid.
            popup.dismiss();
            return true;
        }
        return false;
    }
}
