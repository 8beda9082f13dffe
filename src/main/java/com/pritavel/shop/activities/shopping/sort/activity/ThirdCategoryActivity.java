/*
 * Screen for one second-level menu that shows its third-level categories as tabbed pages. It
 * requests the category list on create and again on error retry, and CategoryListDelegate fills in
 * the title, categories, pager and tab strip through package-visible fields. The more button
 * toggles a category popup that opens at the current page and shows that page's title. Closing the
 * popup, by the button or any other way, hides the title again.
 */
package com.pritavel.shop.activities.shopping.sort.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.pritavel.pet.model.sort.MYMenuCategoryInfo;
import com.pritavel.pet.uiwidget.MYViewPager;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.sort.widget.TitleWithCarIconBar;
import com.pritavel.shop.api.descriptions.ProductApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.category.adapter.ThirdCategoryPagerAdapter;
import com.pritavel.shop.category.popup.CategoryPopupWindow;
import com.pritavel.shop.modules.widget.PageLoadingView;

import java.util.ArrayList;

public class ThirdCategoryActivity extends BaseActivity implements View.OnClickListener, CategoryPopupWindow.ThirdCategoryCallback, PopupWindow.OnDismissListener {
    private TextView typeShowText;
    private ImageView moreButton;
    private CategoryPopupWindow categoryPopup;

    private MYViewPager viewPager;

    /**
     * These fields are package-visible so CategoryListDelegate and CategoryPageChangeListener can
     * reach them.
     */
    TitleWithCarIconBar titleBar;
    PagerSlidingTabStrip tabStrip;
    View tabLayout;
    PageLoadingView pageLoading;
    ArrayList<MYMenuCategoryInfo> categories;
    private String categoryId;
    ThirdCategoryPagerAdapter categoryPagerAdapter;

    @Override
    public void onClick(View v) {
        if (v == moreButton) {
            if (!categoryPopup.isShowing()) {
                // The title stays empty when the pager has no pages.
                String currTitlestr = "";
                if (categoryPagerAdapter != null && categoryPagerAdapter.getCount() > 0) {
                    int currentIndex = viewPager.getCurrentItem();
                    // getPageTitle must return a String here, or the cast throws.
                    String title = (String) categoryPagerAdapter.getPageTitle(currentIndex);
                    currTitlestr = title.toString();
                }
                typeShowText.setText(currTitlestr);
                typeShowText.setVisibility(View.VISIBLE);
                categoryPopup.showWithSelection(moreButton, viewPager.getCurrentItem());
                // categories is null until the category request has succeeded.
                categoryPopup.setCategories(categories);
            } else {
                typeShowText.setVisibility(View.GONE);
                categoryPopup.dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_category);
        // The "id" extra is used both as the adapter's second menu id and as the key for the
        // category request.
        categoryId = getIntent().getStringExtra("id");
        titleBar = (TitleWithCarIconBar) this.findViewById(R.id.titlebar);
        pageLoading = (PageLoadingView) findViewById(R.id.page_view_loading);
        View contentView = findViewById(R.id.content);
        // pageLoading switches between this content view and its loading, empty and error states.
        pageLoading.setContentView(contentView);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabStrip);
        viewPager = (MYViewPager) findViewById(R.id.view_pager);
        categoryPagerAdapter = new ThirdCategoryPagerAdapter(viewPager, getSupportFragmentManager());
        categoryPagerAdapter.setSecondMenuId(categoryId);
        viewPager.setAdapter(categoryPagerAdapter);
        tabStrip.setViewPager(viewPager);
        typeShowText = (TextView) findViewById(R.id.type_show);
        moreButton = (ImageView) findViewById(R.id.type_more);
        tabLayout = findViewById(R.id.tablayout);
        categoryPopup = new CategoryPopupWindow(this);
        categoryPopup.setCallback(this);
        categoryPopup.setOnDismissListener(this);
        viewPager.addOnPageChangeListener(new CategoryPageChangeListener(this));
        moreButton.setOnClickListener(this);
        pageLoading.showLoading();
        pageLoading.subscribeRefreshEvent(this);
        ProductApi.requestThridCategorys(categoryId, new CategoryListDelegate(this));
    }

    /**
     * Error retry, which sends a new request with a new delegate.
     */
    public void onEventErrorRefresh() {
        pageLoading.showLoading();
        ProductApi.requestThridCategorys(categoryId, new CategoryListDelegate(this));
    }


    /**
     * Jumps the pager to the given page index.
     */
    public void setCurrentPage(int index) {
        viewPager.setCurrentItem(index);
    }

    /**
     * Runs on every popup dismissal, including outside taps, so the title can't stay visible.
     */
    @Override
    public void onDismiss() {
        typeShowText.setVisibility(View.GONE);
    }
}
