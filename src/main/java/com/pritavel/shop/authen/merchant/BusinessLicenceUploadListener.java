/*
 * Receives the result of the business licence upload started by ShopInfoForm. On success it stores
 * the returned full and thumbnail paths as the licence picture and starts the shop-picture
 * uploads; on failure it hides the loading dialog and shows a toast.
 */
package com.pritavel.shop.authen.merchant;

import com.pritavel.pet.model.MYImage;
import com.pritavel.pet.model.shoppcart.MYIcon;
import com.pritavel.shop.api.descriptions.UpLoadPhotoApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;

import app.device.DeviceUtils;

/**
 * Upload callback for business licence image.
 */
class BusinessLicenceUploadListener implements UpLoadPhotoApi.UploadPhotoBaseListener {
    final ShopInfoForm owner;

    BusinessLicenceUploadListener(ShopInfoForm owner) {
        this.owner = owner;
    }

    @Override
    public void onUpLoadPhotoFinish(String picPath, String thumbPath, boolean isSucc) {
        if (isSucc) {
            this.owner.activity.getShopInfo().shop_business_licence_picture = new MYIcon(new MYImage(picPath), new MYImage(thumbPath));
            // Index 1 is the 1-based position of the first pending path, so the chain continues
            // with pendingPicUrls.get(1) next.
            owner.uploadShopPicture(owner.pendingPicUrls.get(0), 1);
        } else {
            ((BaseActivity) owner.hostActivity).dismissLoadingDialog();
            DeviceUtils.showToast("上传营业执照失败");
        }
    }
}
