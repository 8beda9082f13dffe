/*
 * Handles the response to the shop information submission. It copies title and info from the
 * response into the host's shared result object, then advances the flow. When the request
 * finishes, it hides the loading dialog. AuthenResultHolder later displays the object it fills.
 */
package com.pritavel.shop.authen.merchant;

import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.dto.authen.AuthenPostSuccessDTO;
import com.pritavel.shop.basemodule.activity.BaseActivity;

class AuthenSubmitCallback extends ApiBaseDelegate {
    final ShopInfoAuthenForm presenter;

    AuthenSubmitCallback(ShopInfoAuthenForm presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(Object result) {
        AuthenPostSuccessDTO dto = (AuthenPostSuccessDTO) result;
        AuthenPostSuccessDTO.AuthenPostSuccess r = presenter.authenActivity.getAuthenPostSuccess();
        AuthenPostSuccessDTO.AuthenPostSuccess s = dto.content;
        // With no content in the response, the earlier title and info are kept, and the flow still
        // advances.
        if (s != null) {
            r.title = s.title;
            r.info = s.info;
        }
        presenter.authenActivity.goToNextStep();
    }

    @Override
    public void onRequestFinish() {
        // The presenter's activity must be a BaseActivity for the loading dialog to be dismissed.
        BaseActivity base = (BaseActivity) presenter.activity;
        base.dismissLoadingDialog();
    }
}
