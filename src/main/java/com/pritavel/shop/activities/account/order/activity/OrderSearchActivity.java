/*
 * Order search screen built as a two-page pager that cannot be swiped: page 0 shows hot words and
 * page 1 shows results. Keywords arrive in two ways: from the SearchTopBar's keyboard search
 * action, or as strings posted to the SearchShareModel LiveData owned by this activity. Both paths
 * end in search(). That method records the word, fills the bar, hands the keyword to the results
 * fragment, flags it for reload and switches to page 1. Tapping or clearing the bar moves back to
 * page 0.
 */
package com.pritavel.shop.activities.account.order.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pritavel.pet.uiwidget.MYViewPager;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.order.fragment.OrderHotWordsFragment;
import com.pritavel.shop.activities.account.order.fragment.ProductSearchListInfoFragment;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.adapter.FragmentListPagerAdapter;
import com.pritavel.shop.basemodule.fragment.BaseFragment;
import com.pritavel.shop.basemodule.sharemodel.SearchShareModel;
import com.pritavel.shop.data.setup.AppPreferences;

import app.device.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Des：搜索订单页面
 */
public class OrderSearchActivity extends BaseActivity implements Refreshable, SearchTopBar.SearchTopBarCallback {

    private MYViewPager viewPager;
    /**
     * Package-visible for OrderSearchPageListener, which indexes it by page position.
     */
    List<BaseFragment> fragments = new ArrayList<>();

    private ProductSearchListInfoFragment searchFragment;
    private SearchTopBar searchBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_order_search);

        searchBar = new SearchTopBar(findViewById(R.id.order_serach_bar));
        searchBar.setCallback(this);

        viewPager = (MYViewPager) findViewById(R.id.view_pager);

        // These titles only label adapter pages; index 0 must match the hot-words fragment and
        // index 1 the results fragment.
        final String tabTitles[] = {"搜索", "结果集"};
        searchFragment = new ProductSearchListInfoFragment();
        searchFragment.setHost(this);

        fragments.add(new OrderHotWordsFragment());
        fragments.add(searchFragment);

        viewPager.addOnPageChangeListener(new OrderSearchPageListener(this));
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(viewPager, getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(adapter);
        // Swiping is off, so pages change only through setCurrentItem calls in this class.
        viewPager.enableLeftRightScroll(false);

        // The ViewModel is scoped to this activity, so a fragment that fetches SearchShareModel
        // with this activity as owner gets the same LiveData. Posting a keyword there triggers
        // search().
        ViewModelProvider viewModelProvider = ViewModelProviders.of(this);
        SearchShareModel searchShareModel = viewModelProvider.get(SearchShareModel.class);
        searchShareModel.getLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                // Null values are ignored, so a cleared LiveData does not start an empty search.
                if (s != null) {
                    search(s);
                }
            }
        });
    }

    public void showHotWordsTab() {
        viewPager.setCurrentItem(0);
    }

    /**
     * Hides the keyboard first, then stores the keyword in the order hot-word list. The keyword is
     * set on the results fragment before it is flagged for refresh, so the reload it triggers uses
     * the new term.
     */
    public void search(String keyword) {
        DeviceUtils.hideKeyboard(this, getCurrentFocus());
        AppPreferences.addOrderHotWord(keyword);
        searchBar.setKeyword(keyword);
        searchFragment.setKeyword(keyword);
        searchFragment.markNeedRefresh();
        viewPager.setCurrentItem(1);
    }

    public void showHotWordsTabOnFocus() {
        viewPager.setCurrentItem(0);
    }

    @Override
    public void refresh() {
        searchFragment.markNeedRefresh();
    }

    @Override
    public void setupHeader() {
        searchBar = new SearchTopBar(findViewById(R.id.order_serach_bar));
        searchBar.setCallback(this);
    }
}
