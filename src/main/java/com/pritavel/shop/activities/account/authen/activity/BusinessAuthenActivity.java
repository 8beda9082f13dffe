/*
 * First step of the merchant verification flow. It holds a MYShopInfo, either new or the one
 * passed as "shop_info", and lets a ShopTypeSelector record the chosen type through setShopType.
 * goToNextStep forwards the record under the same "shop_info" key to BusinessAuthenTwoActivity,
 * and each later step passes it on the same way.
 */
package com.pritavel.shop.activities.account.authen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.pritavel.pet.model.MYShopInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.api.dto.authen.AuthenPostSuccessDTO;
import com.pritavel.shop.authen.merchant.ShopTypeSelector;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.modules.widget.CommonHeader;

public class BusinessAuthenActivity extends BaseActivity implements OnClickListener, AuthenFlowHost {
    private MYShopInfo shopInfo = new MYShopInfo();
    private ShopTypeSelector identifySelector;

    private View identifyView;

    private CommonHeader header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_authen);

        // When a record arrives it is flagged isModify and replaces the default one; without the
        // extra the flow starts from an empty record with the flag unset.
        MYShopInfo info = (MYShopInfo) getIntent().getSerializableExtra("shop_info");
        if (info != null) {
            info.isModify = true;

            shopInfo = info;
        }

        setupHeader();

        identifyView = findViewById(R.id.fragment_select_identify);
        identifySelector = new ShopTypeSelector(this, identifyView);
        identifySelector.setAuthenActivity(this);
        // Runs after shopInfo is settled from the intent, so the selector's host already returns
        // the final record.
        identifySelector.restoreSelection();
    }

    @Override
    public void goToNextStep() {
        MYShopInfo shopInfo = this.shopInfo;
        Intent intent = new Intent(this, BusinessAuthenTwoActivity.class);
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
        shopInfo.shop_type = type;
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
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch with isToAuthResult true opens the result screen. Either way this instance
        // finishes, so a new intent never resumes the form.
        boolean fromNotification = intent.getBooleanExtra("isToAuthResult", false);
        if (fromNotification)
            ActivityNavigator.openAuthenResult(this);
        finish();
    }

    @Override
    public void setupHeader() {
        super.setupHeader();
        header = (CommonHeader) findViewById(R.id.commonHeader);
        header.getLeftButton().setOnClickListener(this);
        header.getTitleTextView().setText(R.string.business_authen);
    }
}
