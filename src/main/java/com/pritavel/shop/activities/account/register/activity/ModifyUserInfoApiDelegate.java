/*
 * Handles the response to the request that ModifyUserInfoActivity sends with the edited user info.
 * The result code is passed back to the activity, and onRequestFinish restores the screen after
 * each request.
 */
package com.pritavel.shop.activities.account.register.activity;

import app.device.DeviceUtils;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;

class ModifyUserInfoApiDelegate extends ApiBaseDelegate {

    final ModifyUserInfoActivity activity;

    ModifyUserInfoApiDelegate(
            ModifyUserInfoActivity modifyUserInfoActivityLogic) {
        this.activity = modifyUserInfoActivityLogic;
    }

    @Override
    public void onNetworkFailure(Throwable throwable) {
        DeviceUtils.showToastRes(R.string.netwrok_error_hint);
    }

    @Override
    public void onRequestFinish() {
        activity.dismissLoadingDialog();
        // ModifyUserInfoUploadListener does the same on a failed upload, because no info request
        // runs on that path.
        activity.commonHeader2.getRightButton().setEnabled(true);
    }

    @Override
    public void onRequestSuccess(Object model) {
        // The cast assumes the model is a BaseDTO. Its code decides what handleModifyResult does.
        BaseDTO baseDTO = (BaseDTO) model;
        activity.handleModifyResult(baseDTO.code);
    }

}
