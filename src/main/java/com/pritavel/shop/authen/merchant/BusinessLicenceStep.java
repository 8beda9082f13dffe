/*
 * Runs the first authentication step for a business-licence applicant. The constructor binds the
 * inputs and the licence picture picker and marks the step indicator as step 1. setAuthenActivity
 * must supply the host before fillFromShopInfo or a submit runs, because both read and write the
 * host's shared shop info. Pressing next either submits directly or, when an invite code is typed,
 * has the server check it first and lets LicenceInviteCheckDelegate call submitForm. submitForm
 * copies the inputs into the shop info, then reuses a remote licence picture or uploads a local
 * one through LicencePhotoUploadListener before the host advances.
 */
package com.pritavel.shop.authen.merchant;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.pritavel.pet.model.MYImage;
import com.pritavel.pet.model.MYShopInfo;
import com.pritavel.pet.model.shoppcart.MYIcon;
import com.pritavel.pet.threepartybase.utils.ToastUtils;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.authen.activity.AuthenFlowHost;
import com.pritavel.shop.api.descriptions.AuthenApi;
import com.pritavel.shop.api.descriptions.UpLoadPhotoApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.invite.InviteHelper;

import app.device.DeviceUtils;

public class BusinessLicenceStep implements View.OnClickListener {
    Activity activity;
    /**
     * Written by LicenceInviteCheckDelegate from the invite-check response; only a 200 code makes
     * it true and lets that delegate go on to submitForm.
     */
    boolean inviteCodeValid;
    private EditText breedCenterNameInput;
    private EditText shopIdInput;
    private EditText breedVarietyInput;
    private EditText inviteCodeInput;
    private ImageView inviteHelpView;
    private ShopPicturePicker licencePicker;
    AuthenFlowHost authenActivity;
    
    /**
     * Only the breed-center name and the breed variety are required; the licence number, invite
     * code and picture may be empty. Once both are present, the inputs are written into the host's
     * shop info before any upload starts, so the upload listener and the next step see them.
     */
    void submitForm() {
        int failResId = 0;
        if (TextUtils.isEmpty(breedCenterNameInput.getText())) {
            failResId = R.string.breed_center_name_empty;
            DeviceUtils.showToastRes(failResId);
            return;

        } else if (TextUtils.isEmpty(breedVarietyInput.getText())) {
            failResId = R.string.breed_variety_empty;
            ToastUtils.showToastMessage(failResId);
            return;
        }

        {
            authenActivity.getShopInfo().invite_code = inviteCodeInput
                    .getText().toString();
            authenActivity.getShopInfo().shop_name = breedCenterNameInput
                    .getText().toString();
            authenActivity.getShopInfo().shop_business_licence_sn = shopIdInput
                    .getText().toString();
            authenActivity.getShopInfo().shop_business_conent = breedVarietyInput
                    .getText().toString();
            // With no picture the step advances at once, so the licence picture is optional in
            // this step.
            if (!TextUtils.isEmpty(licencePicker.getCameraPicPath())) {
                ((BaseActivity) activity).showLoadingDialog();
                String path = licencePicker.getCameraPicPath();
                // A path starting with http, in any letter case, already points at a stored image,
                // e.g. one restored by fillFromShopInfo, so it fills both image slots and no
                // upload happens.
                if (path.toLowerCase().startsWith("http")) {
                    authenActivity.getShopInfo().shop_business_licence_picture = new MYIcon(
                            new MYImage(path), new MYImage(path));
                    ((BaseActivity) activity).dismissLoadingDialog();
                    authenActivity.goToNextStep();

                } else {
                    // A local file is uploaded with the licence type; the loading dialog stays up
                    // until LicencePhotoUploadListener dismisses it and either advances or shows a
                    // failure toast.
                    UpLoadPhotoApi.UpLoadPic(path, UpLoadPhotoApi.UploadPicType.img_licence,
                            new LicencePhotoUploadListener(this));
                }
                
            } else {
                authenActivity.goToNextStep();
            }
        } // end 输入框非空检查

    }
    
    @Override
    public void onClick(View view) {
        
        switch (view.getId()) {
            case R.id.next_step:
                // 检查填写
                if(!TextUtils.isEmpty(inviteCodeInput.getText())) {
                    // A typed invite code is verified on the server first; submitForm then runs
                    // only from the delegate's finish callback, and only when the code came back
                    // with 200.
                    AuthenApi.requestCheckInviteCode(inviteCodeInput.getText().toString(),
                                new LicenceInviteCheckDelegate(this));
                } else {
                    submitForm();
                }
                break;
            case R.id.invited_code_help:
                InviteHelper.showInviteDesc(1, activity);
                break;
            default:
                break;
        }
    }

    public BusinessLicenceStep(Activity activity, View root) {
        this.activity = activity;
        View stepIndicator = root.findViewById(R.id.authen_step);
        new AuthenStepIndicator(stepIndicator).setStep(1);
        breedCenterNameInput = (EditText) root
                .findViewById(R.id.breed_center_name);
        shopIdInput = (EditText) root.findViewById(R.id.shop_id);
        breedVarietyInput = (EditText) root.findViewById(R.id.breed_variety);
        inviteCodeInput = (EditText) root.findViewById(R.id.invited_code);
        inviteHelpView = (ImageView) root.findViewById(R.id.invited_code_help);
        
        Button next = (Button) root.findViewById(R.id.next_step);
        
        View licenceView = root.findViewById(R.id.select_pic);
        licencePicker = new ShopPicturePicker(activity, licenceView);
        licencePicker.setIdPlaceholder(false);
        next.setOnClickListener(this);
        inviteHelpView.setOnClickListener(this);
    }
    
    /**
     * The hosting activity must forward its onActivityResult here so that licencePicker receives
     * the picked or captured image.
     */
    public void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        licencePicker.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Restores saved values, touching only inputs whose stored value is non-empty. A stored invite
     * code is shown and locked against edits, and an empty one leaves the field editable. When the
     * stored licence picture has an original image, its URL is handed to the picker.
     */
    public void fillFromShopInfo() {
        MYShopInfo shopInfo = authenActivity.getShopInfo();
        inviteCodeInput.setEnabled(true);
        if (!TextUtils.isEmpty(shopInfo.invite_code)) {
            inviteCodeInput.setText(shopInfo.invite_code);
            inviteCodeInput.setEnabled(false);
        }
        if (!TextUtils.isEmpty(shopInfo.shop_name))
            breedCenterNameInput.setText(shopInfo.shop_name);
        if (!TextUtils.isEmpty(shopInfo.shop_business_licence_sn))
            shopIdInput.setText(shopInfo.shop_business_licence_sn);
        if (!TextUtils.isEmpty(shopInfo.shop_business_conent))
            breedVarietyInput.setText(shopInfo.shop_business_conent);
        MYIcon licencePic = shopInfo.shop_business_licence_picture;
        if (licencePic != null) {
            MYImage image = licencePic.origin;
            if (image != null) {
                licencePicker.setIdPicture(image.getUrl());
            }
        }
    }
    
    /**
     * Must be called before fillFromShopInfo or a next-step click, because both dereference the
     * host.
     */
    public void setAuthenActivity(AuthenFlowHost activity) {
        this.authenActivity = activity;
    }
}
