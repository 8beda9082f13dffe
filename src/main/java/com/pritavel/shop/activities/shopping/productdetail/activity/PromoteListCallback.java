/*
 * Applies the promote image response to ProductPromoteListActivity. No images shows the empty view
 * and hides the save button. Otherwise it fills the adapter, shows the grid and reveals the save
 * button. Network, session and request failures all show the network error view.
 */
package com.pritavel.shop.activities.shopping.productdetail.activity;

import android.view.View;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.dto.productdetail.PromoteListDTO;

class PromoteListCallback extends ApiBaseDelegate {
    final ProductPromoteListActivity activity;

    PromoteListCallback(ProductPromoteListActivity productPromoteListActivity) {
        activity = productPromoteListActivity;
    }

    @Override
    public void onRequestFinish() {
        // Disables pull-to-refresh after every outcome, so reloads come only from the error-view
        // retry.
        activity.promoteList.setPtrEnabled(false);
        activity.promoteList.onRefreshComplete();
    }

    @Override
    public void onRequestSuccess(Object result) {
        PromoteListDTO dto = (PromoteListDTO) result;
        // A null or empty image list counts as empty.
        if (dto.content.images == null || dto.content.images.isEmpty()) {
            activity.promoteList.showOtherView();
            activity.saveButton.setVisibility(View.GONE);
        } else {
            activity.promoteAdapter.addHomePage(dto.content.images);
            activity.promoteList.showContentView();
            activity.saveButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNetworkFailure(Throwable e) {
        activity.promoteList.showNetworkError();
    }

    @Override
    public void onSessionFailure() {
        activity.promoteList.showNetworkError();
    }

    @Override
    public void onRequestError(BaseDTO dto) {
        activity.promoteList.showNetworkError();
    }
}
