/*
 * Keeps the parent cart fragment's header title in step with the selected tab. Position 1 gets the
 * replace-cart title and any other position the place-cart title, while unselect and reselect
 * events change nothing.
 */
package com.pritavel.shop.activities.shopping.shoppcart.fragment;

import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.pritavel.shop.R;

class ShoppingCartTabListener implements TabLayout.OnTabSelectedListener {
    ShoppingCartTabListener(final ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        final int offset = tab.getPosition();
        final TextView titleTextView = fragment.header.getTitleTextView();
        final String title = offset == 1 ? fragment.getString(R.string.cart_replace_title) : fragment.getString(R.string.cart_place_title);
        titleTextView.setText(title);
    }

    @Override
    public void onTabUnselected(final TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(final TabLayout.Tab tab) {
    }

    final ShoppingCartFragment fragment;
}
