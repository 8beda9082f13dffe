/*
 * Forwards ViewPager page selections by calling onFragmentSelected on that page's fragment. Only
 * fragments the adapter already holds are notified; a page whose fragment has not been created yet
 * is skipped.
 */
package com.pritavel.shop.activities.shopping.shoppcart.fragment;

import android.support.v4.view.ViewPager;

import com.pritavel.shop.basemodule.adapter.FragmentListPagerAdapter;
import com.pritavel.shop.basemodule.fragment.BaseFragment;

class CartPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    CartPageChangeListener(final ShoppingCartFragment fragment, final FragmentListPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPageSelected(final int n) {
        final BaseFragment existingFragment = adapter.getExistingFragment(n);
        if (null != existingFragment)
            existingFragment.onFragmentSelected();
    }

    final FragmentListPagerAdapter adapter;
}
