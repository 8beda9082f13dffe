/*
 * Shows the user's orders as five tabbed pages, one list fragment per order status, in a ViewPager
 * linked to a tab header. The fragments list, the tab titles and the adapter pages share one index
 * order. OrderListPageListener relies on that order to tell the right fragment it is visible. An
 * optional "orderStatus" extra picks the starting tab, both on first launch and when the activity
 * is reused through onNewIntent. refresh() only flags fragments to reload; each fragment decides
 * when to act on that flag. The header's search button opens OrderSearchActivity.
 */
package com.pritavel.shop.activities.account.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pritavel.pet.uiwidget.MYGroupWidgetTab;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.order.fragment.ProductOrderListInfoFragment;
import com.pritavel.shop.api.descriptions.OrderListApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.adapter.FragmentListPagerAdapter;
import com.pritavel.shop.basemodule.fragment.BaseFragment;
import com.pritavel.shop.modules.supetsrouter.uinav.UINav;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class OrderListActivity extends BaseActivity implements Refreshable {
    /**
     * Package-visible so OrderListPageListener can look up the fragment for a selected page by
     * position; entries must stay in the same order as tabTitles.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    private MYGroupWidgetTab tabWidget;
    private String[] tabTitles;
    private ProductOrderListInfoFragment allFragment;
    private ProductOrderListInfoFragment noPayFragment;
    private ProductOrderListInfoFragment noDeliverFragment;
    private ProductOrderListInfoFragment deliveredFragment;
    private ProductOrderListInfoFragment completeFragment;
    private OrderListApi.OrderListTypeStatus orderStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_orderlist);

        // The extra may be absent, which leaves orderStatus null and falls back to the first tab
        // below.
        orderStatus = (OrderListApi.OrderListTypeStatus) getIntent().getSerializableExtra("orderStatus");

        viewPager = (ViewPager) findViewById(R.id.mOrderViewPage);
        tabWidget = (MYGroupWidgetTab) findViewById(R.id.switch_header);
        // Titles are filled in the same order the fragments are added below (all, to pay, to ship,
        // shipped, closed), so title i labels page i.
        tabTitles = new String[5];
        tabTitles[0] = getString(R.string.order_sort_allorder);
        tabTitles[1] = getString(R.string.order_sort_payment);
        tabTitles[2] = getString(R.string.order_sort_tobeshipped);
        tabTitles[3] = getString(R.string.order_sort_goods1);
        tabTitles[4] = getString(R.string.order_sort_closed_order);

        allFragment = ProductOrderListInfoFragment.newInstance(OrderListApi.OrderListTypeStatus.all);
        noPayFragment = ProductOrderListInfoFragment.newInstance(OrderListApi.OrderListTypeStatus.noPay);
        noDeliverFragment = ProductOrderListInfoFragment.newInstance(OrderListApi.OrderListTypeStatus.noDeliver);
        deliveredFragment = ProductOrderListInfoFragment.newInstance(OrderListApi.OrderListTypeStatus.delivered);
        completeFragment = ProductOrderListInfoFragment.newInstance(OrderListApi.OrderListTypeStatus.complete);

        // Each fragment gets this activity as its host, presumably so it can reach
        // Refreshable.refresh() and other activity-level calls.
        allFragment.setHost(this);
        noPayFragment.setHost(this);
        noDeliverFragment.setHost(this);
        deliveredFragment.setHost(this);
        completeFragment.setHost(this);

        fragments.add(allFragment);
        fragments.add(noPayFragment);
        fragments.add(noDeliverFragment);
        fragments.add(deliveredFragment);
        fragments.add(completeFragment);

        // The page listener is registered before the adapter is set, so later page selections
        // reach the fragments' onPageShown.
        viewPager.addOnPageChangeListener(new OrderListPageListener(this));
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(viewPager, getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(adapter);

        tabWidget.initData(tabTitles, viewPager);
        if (orderStatus != null) {
            // The tab index is the status's enum position minus one, so the constant at position 1
            // opens tab 0 and the one at position 3 opens tab 2. This depends on the enum's
            // declaration order lining up with the pages.
            tabWidget.manuChangePager(orderStatus.ordinal() - 1);
        } else tabWidget.manuChangePager(0);

        bindViewPager(viewPager);
        setupHeader();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        orderStatus = (OrderListApi.OrderListTypeStatus) intent.getSerializableExtra("orderStatus");
        refresh();
        if (orderStatus != null) {
            tabWidget.manuChangePager(orderStatus.ordinal() - 1);
        }
    }

    @Override
    public void setupHeader() {
        super.setupHeader();

        commonHeader.getTitleTextView().setText(R.string.myorder);

        commonHeader.getRightButton2().setImageResource(R.drawable.icon_search);
        // The second right header button opens the order search screen with the "none" animation
        // for both enter and exit.
        commonHeader.getRightButton2().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Activity context = OrderListActivity.this;
                UINav.pushStandard(context, new Intent(context, OrderSearchActivity.class));
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(R.anim.none, R.anim.none);
                }
            }
        });
    }

    @Override
    public void refresh() {
        allFragment.markNeedRefresh();
        noPayFragment.markNeedRefresh();
        noDeliverFragment.markNeedRefresh();
    }
}
