/*
 * Shows the merchant's verification result fetched from the server. onCreate wires the header, the
 * loading view, three section holders and a customer-service entry, then calls loadAuthenDetail.
 * On success the callback stores the shop info and binds the status section. The verify status
 * then decides whether the header offers a Modify action and whether the shop, owner and
 * customer-service sections appear. Every callback picks the page state from whether any holder
 * has data, so a failed reload keeps earlier data on screen and only shows a toast.
 */
package com.pritavel.shop.activities.account.authen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.MYShopInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.AuthenApi;
import com.pritavel.shop.api.dto.authen.AuthenDetailDTO;
import com.pritavel.shop.authen.merchant.ShopContactHolder;
import com.pritavel.shop.authen.merchant.ShopDetailHolder;
import com.pritavel.shop.authen.merchant.VerifyStatusHolder;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.modules.widget.CommonHeader;
import com.pritavel.shop.modules.widget.PageLoadingView;

import app.shared.common.chat.launcher.ChatLauncher;

public class AuthenResultActivity extends BaseActivity implements OnClickListener {

    private PageLoadingView loadingView;

    private CommonHeader header;
    private VerifyStatusHolder statusHolder;
    private ShopDetailHolder shopInfoHolder;
    private ShopContactHolder ownerInfoHolder;
    private View customerServiceView;

    private MYShopInfo shopInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authen_result);

        header = (CommonHeader) findViewById(R.id.titlebar);
        header.getTitleTextView().setText(R.string.business_authen);

        loadingView = (PageLoadingView) findViewById(R.id.page_view_loading);
        View contentView = findViewById(R.id.scrollView);
        // The scroll view becomes the loading view's content, so showContent, showEmpty and
        // showNetworkError switch between it and the loading view's own states.
        loadingView.setContentView(contentView);
        loadingView.registerRefreshListener(this);


        View authenStatusView = findViewById(R.id.layout_authen_result_status);
        statusHolder = new VerifyStatusHolder(authenStatusView);

        ViewStub shopInfoStub = (ViewStub) findViewById(R.id.layout_authen_result_shop_info);
        shopInfoHolder = new ShopDetailHolder(shopInfoStub);

        ViewStub ownerInfoStub = (ViewStub) findViewById(R.id.layout_authen_result_owner_info);
        ownerInfoHolder = new ShopContactHolder(ownerInfoStub);

        customerServiceView = findViewById(R.id.contact_online_customer_service);
        // Stays hidden until a loaded result has a nonzero status; its clicks reach onClick.
        customerServiceView.setVisibility(View.GONE);
        customerServiceView.setOnClickListener(this);

        loadAuthenDetail();
    }

    /**
     * Each call refetches and rebinds every section. It is called from onCreate,
     * onEventErrorRefresh and onNewIntent; the dialog shown here is dismissed in onRequestFinish.
     */
    private void loadAuthenDetail() {
        showLoadingDialog();
        AuthenApi.requestAuthenDetail(new ApiBaseDelegate() {
            @Override
            public void onRequestSuccess(Object dto) {
                AuthenDetailDTO.AuthenDetail body = ((AuthenDetailDTO) dto).content;
                // Without content or verify_info nothing is rebound, shopInfo keeps its earlier
                // value, and only the empty check below runs.
                if (body != null && body.verify_info != null) {
                    shopInfo = body.shop_info;

                    statusHolder.bind(body.verify_info);

                    // A null status counts as 0, so it gets no Modify button and the detail
                    // sections are not bound.
                    int status = body.verify_info.verify_status == null ? 0 : body.verify_info.verify_status;
                    // Only status -1 turns the right button into Modify, which opens the
                    // submission flow with the shopInfo from this load.
                    if (status == -1) {
                        header.getRightButton().setText(R.string.modify);
                        header.getRightButton().setOnClickListener(AuthenResultActivity.this);
                    } else {
                        //取消按钮
                        header.getRightButton().setText("");
                        // Clearing text and listener matters on reload: if the status moved away
                        // from -1, the old Modify action would otherwise stay live.
                        header.getRightButton().setOnClickListener(null);
                    }
                    // Status 0 leaves both detail sections unbound and hides customer service; any
                    // other value, including -1, binds both from the same shopInfo.
                    if (status != 0) {
                        shopInfoHolder.bind(shopInfo);
                        ownerInfoHolder.bind(shopInfo);
                        customerServiceView.setVisibility(View.VISIBLE);
                    } else {
                        customerServiceView.setVisibility(View.GONE);
                    }
                }

                // The empty state is shown only when all three holders report empty; any bound
                // section shows the content.
                if (statusHolder.isEmpty() && shopInfoHolder.isEmpty() && ownerInfoHolder.isEmpty()) {
                    loadingView.showEmpty();
                } else {
                    loadingView.showContent();
                }
            }

            @Override
            public void onNetworkFailure(Throwable error) {
                super.onNetworkFailure(error);
                // With nothing on screen yet the whole page turns into the network error state;
                // otherwise the earlier data stays and a toast appears.
                if (statusHolder.isEmpty() && shopInfoHolder.isEmpty() && ownerInfoHolder.isEmpty()) {
                    loadingView.showNetworkError();
                } else {
                    showNetworkErrorToast();
                }
            }

            @Override
            public void onRequestErrorEx(BaseDTO dto) {
                // Server-side errors use the same rule as network failures, without calling the
                // delegate's default handling.
                if (statusHolder.isEmpty() && shopInfoHolder.isEmpty() && ownerInfoHolder.isEmpty()) {
                    loadingView.showNetworkError();
                } else {
                    showNetworkErrorToast();
                }
            }

            @Override
            public void onRequestFinish() {
                dismissLoadingDialog();
            }

            @Override
            public void onSessionFailure() {
                super.onSessionFailure();
                // Unlike the other failures, a session failure always replaces the page with the
                // error state, even when data is already shown.
                loadingView.showNetworkError();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This id only has a listener while the status is -1, and it passes the shopInfo from
            // the last successful load.
            case R.id.header_right_btn:
                ActivityNavigator.openShopAuthen(this, shopInfo);
                break;
            case R.id.contact_online_customer_service:
                ChatLauncher.openCustomerService();
                break;
        }
    }

    public void onEventErrorRefresh() {
        loadAuthenDetail();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch of the existing instance refetches, so the status shown is refreshed.
        loadAuthenDetail();
    }
}
