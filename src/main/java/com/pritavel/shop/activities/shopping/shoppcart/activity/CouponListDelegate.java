/*
 * Handles the reply to the coupon-list request for UseCouponActivity. It writes the coupons into
 * that activity's adapter and switches the activity's loading view between content, empty and
 * network-error states. It reads and writes the activity's adapter, okButton, description,
 * commonHeader and loadingView fields directly, so those must exist before the request is sent.
 */
package com.pritavel.shop.activities.shopping.shoppcart.activity;

import android.text.TextUtils;
import android.view.View;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.dto.shoppcart.CheckoutCouponListDto;

class CouponListDelegate extends ApiBaseDelegate {
    CouponListDelegate(final UseCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(final Object response) {
        CheckoutCouponListDto couponListDto = (CheckoutCouponListDto) response;

        if (couponListDto != null && couponListDto.content != null && couponListDto.content.coupon_list != null) {
            // Clearing first makes a repeated load replace the old list instead of adding to it.
            this.activity.adapter.getItems().clear();
            this.activity.adapter.appendUnique(couponListDto.content.coupon_list);
            activity.okButton.setVisibility(View.VISIBLE);
            // The header's right button is turned on only when instructions text arrived;
            // otherwise it keeps its previous state.
            if (!TextUtils.isEmpty(couponListDto.content.instructions)) {
                this.activity.description = couponListDto.content.instructions;
                activity.commonHeader.getRightButton().setVisibility(View.VISIBLE);
            }
        }

        // This check also runs when the reply was null or had no coupon list, so the old items
        // stay on screen and the page shows empty only if there were none.
        if (this.activity.adapter.isEmpty()) {
            this.activity.loadingView.showEmpty();
        } else {
            this.activity.loadingView.showContent();
        }
    }

    @Override
    public void onRequestError(BaseDTO errorDto) {
        this.activity.loadingView.showNetworkError();
    }

    @Override
    public void onNetworkFailure(final Throwable t) {
        this.activity.loadingView.showNetworkError();
    }

    @Override
    public void onRequestFinish() {
    }

    final UseCouponActivity activity;
}
