/*
 * Receives the style response for ProductStyleDialog. It stores the content and shows the dialog
 * on the first load only, then binds the views and refills the size and style selectors. On finish
 * it clears requesting and the loading indicator.
 */
package com.pritavel.shop.productstyle.dialog;

import com.pritavel.pet.model.shop.MYItemSkuInfo;
import com.pritavel.pet.model.shop.MYValueInfo;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.dto.productdetail.ProductStyleDTO;

import java.util.ArrayList;

class StyleCallback extends ApiBaseDelegate {

    final ProductStyleDialog dialog;

    @Override
    public void onRequestSuccess(Object resultObj) {
        ProductStyleDTO styleInfo = (ProductStyleDTO) resultObj;
        // Stored before the null check, so a response with no content replaces the previous style
        // with null.
        dialog.style = styleInfo.content;
        if (dialog.style != null) {
            // lastSkuId is recorded only on the load that follows showForSku, fixing the baseline
            // for the dialog's change check.
            if (dialog.showOnLoad) {
                MYItemSkuInfo selected_sku = dialog.style.selected_sku_info;
                if (selected_sku != null) {
                    dialog.lastSkuId = "" + selected_sku.sku_id;
                }
                dialog.show();
            }
            dialog.showOnLoad = false;
            dialog.bindViews();
            // Runs after bindViews and before the selectors are refilled.
            dialog.style.setStyleSizeStatus();

            ArrayList<MYValueInfo> sizes = dialog.style.item_size.value_info;
            dialog.sizeSelector.setItems(sizes);

            ArrayList<MYValueInfo> styles = dialog.style.item_style.value_info;
            dialog.styleSelector.setItems(styles);
        }
    }

    StyleCallback(ProductStyleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRequestFinish() {
        // Runs whether the request succeeded or not, so later selections can reload.
        dialog.requesting = false;
        if (dialog.activity != null) {
            dialog.activity.dismissLoadingDialog();
        }
    }
}
