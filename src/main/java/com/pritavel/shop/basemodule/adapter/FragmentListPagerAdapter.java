/*
 * Pager adapter that serves fragments from a fixed list, with one title per page. The page count
 * comes from the titles array, so the fragment list needs at least that many entries. Returning
 * POSITION_NONE makes the pager recreate every page on each notifyDataSetChanged.
 */
package com.pritavel.shop.basemodule.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.pritavel.shop.basemodule.fragment.BaseFragment;

import java.util.List;

public class FragmentListPagerAdapter extends BaseFragmentPagerAdapter {
    private List<BaseFragment> fragments;
    private final String[] titles;

    public FragmentListPagerAdapter(ViewPager pager, FragmentManager fm,
                                    List<BaseFragment> fragments, String[] titles) {
        super(pager, fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public BaseFragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
