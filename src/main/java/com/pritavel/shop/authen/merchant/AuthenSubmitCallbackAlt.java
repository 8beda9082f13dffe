/*
 * Does the same work as AuthenSubmitCallback. On success it copies title and info from the
 * response into the host's shared result object, then moves to the next step. When the request
 * ends, the presenter's activity hides its loading dialog.
 */
package com.pritavel.shop.authen.merchant;

import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.dto.authen.AuthenPostSuccessDTO;
import com.pritavel.shop.basemodule.activity.BaseActivity;

class AuthenSubmitCallbackAlt extends ApiBaseDelegate {
    final ShopInfoAuthenForm presenter;

    AuthenSubmitCallbackAlt(ShopInfoAuthenForm presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRequestSuccess(Object result) {
        AuthenPostSuccessDTO dto = (AuthenPostSuccessDTO) result;
        AuthenPostSuccessDTO.AuthenPostSuccess r = presenter.authenActivity.getAuthenPostSuccess();
        AuthenPostSuccessDTO.AuthenPostSuccess s = dto.content;
        // Null content skips the copy, so the old values stay, but the next step still follows.
        if (s != null) {
            r.title = s.title;
            r.info = s.info;
        }
        presenter.authenActivity.goToNextStep();
    }

    @Override
    public void onRequestFinish() {
        // This cast requires the presenter's activity to extend BaseActivity.
        BaseActivity base = (BaseActivity) presenter.activity;
        base.dismissLoadingDialog();
    }
}
