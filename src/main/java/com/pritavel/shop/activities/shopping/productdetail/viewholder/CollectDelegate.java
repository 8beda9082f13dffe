/*
 * Handles a successful collect reply, mirroring the cancel delegate. It sets the view's item
 * collect flag to 1, marks the view selected and shows a fixed toast; the end of the request does
 * nothing.
 */
package com.pritavel.shop.activities.shopping.productdetail.viewholder;

import com.pritavel.shop.api.descriptions.ApiBaseDelegate;

import app.device.DeviceUtils;

class CollectDelegate extends ApiBaseDelegate {
    final MYCollectTextView collectView;

    CollectDelegate(MYCollectTextView collectView) {
        this.collectView = collectView;
    }

    @Override
    public void onRequestSuccess(Object result) {
        collectView.saleItem.collect = 1;
        collectView.setSelected(true);
        DeviceUtils.showToast("收藏成功");
    }

    @Override
    public void onRequestFinish() {

    }
}
