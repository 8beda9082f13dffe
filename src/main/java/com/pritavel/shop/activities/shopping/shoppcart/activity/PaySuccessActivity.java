/*
 * Confirmation page after a successful payment. It reads the paid amount and source type from the
 * intent and shows the amount in a PaySuccessHeader, the only header of an empty list with
 * pull-to-refresh turned off. Continue shopping opens the cart tab and view order opens the full
 * order list; both finish this page. The header back button and the hardware back key both go
 * through goBack, whose target depends on the source type.
 */
package com.pritavel.shop.activities.shopping.shoppcart.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.pritavel.pet.model.shoppcart.PayCheckOutSourceType;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.common.activity.HomeTab;
import com.pritavel.shop.api.descriptions.OrderListApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.cart.ui.PaySuccessHeader;
import com.pritavel.shop.modules.widget.CommonHeader;

public class PaySuccessActivity extends BaseActivity {
    private PaySuccessHeader successView;
    /**
     * Is -1 when the PayValue extra is missing.
     */
    private float payValue;
    /**
     * Defaults to normal when the extra is missing; only goBack reads it.
     */
    private PayCheckOutSourceType sourceType;
    private PullToRefreshListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        payValue = getIntent().getFloatExtra("PayValue", -1);

        sourceType = (PayCheckOutSourceType) getIntent().getSerializableExtra(
                "fromCheckout");
        if (sourceType == null) {
            sourceType = PayCheckOutSourceType.normal;
        }

        getIntent().getStringExtra("orderID");
        setupHeader();
        listView = (PullToRefreshListView) findViewById(R.id.list);
        // The list only hosts the header: pull-to-refresh is off and the adapter is set to null
        // below.
        listView.setPtrEnabled(false);
        successView = new PaySuccessHeader(this);
        successView.setPayMoney(payValue);
        successView
                .setContinueShoppingListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PaySuccessActivity activity = PaySuccessActivity.this;
                        ActivityNavigator
                                .openHomeTab(activity,
                                        HomeTab.Cart);
                        activity.finish();
                    }
                });

        successView
                .setViewOrderDetailListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PaySuccessActivity activity = PaySuccessActivity.this;
                        ActivityNavigator
                                .openOrderList(activity,
                                        OrderListApi.OrderListTypeStatus.all);
                        activity.finish();
                    }
                });
        // The false flag makes the header not selectable. It is added before setAdapter.
        listView.getRefreshableView().addHeaderView(successView.getView(), null, false);
        listView.setAdapter(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is routed through goBack and then still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reward and normal sources simply finish. Any other source opens the full order list and does
     * not finish this page.
     */
    private void goBack() {
        if (sourceType == PayCheckOutSourceType.reward) {
            finish();
        } else if (sourceType == PayCheckOutSourceType.normal) {
            finish();
        } else {
            ActivityNavigator.openOrderList(this,
                    OrderListApi.OrderListTypeStatus.all);
        }
    }

    @Override
    public void setupHeader() {
        // The header is customised only when commonHeader is non-null after the base setup: the
        // right container is hidden, the title is set, and back is routed through goBack.
        super.setupHeader();
        if (commonHeader != null) {
            commonHeader.getRightContainer().setVisibility(View.GONE);
            commonHeader.getTitleTextView().setText(R.string.pay_success);
            commonHeader.getLeftButton().setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goBack();
                        }
                    });
        }
    }

}
