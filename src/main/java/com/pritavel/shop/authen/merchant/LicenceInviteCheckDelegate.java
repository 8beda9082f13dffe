/*
 * Handles the invite-code check for BusinessLicenceStep: onRequestSuccess sets inviteCodeValid to
 * whether the response code is 200, and onRequestFinish calls submitForm only when that flag is
 * true.
 */
package com.pritavel.shop.authen.merchant;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;

class LicenceInviteCheckDelegate extends ApiBaseDelegate {
    LicenceInviteCheckDelegate(BusinessLicenceStep owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onRequestSuccess(Object object) {
        BaseDTO dto = (BaseDTO) object;
        owner.inviteCodeValid = dto.code == 200;
    }
    @Override
    public void onRequestFinish() {
        if(owner.inviteCodeValid)
            owner.submitForm();
    }
    final BusinessLicenceStep owner;
}
