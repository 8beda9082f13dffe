/*
 * Response callbacks for an order request. A code 200 result asks the holder's callback to refresh
 * the list. A server error shows the cancel-failure alert with dto.alert, and a network failure
 * shows a toast.
 */
package com.pritavel.shop.order.widget;

import app.device.DeviceUtils;
import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;

class ErrorDelegate extends ApiBaseDelegate {
    final OrderActionsHolder presenter;

    ErrorDelegate(OrderActionsHolder holder) {
        presenter = holder;
    }

    @Override
    public void onRequestSuccess(Object resultDTO) {
        BaseDTO dto = (BaseDTO)resultDTO;
        if (dto != null) {
            if(dto.code == 200 && presenter.listener!=null){
                presenter.listener.onRefresh2();
            }
        }

    }

    @Override
    public void onNetworkFailure(Throwable error) {
        DeviceUtils.showToastRes(R.string.netwrok_error_hint);
    }

    @Override
    public void onRequestError(BaseDTO dto) {
        // No error code is filtered here, unlike the delegates that override onRequestErrorEx.
        OrderActionsHolder.showCancelFailure(presenter, dto.alert);
    }

    /**
     * Left empty, so no progress or loading dialog is dismissed by this delegate.
     */
    @Override
    public void onRequestFinish() {
    }
}
