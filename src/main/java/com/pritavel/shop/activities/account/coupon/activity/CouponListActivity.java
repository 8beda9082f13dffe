/*
 * Shows the user's coupons in three swipeable pages, one per coupon state, with a tab strip above
 * them. onCreate builds the three titles and the three CouponListFragment pages in the same order,
 * so title i labels the page for state i. Both arrays go into one FragmentListPagerAdapter, and
 * the tab widget is given the same ViewPager so tabs and swipes refer to the same pages.
 */
package com.pritavel.shop.activities.account.coupon.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.pritavel.pet.uiwidget.MYGroupWidgetTab;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.coupon.fragment.CouponListFragment;
import com.pritavel.shop.api.descriptions.CouponApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.adapter.FragmentListPagerAdapter;
import com.pritavel.shop.basemodule.fragment.BaseFragment;
import com.pritavel.shop.modules.widget.CommonHeader;

import java.util.ArrayList;

public class CouponListActivity extends BaseActivity {
    private MYGroupWidgetTab tabWidget;

    private String[] titles;

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        // These titles are matched to the fragments below by index, so this order must stay in
        // step with the order in which pages are added.
        titles = new String[]{getString(R.string.coupon_type_unuse),
                getString(R.string.coupon_type_use),
                getString(R.string.coupon_type_useed)};

        CommonHeader commonHeader = (CommonHeader) this.findViewById(R.id.titlebar);
        commonHeader.getTitleTextView().setText(R.string.icon_me_info_coupon_text);

        tabWidget = (MYGroupWidgetTab) findViewById(R.id.vouchers_switch_header);
        viewPager = (ViewPager) findViewById(R.id.view_pager_vouchers);
        final ArrayList<BaseFragment> list = new ArrayList<BaseFragment>();
        // The order unused, used, expired gives indexes 0, 1 and 2; reordering these lines without
        // reordering the titles would mislabel the pages.
        list.add(CouponListFragment.newInstance(CouponApi.CouponType.unused));
        list.add(CouponListFragment.newInstance(CouponApi.CouponType.used));
        list.add(CouponListFragment.newInstance(CouponApi.CouponType.expired));
        final FragmentListPagerAdapter pageAdapter = new FragmentListPagerAdapter(viewPager, getSupportFragmentManager(), list, titles);
        viewPager.setAdapter(pageAdapter);
        // The listener shares this adapter so it can find the fragment for a newly selected page
        // index.
        viewPager.addOnPageChangeListener(new CouponPageChangeListener(pageAdapter));
        this.bindViewPager(viewPager);
        tabWidget.initData(titles, viewPager);
        tabWidget.setMaxTab(3);
        // Index 0 is the first page built above, the unused coupons.
        tabWidget.manuChangePager(0);
    }
}
