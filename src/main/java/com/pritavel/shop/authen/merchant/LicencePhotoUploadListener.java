/*
 * Receives the result of BusinessLicenceStep's licence photo upload. On success it stores the
 * returned image and thumbnail URLs as the licence picture in the host's shop info and advances
 * the flow. On failure it shows an error toast and leaves the step open. Either way it dismisses
 * the loading dialog that submitForm opened.
 */
package com.pritavel.shop.authen.merchant;

import com.pritavel.pet.model.MYImage;
import com.pritavel.pet.model.shoppcart.MYIcon;
import com.pritavel.shop.api.descriptions.UpLoadPhotoApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;

import app.device.DeviceUtils;

class LicencePhotoUploadListener implements UpLoadPhotoApi.UploadPhotoBaseListener {
    @Override
    public void onUpLoadPhotoFinish(String img, String thumb,
            boolean succeed) {
        if(succeed) {
            owner.authenActivity.getShopInfo().shop_business_licence_picture = new MYIcon(
                    new MYImage(img),
                    new MYImage(thumb)
            );
            ((BaseActivity) owner.activity).dismissLoadingDialog();
            owner.authenActivity.goToNextStep();
        } else {
            ((BaseActivity) owner.activity).dismissLoadingDialog();
            DeviceUtils.showToast("上传营业执照失败");
        }
    }
    LicencePhotoUploadListener(BusinessLicenceStep owner) {
        this.owner = owner;
    }
    final BusinessLicenceStep owner;
}
