/*
 * Defines the home screen tabs; declaration order is the tab order, and HomeActivity uses each
 * ordinal as the tab index.
 */
package com.pritavel.shop.activities.common.activity;

import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.navigation.fragment.PetMeFragement;
import com.pritavel.shop.activities.shopping.homepage.fragment.HomePageFragment;
import com.pritavel.shop.activities.shopping.shoppcart.fragment.ShoppingCartFragment;
import com.pritavel.shop.activities.shopping.sort.fragment.SortFragment;

public enum HomeTab {
    Home(R.string.tab_home,    R.drawable.icon_tab_bar_home,  HomePageFragment.class),
    Group(R.string.tab_group,  R.drawable.icon_tab_bar_group, SortFragment.class),
    Cart(R.string.tab_cart,    R.drawable.icon_tab_bar_cart,  ShoppingCartFragment.class),
    Me(R.string.tab_me,        R.drawable.icon_tab_bar_me,    PetMeFragement.class);

    /**
     * String resource for the tab title; icon holds the tab's drawable resource, and fragment is
     * the class the tab host instantiates for the tab.
     */
    public int text;
    public int icon;

    public Class<?> fragment;

    HomeTab(int title, int iconId, Class<?> fragment) {
        this.text = title;
        this.icon = iconId;
        this.fragment = fragment;
    }
}
