/*
 * Builds one lazily loading SeckillListFragment per flash-sale category. The page count and page
 * titles come from the same category list the constructor received. That list is held by
 * reference, so later changes to it alter what getCount, getPageTitle and createFragment see.
 */
package com.pritavel.shop.seckill.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.pritavel.shop.activities.shopping.seckill.fragment.SeckillListFragment;
import com.pritavel.shop.api.dto.SecKillCategory;
import com.pritavel.shop.basemodule.adapter.BaseFragmentPagerAdapter;
import com.pritavel.shop.basemodule.fragment.BaseFragment;

import java.util.ArrayList;

public class SecKillPagerAdapter extends BaseFragmentPagerAdapter {


    private ArrayList<SecKillCategory> categories;

    public SecKillPagerAdapter(ViewPager pager, FragmentManager fm, ArrayList<SecKillCategory> list) {
        super(pager, fm);
        categories = list;
    }

    @Override
    public BaseFragment createFragment(int pos) {
        // The category's type is the only value handed to the fragment, under the "type" key of
        // its arguments bundle.
        int type = categories.get(pos).type;
        SeckillListFragment fragment = new SeckillListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        fragment.setLazyLoad(true);
        return fragment;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int pos) {
        return categories.get(pos).title;
    }

}
