/*
 * Receives the result of DistributorStep's ID-card photo upload. On success it stores the returned
 * image and thumbnail URLs as the manager's ID picture in the host's shop info and advances the
 * flow. On failure it shows an error toast and leaves the step open. Either way it dismisses the
 * loading dialog that submitForm opened.
 */
package com.pritavel.shop.authen.merchant;

import com.pritavel.pet.model.MYImage;
import com.pritavel.pet.model.shoppcart.MYIcon;
import com.pritavel.shop.api.descriptions.UpLoadPhotoApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;

import app.device.DeviceUtils;

class IdCardPhotoUploadListener implements UpLoadPhotoApi.UploadPhotoBaseListener {
    @Override
    public void onUpLoadPhotoFinish(String img, String thumb,
            boolean succeed) {
        if(succeed) {
            owner.authenActivity.getShopInfo().shop_manager_idcard_picture = new MYIcon(
                    new MYImage(img),
                    new MYImage(thumb)
            );
            ((BaseActivity) owner.getContext()).dismissLoadingDialog();
            owner.authenActivity.goToNextStep();
        } else {
            ((BaseActivity) owner.getContext()).dismissLoadingDialog();
            DeviceUtils.showToast("上传身份证照片失败");
        }
    }
    IdCardPhotoUploadListener(DistributorStep owner) {
        this.owner = owner;
    }
    final DistributorStep owner;
}
