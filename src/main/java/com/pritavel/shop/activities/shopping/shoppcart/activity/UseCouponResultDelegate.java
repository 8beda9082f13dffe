/*
 * Handles the reply to the checkout request made after coupons were chosen, and hands the result
 * back to whoever launched UseCouponActivity. On success it adds the chosen coupons, the number of
 * usable coupons in the activity's adapter, the coupon price and the new checkout content as
 * extras. It then sets RESULT_OK and finishes the activity. Request errors show a fixed failure
 * toast, and the loading dialog is dismissed when the request finishes.
 */
package com.pritavel.shop.activities.shopping.shoppcart.activity;

import android.app.Activity;
import android.content.Intent;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.shoppcart.MYCheckoutCouPonInfo;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.dto.shoppcart.OrderCheckoutInfo;

import java.util.ArrayList;
import java.util.List;

import app.device.DeviceUtils;

class UseCouponResultDelegate extends ApiBaseDelegate {
    /**
     * The coupon list and price come from the caller and are returned unchanged as the "Coupon"
     * and "CouponActivePrice" extras.
     */
    UseCouponResultDelegate(final UseCouponActivity activity, final ArrayList arraylist, final Float price) {
        this.activity = activity;
        this.coupons = arraylist;
        this.price = price;
    }

    @Override
    public void onRequestSuccess(final Object response) {
        OrderCheckoutInfo orderCheckoutInfo = (OrderCheckoutInfo) response;
        if (orderCheckoutInfo != null && orderCheckoutInfo.content != null) {
            Intent intent = this.activity.getIntent();
            intent.putExtra("Coupon", coupons);
            int useableCouponNum = 0;

            final List<MYData> dataList = this.activity.adapter.getItems();

            // Counts every loaded coupon whose is_useable is 1, not only the chosen ones. For
            // example, flags 1, 0, 1 give CouponNum 2. Each item is cast to MYCheckoutCouPonInfo,
            // so the adapter must hold only that type.
            for (final MYData data : dataList)
                if (((MYCheckoutCouPonInfo) data).is_useable == 1) useableCouponNum++;

            intent.putExtra("CouponNum", useableCouponNum);
            intent.putExtra("CouponActivePrice", price);
            intent.putExtra("OrderCheckoutInfoContent", orderCheckoutInfo.content);

            // The extras are sent back on the activity's own launch intent.
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();

            DeviceUtils.showToast("使用代金券成功");
        }
    }

    @Override
    protected boolean needShowError() {
        return false;
    }

    @Override
    public void onRequestError(BaseDTO errorDto) {
        DeviceUtils.showToast("使用代金券失败");
    }

    @Override
    public void onRequestFinish() {
        this.activity.dismissLoadingDialog();
    }

    final UseCouponActivity activity;
    final ArrayList         coupons;
    final Float             price;
}
