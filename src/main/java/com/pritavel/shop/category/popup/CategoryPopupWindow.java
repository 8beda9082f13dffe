/*
 * Full-screen popup that drops a category grid below an anchor view over a dimmed background.
 * Tapping a cell reaches onCategorySelected, which passes the index to the callback (expected to
 * be a ThirdCategoryActivity) and dismisses the popup. Touches below the grid are caught by
 * DismissTouchListener.
 */
package com.pritavel.shop.category.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.pritavel.pet.model.sort.MYMenuCategoryInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.sort.activity.ThirdCategoryActivity;
import com.pritavel.shop.category.holder.CategoryGridHolder;
import com.pritavel.shop.category.holder.CategoryGridHolder.CategoryGridListener;
import com.pritavel.shop.modules.utils.ScreenUtils;

import java.util.ArrayList;

public class CategoryPopupWindow extends PopupWindow implements CategoryGridListener {
    private ThirdCategoryCallback callback;

    /**
     * Package-visible so that DismissTouchListener can measure the grid.
     */
    CategoryGridHolder gridHolder;

    public CategoryPopupWindow(Context context) {
        super(context);
        FrameLayout frameLayout = new FrameLayout(context);
        gridHolder = new CategoryGridHolder(context);
        // -2 is WRAP_CONTENT, so the grid takes only the height its rows need and leaves the
        // masked area beneath it.
        frameLayout.addView(gridHolder.getGridView(), -2, -2);
        gridHolder.setListener(this);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        setContentView(frameLayout);
        // Both sizes are -1, MATCH_PARENT, so the popup covers the screen. Touches below the grid
        // therefore land inside the popup, and the touch interceptor is what dismisses it.
        setWidth(-1);
        setHeight(-1);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.camera_mask_color)));
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(false);
        setTouchInterceptor(new DismissTouchListener(this));
    }

    public void setCategories(ArrayList<MYMenuCategoryInfo> categoryList) {
        gridHolder.setCategories(categoryList);
    }

    public void setCallback(ThirdCategoryCallback callback) {
        this.callback = callback;
    }

    public void showWithSelection(View view, int selectedIndex) {
        gridHolder.setSelectedIndex(selectedIndex);
        showAsDropDown(view, 0, ScreenUtils.dpToPx(0.5F));
    }

    public void onCategorySelected(int index) {
        if (callback != null) {
            ((ThirdCategoryActivity) callback).setCurrentPage(index);
        }
        dismiss();
    }

    @Override
    public void showAsDropDown(View anchor, int xOffset, int yOffset) {
        // from API 24 on the popup is placed below the anchor by window coordinates
        if (Build.VERSION.SDK_INT >= 24) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            // Places the popup's top at the anchor's bottom edge in window coordinates. For an
            // anchor at y 300 with height 100 and a yOffset of 1, the popup shows at y 401.
            showAtLocation(anchor, 0, xOffset, location[1] + anchor.getHeight() + yOffset);
        } else {
            super.showAsDropDown(anchor, xOffset, yOffset);
        }
    }

    public interface ThirdCategoryCallback {
    }
}
