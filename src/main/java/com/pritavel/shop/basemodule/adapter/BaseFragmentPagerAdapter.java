/*
 * Pager adapter that builds each page's fragment through the subclass hook createFragment and
 * marks it hidden unless it is the page the pager currently shows. getExistingFragment finds an
 * already attached fragment by the tag that the support FragmentPagerAdapter gives each page.
 */
package com.pritavel.shop.basemodule.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.pritavel.shop.basemodule.fragment.BaseFragment;

public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private ViewPager pager;
    private FragmentManager fragmentManager;

    public BaseFragmentPagerAdapter(ViewPager pager, FragmentManager fm) {
        super(fm);

        this.pager = pager;
        this.fragmentManager = fm;
    }

    public abstract BaseFragment createFragment(int position);

    @Override
    public final Fragment getItem(int position) {
        BaseFragment fragment = createFragment(position);
        if (null != fragment) {
            // A fragment built for any page other than the visible one starts hidden. For example,
            // with current item 0, position 1 gets setHidden(true).
            fragment.setHidden(position != pager.getCurrentItem());
        }
        return fragment;
    }

    public BaseFragment getExistingFragment(int position) {
        // Rebuilds the tag "android:switcher:<pager id>:<position>" that the support adapter
        // assigns, so this returns null for a page whose fragment was never added.
        return (BaseFragment) fragmentManager.findFragmentByTag(new StringBuilder("android:switcher:")
                                                                           .append(pager.getId()).append(":")
                                                                           .append(position).toString());

    }
}
