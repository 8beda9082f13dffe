/*
 * Supplies a pager with fragments in the order they were added. addFragment appends to a list,
 * getCount reports the list's size, and getItem returns the fragment at that index, so every page
 * must be added before the pager asks for it.
 */
package com.pritavel.shop.productdetail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pritavel.shop.basemodule.fragment.BaseFragment;

import java.util.ArrayList;

public class FragmentListAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> fragments;

    public FragmentListAdapter(FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<BaseFragment>();
    }

    public void addFragment(BaseFragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
