/*
 * Refreshes the fragment behind a newly selected pager page, looking it up through the adapter. It
 * skips a position when the adapter returns no fragment for it.
 */
package com.pritavel.shop.activities.shopping.seckill.activity;

import android.support.v4.view.ViewPager;

import com.pritavel.shop.basemodule.fragment.BaseFragment;
import com.pritavel.shop.seckill.adapter.SecKillPagerAdapter;

class SecKillPageListener extends ViewPager.SimpleOnPageChangeListener {

    final SecKillPagerAdapter adapter;

    SecKillPageListener(SecKillListActivity activity, SecKillPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPageSelected(int position) {
        BaseFragment fragment = adapter.getExistingFragment(position);
        // A null result means the adapter holds no fragment for that position, so there is nothing
        // to refresh.
        if(null != fragment) {
            fragment.refreshData();
        }
    }

}
