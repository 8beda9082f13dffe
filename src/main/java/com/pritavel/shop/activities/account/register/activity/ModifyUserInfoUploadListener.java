/*
 * Continues the profile save once a head-image upload finishes. A successful upload stores the
 * image and sends the user info, while a failed one rolls the screen back.
 */
package com.pritavel.shop.activities.account.register.activity;

import app.device.DeviceUtils;

import com.pritavel.pet.model.MYImage;
import com.pritavel.pet.model.MYUser;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.UpLoadPhotoApi;

class ModifyUserInfoUploadListener implements UpLoadPhotoApi.UploadPhotoBaseListener {

    final ModifyUserInfoActivity activity;

    ModifyUserInfoUploadListener(ModifyUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpLoadPhotoFinish(String picUrl, String thumb,
            boolean isSucces) {
        if (isSucces) {
            // The full-size URL and the thumbnail URL are each wrapped in an MYImage before
            // sendUserInfo is called, so the request carries the new icon.
            activity.user.icon = new MYUser.MYHeadImage(new MYImage(picUrl), new MYImage(thumb));
            ModifyUserInfoActivity.sendUserInfo(activity);
        } else {
            // The upload failed, so no info request will run and
            // ModifyUserInfoApiDelegate.onRequestFinish will not fire. The dialog and header
            // button are reset here in its place.
            DeviceUtils.showToastRes(R.string.modify_user_headimg_lose);
            activity.dismissLoadingDialog();
            activity.commonHeader2.getRightButton().setEnabled(true);
        }
    }

}
