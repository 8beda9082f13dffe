/*
 * Final step of the verification flow. It reads the shop record and post-success data from the
 * "shop_info" and "mauthsuccess" extras and shows them through AuthenResultHolder. On every
 * creation it marks the current user as auth passed and logged in. Both the back key and the
 * header's left button open the first step through openBusinessAuthen(false) and finish this
 * screen.
 */
package com.pritavel.shop.activities.account.authen.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.pritavel.pet.model.MYShopInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.api.dto.authen.AuthenPostSuccessDTO;
import com.pritavel.shop.authen.merchant.AuthenResultHolder;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.data.setup.AppPreferences;
import com.pritavel.shop.modules.widget.CommonHeader;

public class BusinessAuthenFourActivity extends BaseActivity implements OnClickListener, AuthenFlowHost {

    private CommonHeader header;
    private View postView;
    private AuthenResultHolder postPresenter;
    private MYShopInfo shopInfo = new MYShopInfo();
    private AuthenPostSuccessDTO.AuthenPostSuccess postSuccess = new AuthenPostSuccessDTO.AuthenPostSuccess();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_authen4);
        this.shopInfo = (MYShopInfo) getIntent().getSerializableExtra("shop_info");
        // Replaces the default instance; getSerializableExtra returns null when the intent lacks
        // the extra.
        postSuccess = (AuthenPostSuccessDTO.AuthenPostSuccess) getIntent().getSerializableExtra("mauthsuccess");

        if (shopInfo == null) {
            finish();
        }
        setupHeader();

        postView = findViewById(R.id.fragment_authen_post);
        postPresenter = new AuthenResultHolder(this, postView);
        postPresenter.setAuthenActivity(this);
        // The holder is bound only after both extras are read, since it reaches them through
        // getShopInfo and getAuthenPostSuccess.
        postPresenter.bindResult();

        // Both flags are set with the value 1 each time this screen is created.
        CurrentUserApi.setAuthPassed(1);
        AppPreferences.setIsLogin(1);
    }

    @Override
    public void goToNextStep() {


    }

    @Override
    public AuthenPostSuccessDTO.AuthenPostSuccess getAuthenPostSuccess() {
        return postSuccess;
    }

    @Override
    public void setShopType(int type) {

    }

    @Override
    public MYShopInfo getShopInfo() {
        return shopInfo;
    }

    @Override
    public void onBackPressed() {
        // After the default handling, the first step is opened, so going back leads to step one
        // rather than step three.
        super.onBackPressed();
        ActivityNavigator.openBusinessAuthen(this, false);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == header.getLeftButton()) {
            ActivityNavigator.openBusinessAuthen(this, false);
            finish();
        }
    }

    @Override
    public void setupHeader() {
        super.setupHeader();
        header = (CommonHeader) findViewById(R.id.commonHeader);
        header.getLeftButton().setOnClickListener(this);
        header.getTitleTextView().setText(R.string.business_authen);
    }

}
