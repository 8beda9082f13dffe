/*
 * Handles the response to the cancel-coupon checkout request started in CheckoutFooter.onClick. On
 * success it merges the new totals into the footer, rebinds it and clears the coupon selection,
 * and when the request finishes it dismisses the loading dialog that the click showed.
 */
package com.pritavel.shop.cart.ui;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.activities.shopping.shoppcart.activity.CheckOutActivity;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.dto.shoppcart.OrderCheckoutInfo;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import app.device.DeviceUtils;

class CancelCouponCallback extends ApiBaseDelegate {
    final CheckoutFooter footer;

    @Override
    public void onRequestFinish() {
        if (footer.activity != null) {
            ((BaseActivity) footer.activity).dismissLoadingDialog();
        }
    }

    @Override
    public void onRequestError(final BaseDTO dto) {
        DeviceUtils.showToast("取消代金券失败");
    }

    @Override
    public void onRequestSuccess(Object obj) {
        OrderCheckoutInfo orderCheckoutInfo = (OrderCheckoutInfo) obj;
        if (orderCheckoutInfo != null && orderCheckoutInfo.content != null) {
            // Merge into the existing content first so that setCheckoutInfo recomputes the totals;
            // clearCoupon has to follow, because rebinding still uses the old coupon list and
            // discount.
            footer.checkoutInfo.updateWith(orderCheckoutInfo.content);
            footer.setCheckoutInfo(footer.checkoutInfo);
            CheckoutFooter.clearCoupon(footer);
            if (footer.listener != null) {
                ((CheckOutActivity) footer.listener).refreshAddressAndInvoice();
            }
        }
    }

    CancelCouponCallback(CheckoutFooter footer2) {
        this.footer = footer2;
    }

    @Override
    protected boolean needShowError() {
        return false;
    }
}
