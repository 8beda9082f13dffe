/*
 * Receives the single-item response: it updates the auth flag, binds the item into the dialog and
 * shows it, and on finish clears the dialog's requesting flag and loading indicator.
 */
package com.pritavel.shop.productstyle.dialog;

import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.api.dto.productdetail.SpuInfoDTO;

class SpuCallback extends ApiBaseDelegate {

    final ProductSpuDialog dialog;

    /**
     * Empty content leaves the dialog unshown and unchanged, though onRequestFinish still runs.
     */
    @Override
    public void onRequestSuccess(Object resultObj) {
        SpuInfoDTO styleInfo = (SpuInfoDTO) resultObj;
        SpuInfoDTO.SpuInfo content = styleInfo.content;
        if (null != content) {
            CurrentUserApi.setAuthPassed(content.passed);
            ProductSpuDialog.bindSaleItem(dialog, content.sale_item);
            dialog.show();
        }
    }

    SpuCallback(ProductSpuDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Runs after success or failure alike, so requesting never stays set.
     */
    @Override
    public void onRequestFinish() {
        dialog.requesting = false;
        if (dialog.activity != null) {
            dialog.activity.dismissLoadingDialog();
        }
    }
}
