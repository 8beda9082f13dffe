/*
 * Second step of the verification flow. It receives the shop record from step one, and
 * ShopTypeSwitcher shows the form for it through showShopTypeForm. Activity results are passed on
 * to the switcher. goToNextStep forwards the record to BusinessAuthenThreeActivity under
 * "shop_info".
 */
package com.pritavel.shop.activities.account.authen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.pritavel.pet.model.MYShopInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.api.dto.authen.AuthenPostSuccessDTO;
import com.pritavel.shop.authen.merchant.ShopTypeSwitcher;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.modules.widget.CommonHeader;

public class BusinessAuthenTwoActivity extends BaseActivity implements OnClickListener, AuthenFlowHost {

    private CommonHeader header;

    private View dataFormView;

    private ShopTypeSwitcher dataFormPresenter;

    private MYShopInfo shopInfo = new MYShopInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_authen2);
        this.shopInfo = (MYShopInfo) getIntent().getSerializableExtra("shop_info");

        if (shopInfo == null) {
            finish();
        }
        setupHeader();

        dataFormView = findViewById(R.id.fragment_write_data);
        dataFormPresenter = new ShopTypeSwitcher(this, dataFormView);
        dataFormPresenter.setActivity(this);
        // Called after setActivity, so the switcher can reach this screen's getShopInfo when it
        // chooses the form.
        dataFormPresenter.showShopTypeForm();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started from this screen go to the switcher after the default
        // handling.
        dataFormPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void goToNextStep() {
        MYShopInfo shopInfo = this.shopInfo;
        Intent intent = new Intent(this, BusinessAuthenThreeActivity.class);
        intent.putExtra("shop_info", shopInfo);
        startActivity(intent);
    }

    @Override
    public AuthenPostSuccessDTO.AuthenPostSuccess getAuthenPostSuccess() {
        // Returns null because this step carries no post-success data.
        return null;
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
        // The left header button only closes this screen, which returns to the step below it.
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
