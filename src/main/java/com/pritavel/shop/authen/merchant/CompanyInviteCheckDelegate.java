/*
 * Handles an invite-code check for ShopInfoForm: a 200 response code sets the owner's uploading
 * flag, and when the request finishes the owner's submitForm runs only if that flag is set.
 */
package com.pritavel.shop.authen.merchant;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;

class CompanyInviteCheckDelegate extends ApiBaseDelegate {
    CompanyInviteCheckDelegate(ShopInfoForm owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onRequestSuccess(Object object) {
        BaseDTO dto = (BaseDTO) object;
        owner.uploading = dto.code == 200;
    }
    @Override
    public void onRequestFinish() {
        if(owner.uploading)
            owner.submitForm();
    }
    final ShopInfoForm owner;
}
