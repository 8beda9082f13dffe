/*
 * Tells a coupon page's fragment that it was selected whenever the ViewPager selects a new page.
 * It finds that fragment by index through the shared pager adapter.
 */
package com.pritavel.shop.activities.account.coupon.activity;

import android.support.v4.view.ViewPager;

import com.pritavel.shop.basemodule.adapter.FragmentListPagerAdapter;
import com.pritavel.shop.basemodule.fragment.BaseFragment;

class CouponPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final FragmentListPagerAdapter adapter;

    CouponPageChangeListener(FragmentListPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPageSelected(int arg0) {
        final BaseFragment fragment = adapter
                .createFragment(arg0);
        // A null result is skipped, so an index with no fragment is ignored rather than
        // dereferenced.
        if (fragment != null) {
            fragment.onSelected();
        }
    }
}
