/*
 * Third step of the verification flow. It takes the shop record from step two and hands it to
 * ShopInfoAuthenForm, which fillFromShopInfo populates. goToNextStep sends both the record and
 * this screen's postSuccess object to step four under "shop_info" and "mauthsuccess". postSuccess
 * starts as an empty instance owned here and is exposed through getAuthenPostSuccess.
 */
package com.pritavel.shop.activities.account.authen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.pritavel.pet.model.MYShopInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.api.dto.authen.AuthenPostSuccessDTO;
import com.pritavel.shop.authen.merchant.ShopInfoAuthenForm;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.modules.widget.CommonHeader;

public class BusinessAuthenThreeActivity extends BaseActivity implements OnClickListener, AuthenFlowHost {

    private CommonHeader header;
    private MYShopInfo shopInfo = new MYShopInfo();
    private View contactTypeView;
    private ShopInfoAuthenForm contactTypeSelector;
    private AuthenPostSuccessDTO.AuthenPostSuccess postSuccess = new AuthenPostSuccessDTO.AuthenPostSuccess();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_authen3);

        // Replaces the default instance with the record sent by step two.
        this.shopInfo = (MYShopInfo) getIntent().getSerializableExtra("shop_info");
        setupHeader();
        contactTypeView = findViewById(R.id.fragment_write_contact_type);
        contactTypeSelector = new ShopInfoAuthenForm(this, contactTypeView);
        contactTypeSelector.setAuthenActivity(this);
        // Runs after setAuthenActivity, so the form's host is set before it reads the shop record.
        contactTypeSelector.fillFromShopInfo();
    }

    @Override
    public void goToNextStep() {
        MYShopInfo shopInfo = this.shopInfo;
        // Sent as it stands at this moment; step four reads it back in onCreate through the same
        // key.
        AuthenPostSuccessDTO.AuthenPostSuccess postSuccess = this.postSuccess;
        Intent intent = new Intent(this, BusinessAuthenFourActivity.class);
        intent.putExtra("shop_info", shopInfo);
        intent.putExtra("mauthsuccess", postSuccess);
        startActivity(intent);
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
    public void onClick(View v) {
        if (v == header.getLeftButton()) {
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
