/*
 * Collects a distributor's first-step authentication details. The constructor binds the inputs and
 * an ID-photo picker and marks the step indicator as step 1, and setAuthenActivity must supply the
 * host before any fill or submit. Pressing next submits directly, or first has the server check a
 * typed invite code and lets DistributorInviteCheckDelegate call submitForm when the code is
 * valid. submitForm validates the fields, copies them into the host's shared shop info, then
 * reuses a remote ID photo or uploads a local one through IdCardPhotoUploadListener, which
 * advances the flow. getContext lets that listener reach the activity's loading dialog.
 */
package com.pritavel.shop.authen.merchant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.pritavel.pet.model.MYImage;
import com.pritavel.pet.model.MYShopInfo;
import com.pritavel.pet.model.shoppcart.MYIcon;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.authen.activity.AuthenFlowHost;
import com.pritavel.shop.api.descriptions.AuthenApi;
import com.pritavel.shop.api.descriptions.UpLoadPhotoApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.invite.InviteHelper;

import app.device.DeviceUtils;

public class DistributorStep implements View.OnClickListener{
    private Activity activity;
    /**
     * Written by DistributorInviteCheckDelegate; true only after the server answered the
     * invite-code check with code 200.
     */
    boolean inviteCodeValid;
    private EditText distributorNameInput;
    private EditText linkAddressInput;
    private EditText scopeInput;
    private EditText nameInput;
    private EditText idNumberInput;
    private EditText inviteCodeInput;
    private ImageView inviteHelpView;
    private ShopPicturePicker idPicPicker;
    AuthenFlowHost authenActivity;
    public DistributorStep(Activity activity, View root) {
        this.activity = activity;
        View stepIndicator = root.findViewById(R.id.authen_step);
        new AuthenStepIndicator(stepIndicator).setStep(1);
        distributorNameInput = (EditText) root.findViewById(R.id.distributor_name);
        linkAddressInput = (EditText) root.findViewById(R.id.distributor_link_address);
        scopeInput = (EditText) root.findViewById(R.id.distributor_scope);
        nameInput = (EditText) root.findViewById(R.id.name);
        idNumberInput = (EditText) root.findViewById(R.id.id_number);
        inviteCodeInput = (EditText) root.findViewById(R.id.invited_code);
        inviteHelpView = (ImageView) root.findViewById(R.id.invited_code_help);
        View idPicView = root.findViewById(R.id.distributor_id_pic);
        
        idPicPicker = new ShopPicturePicker(activity, idPicView);
        idPicPicker.setIdPlaceholder(true);
        idPicPicker.setNoticeText(R.string.id_pic_notice);
        
        Button next = (Button) root.findViewById(R.id.next_step);
        next.setOnClickListener(this);
       
        inviteHelpView.setOnClickListener(this);
    }
    /**
     * Fields are checked in form order and only the first empty one is reported. For example, with
     * the name filled but the link address and scope empty, only the link-address message shows.
     * Unlike the licence step, the ID photo is required here, while the invite code may stay
     * empty.
     */
    void submitForm() {
        int failResId = 0;
        if (TextUtils.isEmpty(distributorNameInput.getText())) {
            failResId = R.string.distributor_name_empty;
        } else if (TextUtils.isEmpty(linkAddressInput.getText())) {
            failResId = R.string.distributor_link_address_empty;
        } else if(TextUtils.isEmpty(scopeInput.getText())) {
            failResId = R.string.distributor_scope_empty;
        } else if(TextUtils.isEmpty(nameInput.getText())) {
            failResId = R.string.name_empty;
        } else if(TextUtils.isEmpty(idNumberInput.getText())) {
            failResId = R.string.id_number_empty;
        } else if(TextUtils.isEmpty(idPicPicker.getCameraPicPath())) {
            failResId = R.string.id_number_pic_empty;
        }
        // failResId stays 0 only when every check passed, so 0 doubles as the no-error value.
        if(failResId != 0) {
            DeviceUtils.showToastRes(failResId);
            return;
        }
        
        { // 将认证信息填入authenActivity.shopInfo
            authenActivity.getShopInfo().invite_code = inviteCodeInput.getText().toString();
            authenActivity.getShopInfo().shop_name = distributorNameInput.getText().toString();
            authenActivity.getShopInfo().shop_channel_and_link = linkAddressInput.getText().toString();
            authenActivity.getShopInfo().shop_business_conent = scopeInput.getText().toString();
            authenActivity.getShopInfo().shop_manager = nameInput.getText().toString();
            authenActivity.getShopInfo().shop_manager_idcard_sn = idNumberInput.getText().toString();
            
            //检查身份证照片上传，并更新authenActivity.shopInfo
            if(!TextUtils.isEmpty(idPicPicker.getCameraPicPath())) {
                ((BaseActivity) activity).showLoadingDialog();
                String path = idPicPicker.getCameraPicPath();
                // An http path, in any letter case, is an already stored picture, e.g. one
                // restored by fillFromShopInfo, so it fills both image slots and the step advances
                // without uploading.
                if(path.toLowerCase().startsWith("http")) {
                    authenActivity.getShopInfo().shop_manager_idcard_picture = new MYIcon(
                            new MYImage(path),
                            new MYImage(path)
                    );
                    ((BaseActivity) activity).dismissLoadingDialog();
                    authenActivity.goToNextStep();
                    
                } else {
                    // A local file is uploaded with UploadPicType.img_licence; the loading dialog
                    // stays up until IdCardPhotoUploadListener dismisses it.
                    UpLoadPhotoApi.UpLoadPic(path,
                            UpLoadPhotoApi.UploadPicType.img_licence, new IdCardPhotoUploadListener(this));
                }
                
            } else { // 不可能
                authenActivity.goToNextStep();
            }
        } //end 输入框非空检查
        
    }
    @Override
    public void onClick(View view) {
        
        switch (view.getId()) {
            case R.id.next_step:
                // 检查填写
                if(!TextUtils.isEmpty(inviteCodeInput.getText())) {
                    // A typed invite code is verified first; submitForm runs only from the
                    // delegate's finish callback and only after a 200 response, so otherwise the
                    // form stays where it is.
                    AuthenApi.requestCheckInviteCode(inviteCodeInput.getText().toString(),
                            new DistributorInviteCheckDelegate(this));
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
    
    /**
     * Exposes the activity to IdCardPhotoUploadListener, which casts it to BaseActivity to dismiss
     * the loading dialog.
     */
    public Context getContext() {
        return activity;
    }

    /**
     * The hosting activity must forward its onActivityResult here so the ID-photo picker receives
     * the picked or captured image.
     */
    public void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        idPicPicker.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Copies non-empty saved values back into the inputs. A saved invite code is displayed and
     * disabled so it cannot be changed, while an empty one leaves the field editable. When
     * present, the ID photo's original URL goes to the picker.
     */
    public void fillFromShopInfo() {
        MYShopInfo shopInfo = authenActivity.getShopInfo();
        inviteCodeInput.setEnabled(true);
        if(!TextUtils.isEmpty(shopInfo.invite_code)) {
            inviteCodeInput.setText(shopInfo.invite_code);
            inviteCodeInput.setEnabled(false);
        }
        if(!TextUtils.isEmpty(shopInfo.shop_name))
            distributorNameInput.setText(shopInfo.shop_name);
        if(!TextUtils.isEmpty(shopInfo.shop_channel_and_link))
            linkAddressInput.setText(shopInfo.shop_channel_and_link);
        if(!TextUtils.isEmpty(shopInfo.shop_business_conent))
            scopeInput.setText(shopInfo.shop_business_conent);
        if(!TextUtils.isEmpty(shopInfo.shop_manager))
            nameInput.setText(shopInfo.shop_manager);
        if(!TextUtils.isEmpty(shopInfo.shop_manager_idcard_sn))
            idNumberInput.setText(shopInfo.shop_manager_idcard_sn);
        MYIcon licencePic = shopInfo.shop_manager_idcard_picture;
        if(licencePic != null) {
            MYImage image = licencePic.origin;
            if(image != null)
                idPicPicker.setIdPicture(image.getUrl());
        }
    }
    
    /**
     * Must be set before fillFromShopInfo or a next-step click, since both read the shop info
     * through this host.
     */
    public void setAuthenActivity(AuthenFlowHost activity) {
        this.authenActivity = activity;
    }
}
