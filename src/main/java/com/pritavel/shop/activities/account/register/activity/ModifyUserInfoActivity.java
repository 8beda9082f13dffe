/*
 * Lets the user edit their avatar, nickname and gender and save them. The screen is filled from
 * the USER extra or, without it, from the current user. Tapping the avatar opens CameraActivity,
 * and the returned path is kept in picturePath and previewed. Save checks the nickname, disables
 * the save button, and either uploads the new picture through UpLoadPhotoApi or sends the profile
 * straight to UserInfoApi, while sendUserInfo is the send-only step. On code 200,
 * handleModifyResult closes the screen with RESULT_OK and refreshes the cached user in the
 * background.
 */
package com.pritavel.shop.activities.account.register.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.model.MYUser;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.register.uiwidget.MYUpdateInfoItem;
import com.pritavel.shop.activities.activity.CameraActivity;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.api.descriptions.UpLoadPhotoApi;
import com.pritavel.shop.api.descriptions.UserInfoApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.dialog.OptionDialog;
import com.pritavel.shop.data.setup.AppPreferences;
import com.pritavel.shop.modules.utils.ScreenUtils;
import com.pritavel.shop.modules.widget.CommonHeader;
import com.pritavel.shop.account.dialog.TokenInputDialog;
import com.pritavel.shop.invite.InviteHelper;

import app.device.DeviceUtils;
import app.imageloader.ImageLoader;
import lib.base.common.util.StringUtils;

public class ModifyUserInfoActivity extends BaseActivity implements
        View.OnClickListener {
    public CommonHeader commonHeader2;
    /**
     * Profile being edited, read by both save paths. It is null only when neither the intent extra
     * nor CurrentUserApi supplied one.
     */
    MYUser user;
    MYUpdateInfoItem genderItem;
    MYUpdateInfoItem nameItem;
    private View userInfoItem;
    private SimpleDraweeView avatarView;
    private View invitedCodeLayout;
    private View invitedCodeDivider;
    private TextView invitedCodeText;
    private ImageView invitedCodeHelp;
    /**
     * Local file path from the camera result. Null or empty means there is no new avatar, so
     * saving skips the upload.
     */
    private String picturePath = null;

    /**
     * Validation comes first: with no user or an empty nickname, only a toast is shown and nothing
     * is disabled. Otherwise the save button is disabled and the loading dialog shown before any
     * request starts, which blocks a second tap while the request is running.
     */
    static void saveUserInfo(ModifyUserInfoActivity activity) {
        MYUser user = activity.user;
        if (user == null || TextUtils.isEmpty(user.nickname)) {
            DeviceUtils.showToastRes(R.string.modifyuser_nickname);
        } else {
            activity.commonHeader2.getRightButton().setEnabled(false);
            activity.showLoadingDialog();
            String picturePath = activity.picturePath;
            if (!TextUtils.isEmpty(picturePath)) {
                String path = picturePath;
                if (TextUtils.isEmpty(path)) {
                    DeviceUtils.showToastRes(R.string.modify_user_headimg_lose);
                    activity.dismissLoadingDialog();
                    activity.commonHeader2.getRightButton().setEnabled(true);
                } else {
                    // The upload result goes to ModifyUserInfoUploadListener, and on this branch
                    // no profile request is sent from here.
                    UpLoadPhotoApi.UpLoadPic(path, UpLoadPhotoApi.UploadPicType.img_user_icon, new ModifyUserInfoUploadListener(activity));
                }
            } else {
                // With no new picture, the existing icon value is sent unchanged along with the
                // nickname and gender.
                UserInfoApi.requestChangeUserInfo(user.icon,
                        user.nickname, user.gender,
                        new ModifyUserInfoApiDelegate(activity));
            }
        }
    }

    /**
     * Sends icon, nickname and gender without any validation. The caller must make sure user is
     * non-null, because a null user throws a NullPointerException.
     */
    static void sendUserInfo(ModifyUserInfoActivity activity) {
        MYUser user = activity.user;
        UserInfoApi.requestChangeUserInfo(user.icon,
                user.nickname, user.gender,
                new ModifyUserInfoApiDelegate(activity));
    }

    /**
     * Any code other than 200 does nothing here. On 200 the login flag is set to 1, and the
     * activity returns RESULT_OK with its launching intent before closing.
     */
    protected void handleModifyResult(int code) {
        if (code == 200) {
            DeviceUtils.showToastRes(R.string.modifyusersuccs);
            AppPreferences.setIsLogin(1);
            setResult(Activity.RESULT_OK, getIntent());
            finish();
            finish();
            // Refreshes the current user after closing. needShowError returning false suppresses
            // error display, and this delegate does nothing with a successful result.
            CurrentUserApi.requestUserInfo(new ApiBaseDelegate() {

                @Override
                public void onRequestFinish() {

                }

                @Override
                protected boolean needShowError() {
                    return false;
                }

                @Override
                public void onRequestSuccess(Object object) {
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_info:
                // The row is disabled so that a second tap cannot open the camera twice, and
                // onResume enables it again. Request code 10005 is the code onActivityResult
                // checks for.
                this.userInfoItem.setEnabled(false);
                startActivityForResult(new Intent(this, CameraActivity.class), 10005);
                break;
            case R.id.gender:
                OptionDialog choiceDialog = new OptionDialog(this, R.string.select_gender);
                // Choices come from R.array.gender_list in a dialog without a positive button, and
                // a selection is passed to ModifyUserInfoGenderListener.
                choiceDialog.hidePositiveButton();
                choiceDialog.setItems(getResources().getStringArray(R.array.gender_list), new ModifyUserInfoGenderListener(this), false);
                choiceDialog.show();
                break;
            case R.id.name:
                TokenInputDialog inputDialog = new TokenInputDialog(this);
                inputDialog.setTitleAndHint(R.string.modifyuserinfo_nickname, R.string.modifyuserinfo_check_init_2_10);
                // The entered nickname is handed to ModifyUserInfoNicknameListener. The dialog's
                // title and hint come from the nickname strings.
                inputDialog.setListener(new ModifyUserInfoNicknameListener(this));
                inputDialog.show();
                break;
            case R.id.invited_code_help:
                InviteHelper.showInviteDesc(2, this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_modify_userinfo);
        // The USER extra takes precedence, and CurrentUserApi supplies the user only when that
        // extra is missing.
        this.user = (MYUser) getIntent().getSerializableExtra("USER");
        if (this.user == null) {
            this.user = CurrentUserApi.getCurrentUser();
        }
        this.commonHeader2 = (CommonHeader) findViewById(R.id.commonHeader);
        this.userInfoItem = findViewById(R.id.user_info);
        this.avatarView = (SimpleDraweeView) findViewById(R.id.avatar);
        this.genderItem = (MYUpdateInfoItem) findViewById(R.id.gender);
        this.nameItem = (MYUpdateInfoItem) findViewById(R.id.name);
        this.invitedCodeLayout = findViewById(R.id.invited_code_layout);
        // The invite-code row and its divider start hidden. They are shown below only when the
        // user has a non-empty invite code.
        this.invitedCodeLayout.setVisibility(View.GONE);
        this.invitedCodeDivider = findViewById(R.id.invited_code_divider);
        this.invitedCodeDivider.setVisibility(View.GONE);
        this.invitedCodeText = (TextView) findViewById(R.id.invited_code);
        this.invitedCodeHelp = (ImageView) findViewById(R.id.invited_code_help);
        setupHeader();
        this.userInfoItem.setOnClickListener(this);
        this.genderItem.setOnClickListener(this);
        this.nameItem.setOnClickListener(this);
        this.invitedCodeHelp.setOnClickListener(this);
        // With no user, the avatar, name and gender rows keep their layout defaults.
        if (this.user != null) {
            ImageLoader.showImage(this.user.getIcon(), this.avatarView);
            this.nameItem.setTitleAndValue(R.string.nickname, this.user.getNickName());
            this.genderItem.setTitleAndValue(R.string.gender, this.user.getGender());
            if (!TextUtils.isEmpty(this.user.getMyInvitedCode())) {
                invitedCodeLayout.setVisibility(View.VISIBLE);
                invitedCodeDivider.setVisibility(View.VISIBLE);
                invitedCodeText.setText(this.user.getMyInvitedCode());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (-1 == resultCode && requestCode == 10005) {
            this.picturePath = intent.getStringExtra("PicturePath");
            ImageLoader.showResized(StringUtils.newBuilder("file://").append(this.picturePath).toString(), this.avatarView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the avatar row that onClick disabled, whether the user returns from the
        // camera or from any other pause.
        this.userInfoItem.setEnabled(true);
    }

    @Override
    public void setupHeader() {
        super.setupHeader();
        this.commonHeader2.getTitleTextView().setText(
                R.string.modifyuserinfo);
        // The header's right button becomes the Save action, and pressing it calls saveUserInfo.
        this.commonHeader2.getRightButton().setText(R.string.save);
        this.commonHeader2.getRightButton().setTextColor(
                ScreenUtils.getColor(R.color.app_color));
        this.commonHeader2.getRightButton().setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        saveUserInfo(ModifyUserInfoActivity.this);
                    }
                });
    }
}
