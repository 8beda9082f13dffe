/*
 * When the order list pager settles on a page, takes the fragment at that same index in
 * OrderListActivity.fragments and calls its onPageShown hook. This only works because the list
 * order matches the adapter's page order.
 */
package com.pritavel.shop.activities.account.order.activity;

import android.support.v4.view.ViewPager;

import com.pritavel.shop.basemodule.fragment.BaseFragment;

class OrderListPageListener extends ViewPager.SimpleOnPageChangeListener {
    final OrderListActivity activity;

    @Override
    public void onPageSelected(int position) {
        // The position comes straight from the pager; an index past the list's end would throw
        // rather than reach the null check.
        BaseFragment fragment = activity.fragments.get(position);
        if (fragment != null) {
            fragment.onPageShown();
        }
    }

    OrderListPageListener(OrderListActivity activity) {
        this.activity = activity;
    }
}
