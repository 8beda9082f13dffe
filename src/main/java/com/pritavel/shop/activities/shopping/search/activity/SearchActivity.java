/*
 * Runs a two-page search screen: page 0 lists recent and recommended words, and page 1 shows
 * results. Keywords reach performSearch from two places: the title bar's keyboard search action,
 * and the activity-scoped SearchShareModel that word taps in HotWordsFragment set. performSearch
 * hides the keyboard, switches to the result page, stores the keyword as a recent word, echoes it
 * in the input and asks SearchResultFragment to load it. Swiping between pages is disabled, so
 * only these calls change the page.
 */
package com.pritavel.shop.activities.shopping.search.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pritavel.pet.uiwidget.MYViewPager;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.search.fragment.HotWordsFragment;
import com.pritavel.shop.activities.shopping.search.fragment.SearchResultFragment;
import com.pritavel.shop.activities.shopping.search.viewholder.SearchTitleBar;
import com.pritavel.shop.productdetail.adapter.FragmentListAdapter;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.sharemodel.SearchShareModel;
import com.pritavel.shop.data.setup.AppPreferences;

import app.device.DeviceUtils;

public class SearchActivity extends BaseActivity implements SearchTitleBar.SearchTitleBarListener {

    private SearchTitleBar searchTitleBar;
    private HotWordsFragment hotWordsFragment;
    private SearchResultFragment searchResultFragment;
    private MYViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Wraps the topBar view that setContentView just inflated, so it must come after that
        // call.
        searchTitleBar = new SearchTitleBar(findViewById(R.id.topBar));
        searchTitleBar.setListener(this);

        hotWordsFragment = new HotWordsFragment();
        searchResultFragment = new SearchResultFragment();

        viewPager = (MYViewPager) findViewById(R.id.view_pager);
        // The order of addFragment calls sets the page indices, hot words at 0 and results at 1,
        // which setCurrentItem relies on below.
        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager());
        adapter.addFragment(hotWordsFragment);
        adapter.addFragment(searchResultFragment);
        viewPager.setAdapter(adapter);
        viewPager.enableLeftRightScroll(false);

        // The activity owns this model, so a value set through HotWordsFragment's getActivity()
        // reaches this observer. Null values are skipped.
        ViewModelProviders.of(this)
                .get(SearchShareModel.class)
                .getLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                String keyword = (String) o;
                if (null != keyword) {
                    performSearch(keyword);
                }
            }
        });
    }

    public void showSearchInputPage() {
        viewPager.setCurrentItem(0);
    }

    public void performSearch(String keyword) {
        DeviceUtils.hideKeyboard(this, getCurrentFocus());
        viewPager.setCurrentItem(1);
        // Stored here so that HotWordsFragment.refreshRecentWords shows the keyword when the word
        // page becomes visible again.
        AppPreferences.addHotWord(keyword);
        searchTitleBar.setSearchText(keyword);
        searchResultFragment.searchKeyword(keyword);
    }

    public void showHotWordsPage() {
        viewPager.setCurrentItem(0);
    }
}
