/*
 * Handles a successful cancel-collect reply for a collect text view. It sets the shown item's
 * collect flag to 0, clears the view's selected state and shows a fixed toast.
 */
package com.pritavel.shop.activities.shopping.productdetail.viewholder;

import com.pritavel.shop.api.descriptions.ApiBaseDelegate;

import app.device.DeviceUtils;

class CancelCollectDelegate extends ApiBaseDelegate {
    final MYCollectTextView collectView;

    CancelCollectDelegate(MYCollectTextView collectView) {
        this.collectView = collectView;
    }

    @Override
    public void onRequestSuccess(Object result) {
        collectView.saleItem.collect = 0;
        collectView.setSelected(false);
        DeviceUtils.showToast("取消收藏成功");
    }

    @Override
    public void onRequestFinish() {

    }
}
