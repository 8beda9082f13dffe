/*
 * Forwards page selection in the category pager to that page's fragment. Positions whose fragment
 * doesn't exist yet are skipped.
 */
package com.pritavel.shop.activities.shopping.sort.activity;

import android.support.v4.view.ViewPager;

import com.pritavel.shop.basemodule.fragment.BaseFragment;

class CategoryPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ThirdCategoryActivity activity;

    CategoryPageChangeListener(ThirdCategoryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        BaseFragment fragment = activity.categoryPagerAdapter.getExistingFragment(position);
        if (fragment != null) {
            fragment.onPageSelected();
        }
    }
}
