/*
 * Hosts two cart lists in a tabbed ViewPager, with the normal cart on tab 0 and the replace cart
 * on tab 1. Each list is a ShoppingCartListViewFragment that learns its cart type from the
 * "orderType" argument. initView builds the header, pager, tabs and listeners, then selects the
 * starting tab from the "shopType" argument. ShoppingCartTabListener keeps the header title
 * matched to the selected tab, and each child's CartInfoDelegate calls updateTabTitles with item
 * counts.
 */
package com.pritavel.shop.activities.shopping.shoppcart.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.pritavel.pet.uiwidget.MYViewPager;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.common.activity.HomeActivity;
import com.pritavel.shop.api.descriptions.ShoppingApi;
import com.pritavel.shop.basemodule.adapter.FragmentListPagerAdapter;
import com.pritavel.shop.basemodule.fragment.BaseFragment;
import com.pritavel.shop.modules.widget.CommonHeader;

import java.util.ArrayList;
import java.util.List;

import lib.base.common.util.StringUtils;

public class ShoppingCartFragment extends BaseFragment {

    /**
     * Package-visible so ShoppingCartTabListener can change the title on tab selection.
     */
    CommonHeader header;
    private MYViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * The order of pages fixes the tab positions: index 0 is the normal cart and index 1 the
     * replace cart. updateTabTitles and ShoppingCartTabListener rely on this order.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private String[] titles;
    private ShoppingCartListViewFragment normalCartFragment;
    private ShoppingCartListViewFragment replaceCartFragment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_productcart;
    }

    @Override
    public void initView(final View v) {
        header = (CommonHeader) v.findViewById(R.id.commonHeader);
        viewPager = (MYViewPager) v.findViewById(R.id.view_pager);
        tabLayout = (TabLayout) v.findViewById(R.id.tab2);
        header.getTitleTextView().setText(R.string.cart);

        if (null != header) {
            header.getTitleTextView().setText(getString(R.string.cart));
            header.getRightButton().setVisibility(View.GONE);
            // When the cart sits inside HomeActivity there is no screen to go back to, so the left
            // button is hidden.
            if (getActivity() instanceof HomeActivity)
                header.getLeftButton().setVisibility(View.GONE);
        }

        titles = new String[2];
        titles[0] = getString(R.string.cart_place_title_num_default);
        titles[1] = getString(R.string.cart_replace_title_num_default);

        final ShoppingApi.ShopCartType normalType = ShoppingApi.ShopCartType.normal;
        final Bundle normalBundle = new Bundle();
        normalBundle.putSerializable("orderType", normalType);

        normalCartFragment = new ShoppingCartListViewFragment();
        normalCartFragment.setArguments(normalBundle);

        final ShoppingApi.ShopCartType replaceType = ShoppingApi.ShopCartType.replace;
        final Bundle replaceBundle = new Bundle();

        replaceBundle.putSerializable("orderType", replaceType);

        replaceCartFragment = new ShoppingCartListViewFragment();
        replaceCartFragment.setArguments(replaceBundle);

        fragments.add(normalCartFragment);
        fragments.add(replaceCartFragment);

        final FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(viewPager, this.getChildFragmentManager(),
                fragments, titles);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new CartPageChangeListener(this, adapter));

        // setupWithViewPager below repopulates the tabs from the pager's adapter.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.cart_place_title_num_default));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.cart_replace_title_num_default));

        tabLayout.addOnTabSelectedListener(new ShoppingCartTabListener(this));
        tabLayout.setupWithViewPager(viewPager);

        final Bundle b = getArguments();
        if (null != b) {
            // "shopType" is a tab index and must be 0 or 1, since only two tabs exist; without
            // arguments tab 0 is used.
            final int position = b.getInt("shopType", 0);
            tabLayout.getTabAt(position).select();
        } else tabLayout.getTabAt(0).select();

    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    /**
     * Tab 1 gets the first count and tab 0 the second, and a count of zero shows the default text
     * without a number. For example, updateTabTitles(3, 0) formats tab 1's replace title with "3"
     * and leaves tab 0 at its default.
     */
    public void updateTabTitles(final int badifu, final int erzhuang) {
        String fu = badifu == 0 ? getString(R.string.cart_replace_title_num_default) : getString(R.string.cart_replace_title_num, StringUtils.numberToString(badifu, ""));
        tabLayout.getTabAt(1).setText(fu);
        String zhuang = erzhuang == 0 ? getString(R.string.cart_place_title_num_default) : getString(R.string.cart_place_title_num, StringUtils.numberToString(erzhuang, ""));
        tabLayout.getTabAt(0).setText(zhuang);
    }

}
