/*
 * Handles the reply to the check on whether the selected coupons can be used. If the server marks
 * them unusable, a non-cancelable alert shows the server's description. Otherwise the returned
 * coupon price and the activity's selected coupon codes go to UseCouponActivity.submitCheckout.
 * Request errors only show a fixed failure toast, and the activity's loading dialog is dismissed
 * when the request finishes.
 */
package com.pritavel.shop.activities.shopping.shoppcart.activity;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.dto.shoppcart.UseCouponDto;
import com.pritavel.shop.basemodule.dialog.OptionDialog;

import app.device.DeviceUtils;

class UseCouponDelegate extends ApiBaseDelegate {
    UseCouponDelegate(final UseCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(final Object response) {
        UseCouponDto useCouponDto = (UseCouponDto) response;
        if (useCouponDto != null && useCouponDto.content != null) {
            final UseCouponDto.UseCouponModel useCouponModel = useCouponDto.content;
            // Only the value 0 counts as unusable; any other value goes on to checkout.
            if (useCouponModel.is_useable == 0) {
                final String message = useCouponModel.desc;
                final OptionDialog dialog = new OptionDialog(this.activity, R.string.alert_title);
                dialog.setMessage(message);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(false);
                dialog.setPositiveButtonRes(R.string.I_get_it, new DialogDismissListener(this.activity));
                dialog.show();
            } else {
                // The codes are read from the activity now, so the checkout uses whatever is
                // selected when this reply arrives.
                UseCouponActivity.submitCheckout(this.activity, useCouponModel.coupon_price, this.activity.getSelectedCouponCodes());
            }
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
}
