/*
 * Callback for the third-level category request of ThirdCategoryActivity. It writes the title,
 * category list and tab-bar visibility straight into the activity's package-visible fields, then
 * updates the pager adapter and tab strip. It switches the page-loading view to content, empty or
 * error.
 */
package com.pritavel.shop.activities.shopping.sort.activity;

import android.view.View;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.sort.MYMenuCategoryInfo;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.dto.sort.CategorysDTO;

import app.device.DeviceUtils;

import java.util.ArrayList;

class CategoryListDelegate extends ApiBaseDelegate {
    final ThirdCategoryActivity activity;

    @Override
    public void onRequestSuccess(Object object) {
        CategorysDTO dto = (CategorysDTO) object;
        CategorysDTO.Categorys categorys = dto.content;
        if (categorys != null) {
            activity.titleBar.setTitle(categorys.getTitle());
            activity.categories = categorys.menu_categorys;
            // The tab bar is hidden before any placeholder is added, so a placeholder page shows
            // with no tabs.
            activity.tabLayout.setVisibility(DeviceUtils.isListEmpty(activity.categories) ? View.GONE : View.VISIBLE);
            // without categories a single placeholder page is still shown
            if (DeviceUtils.isListEmpty(activity.categories)) {
                // This placeholder is a MYMenuCategoryInfo with default fields.
                activity.categories = new ArrayList<MYMenuCategoryInfo>();
                MYMenuCategoryInfo categoryInfo = new MYMenuCategoryInfo();
                activity.categories.add(categoryInfo);
            }
            activity.categoryPagerAdapter.setCategories(activity.categories);
            activity.tabStrip.notifyDataSetChanged();
        }
        // This check also runs when content is null, in which case the adapter keeps whatever
        // categories it had.
        if (activity.categoryPagerAdapter.isCategoriesEmpty()) {
            activity.pageLoading.showEmptyView();
            return;
        }
        activity.pageLoading.showContentView();
    }

    CategoryListDelegate(ThirdCategoryActivity thirdCategoryActivity) {
        activity = thirdCategoryActivity;
    }

    @Override
    public void onRequestError(BaseDTO baseDTO) {
        if (activity.categoryPagerAdapter.isCategoriesEmpty()) {
            activity.pageLoading.showNetworkError();
        } else {
            showNetworkErrorToast();
        }
    }

    /**
     * Each success and error path already sets the loading view, so nothing is left to do here.
     */
    @Override
    public void onRequestFinish() {
    }

    @Override
    public void onNetworkFailure(Throwable throwable) {
        if (activity.categoryPagerAdapter.isCategoriesEmpty()) {
            activity.pageLoading.showNetworkError();
        } else {
            showNetworkErrorToast();
        }
    }
}
