package com.pritavel.shop.activities.shopping.productdetail.activity;

import android.text.TextUtils;

import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.dto.productdetail.ProductPromotePlusScoreDTO;

import app.device.DeviceUtils;

/**
 * Handles the score request sent after saving promote images. A non-empty tip from the response is
 * shown as a toast, and needShowError returns false so the base delegate does not display errors
 * for this request.
 */
class PromotePlusScoreCallback extends ApiBaseDelegate {
    @Override
    public void onRequestSuccess(Object result) {
        ProductPromotePlusScoreDTO scoreDTO = (ProductPromotePlusScoreDTO) result;
        String msg = scoreDTO.getTips();
        // An empty or null tip shows no toast.
        if (!TextUtils.isEmpty(msg))
            DeviceUtils.showToast(msg);
    }

    @Override
    public void onRequestFinish() {
    }

    @Override
    protected boolean needShowError() {
        return false;
    }

    PromotePlusScoreCallback(ProductPromoteListActivity productPromoteListActivity) {
    }
}
