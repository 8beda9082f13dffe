/*
 * Handles the reply to the first-level category request made by SortFragment, writing directly
 * into that fragment's package-visible fields. On success it fills the menu adapter, marks the
 * first entry as selected and asks the fragment to load that entry's second-level data. If the
 * menu is still empty afterwards, it hides the menu and shows the empty view. On failure it shows
 * a full-page error only while the menu is empty, and a toast otherwise.
 */
package com.pritavel.shop.activities.shopping.sort.fragment;

import android.view.View;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.sort.MYMenuCategoryInfo;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.dto.sort.CategorysDTO;

import java.util.ArrayList;

class FirstCategoryCallback extends ApiBaseDelegate {
    FirstCategoryCallback(SortFragment sortFragment) {
        this.sortFragment = sortFragment;
    }

    final SortFragment sortFragment;

    @Override
    public void onRequestSuccess(Object result) {
        CategorysDTO dto = (CategorysDTO) result;
        sortFragment.firstCategoryMenu.setVisibility(View.VISIBLE);
        CategorysDTO.Categorys content = dto.content;
        if (content != null) {
            ArrayList<MYMenuCategoryInfo> menu_categorys = content.menu_categorys;
            if (menu_categorys != null && !menu_categorys.isEmpty()) {
                // selectedCategory is replaced only when the list has items; otherwise the earlier
                // value is kept and is what the else branch below passes on.
                sortFragment.selectedCategory = menu_categorys.get(0);
                sortFragment.selectedCategory.isselect = true;
            }
            sortFragment.firstCategoryAdapter.addHomePage(menu_categorys);
        }
        // The decision reads the adapter after addHomePage, not the received list, so earlier menu
        // content counts as well.
        if (sortFragment.firstCategoryAdapter.isEmpty()) {
            sortFragment.firstCategoryMenu.setVisibility(View.GONE);
            sortFragment.refreshRecyclerView.showEmptyView();
        } else {
            sortFragment.firstCategoryMenu.setVisibility(View.VISIBLE);
            sortFragment.loadSecondCategories(sortFragment.selectedCategory);
        }
    }

    @Override
    public void onNetworkFailure(Throwable e) {
        if (sortFragment.firstCategoryAdapter.isEmpty()) {
            sortFragment.firstCategoryMenu.setVisibility(View.GONE);
            sortFragment.refreshRecyclerView.showNetworkError();
        } else {
            sortFragment.firstCategoryMenu.setVisibility(View.VISIBLE);
            showNetworkErrorToast();
        }
    }

    @Override
    public void onRequestError(BaseDTO dto) {
        if (sortFragment.firstCategoryAdapter.isEmpty()) {
            sortFragment.firstCategoryMenu.setVisibility(View.GONE);
            sortFragment.refreshRecyclerView.showNetworkError();
        } else {
            sortFragment.firstCategoryMenu.setVisibility(View.VISIBLE);
            showNetworkErrorToast();
        }
    }

    @Override
    public void onRequestFinish() {
        // Pull-to-refresh is switched off once this request ends.
        sortFragment.refreshRecyclerView.setPtrEnabled(false);
    }
}
