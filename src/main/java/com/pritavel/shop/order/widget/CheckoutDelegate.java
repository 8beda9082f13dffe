/*
 * Handles the result of creating an order at checkout. A positive deal price routes to the payment
 * screen, and any other price routes straight to the success screen. Error code 1810 shows a
 * payment-failure alert through the holder. The holder's progress is dismissed on network failure
 * and again when the request finishes.
 */
package com.pritavel.shop.order.widget;

import app.device.DeviceUtils;
import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.shoppcart.CheckOutResult;
import com.pritavel.pet.model.shoppcart.PayCheckOutSourceType;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.dto.shoppcart.OrderCreateInfo;
import com.pritavel.shop.basemodule.router.ActivityNavigator;

class CheckoutDelegate extends ApiBaseDelegate {
    final OrderActionsHolder presenter;

    CheckoutDelegate(OrderActionsHolder holder) {
        presenter = holder;
    }

    @Override
    protected boolean needShowDialog(int code) {
        // True only for 1810, which is the one code onRequestErrorEx acts on.
        return code == 1810;
    }

    @Override
    public void onNetworkFailure(Throwable error) {
        OrderActionsHolder.dismissProgress(presenter);
        DeviceUtils.showToastRes(R.string.netwrok_error_hint);
    }

    @Override
    public void onRequestSuccess(Object resultDTO) {
        // The cast assumes the request returns an OrderCreateInfo. A null content does nothing.
        CheckOutResult result = ((OrderCreateInfo) resultDTO).content;
        if (result != null) {
            // A deal_price of 0 means nothing is left to pay, so the pay screen is skipped and the
            // success screen gets the super order code and that 0 price.
            if(result.deal_price>0) {
                ActivityNavigator.openPay(presenter.activity, result, PayCheckOutSourceType.order);
            }else{
                ActivityNavigator.openPaySuccess(presenter.activity, result.super_order_code, result.deal_price, PayCheckOutSourceType.order);
            }
        }
    }

    @Override
    public void onRequestErrorEx(BaseDTO dto) {
        if (dto.code == 1810) {
            // The failure alert is given dto.alert, not dto.msg.
            OrderActionsHolder.showPayFailure(presenter, dto.alert);
        }
    }

    @Override
    public void onRequestFinish() {
        OrderActionsHolder.dismissProgress(presenter);
    }
}
