/*
 * When the search pager settles on a page, takes the fragment at that index in
 * OrderSearchActivity.fragments and calls its onPageShown hook. The list order must match the
 * adapter's page order.
 */
package com.pritavel.shop.activities.account.order.activity;

import android.support.v4.view.ViewPager;

import com.pritavel.shop.basemodule.fragment.BaseFragment;

class OrderSearchPageListener extends ViewPager.SimpleOnPageChangeListener {
    final OrderSearchActivity activity;

    @Override
    public void onPageSelected(int position) {
        // Positions here are only 0 or 1, matching the two fragments added in
        // OrderSearchActivity.onCreate.
        BaseFragment fragment = activity.fragments.get(position);
        if (fragment != null) {
            fragment.onPageShown();
        }
    }

    OrderSearchPageListener(OrderSearchActivity activity) {
        this.activity = activity;
    }
}
