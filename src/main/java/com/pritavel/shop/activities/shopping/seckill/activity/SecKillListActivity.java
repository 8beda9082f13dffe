/*
 * Builds a two-tab flash-sale screen: a titled header, plus a tab strip bound to a pager whose
 * adapter is built from two categories, current (type 1) and next (type 2). A page listener is
 * added after the adapter, so switching tabs asks an already-created page fragment to refresh. The
 * intent's "type" extra picks the tab shown first.
 */
package com.pritavel.shop.activities.shopping.seckill.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.pritavel.pet.uiwidget.MYViewPager;
import com.pritavel.shop.R;
import com.pritavel.shop.api.dto.SecKillCategory;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.seckill.adapter.SecKillPagerAdapter;
import com.pritavel.shop.modules.widget.CommonHeader;

import java.util.ArrayList;

public class SecKillListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seckill_list);

        CommonHeader header = (CommonHeader) findViewById(R.id.topBar);
        header.getTitleTextView().setText(R.string.seckill_title);

        final PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabStrip);
        final ViewPager pager = (MYViewPager) findViewById(R.id.seckill_viewpager);

        ArrayList<SecKillCategory> categories = new ArrayList<>();
        categories.add(new SecKillCategory(getString(R.string.seckill_now), 1));
        categories.add(new SecKillCategory(getString(R.string.seckill_next), 2));

        SecKillPagerAdapter pagerAdapter = new SecKillPagerAdapter(pager, getSupportFragmentManager(), categories);
        pager.setAdapter(pagerAdapter);
        // PagerSlidingTabStrip reads its tabs from the pager's adapter, so this must run after
        // setAdapter.
        tabStrip.setViewPager(pager);
        pager.addOnPageChangeListener(new SecKillPageListener(this, pagerAdapter));
        // The "type" extra defaults to 1. Type 1 opens page 0 and any other value opens page 1, so
        // type 2 selects the "next" tab.
        pager.setCurrentItem(getIntent().getIntExtra("type", 1) == 1 ? 0 : 1);
    }
}
