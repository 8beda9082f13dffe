/*
 * Feeds a ViewPager with one ThirdCategoryFragment per third-level category. setCategories
 * replaces the list and refreshes the pager. setSecondMenuId should be called before pages are
 * created, because each new fragment copies the current id into its arguments.
 */
package com.pritavel.shop.category.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.pritavel.pet.model.sort.MYMenuCategoryInfo;
import com.pritavel.shop.activities.shopping.sort.fragment.ThirdCategoryFragment;
import com.pritavel.shop.basemodule.adapter.BaseFragmentPagerAdapter;
import com.pritavel.shop.basemodule.fragment.BaseFragment;

import java.util.ArrayList;

public class ThirdCategoryPagerAdapter extends BaseFragmentPagerAdapter {
    /**
     * The adapter keeps its own list, so a caller's list is copied in and a null argument just
     * empties it.
     */
    private ArrayList<MYMenuCategoryInfo> categories = new ArrayList<MYMenuCategoryInfo>();
    private String secondMenuId;

    public ThirdCategoryPagerAdapter(ViewPager viewPager, FragmentManager fm) {
        super(viewPager, fm);
    }

    public void setCategories(ArrayList<MYMenuCategoryInfo> categories) {
        this.categories.clear();
        if (categories != null) {
            this.categories.addAll(categories);
        }
        notifyDataSetChanged();
    }

    public boolean isCategoriesEmpty() {
        return categories.isEmpty();
    }

    public void setSecondMenuId(String id) {
        secondMenuId = id;
    }

    @Override
    public BaseFragment createFragment(int position) {
        String id2 = secondMenuId;
        // The pager supplies the position, and it must be below getCount, which is this list's
        // size.
        String menuId1 = categories.get(position).getId();
        ThirdCategoryFragment fragment = new ThirdCategoryFragment();
        Bundle args = new Bundle();
        args.putString("second_menu_id", id2);
        args.putString("third_menu_id", menuId1);
        fragment.setArguments(args);
        fragment.setNeedLoad(true);
        return fragment;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The tab title is the display name of the category at the same index as its fragment.
        return categories.get(position).getMenuCategoryShowName();
    }
}
