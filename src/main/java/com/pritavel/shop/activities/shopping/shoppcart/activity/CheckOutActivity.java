/*
 * Runs the order confirmation screen from checkout info and a checkout type passed in the intent.
 * Address, invoice and price sections are added as list headers, and a bottom pay bar sits below
 * them. Pressing pay either starts balance verification, when balance is used with a positive
 * amount, or calls placeOrder. placeOrder gathers address, remark, invoice, coupons, balance and,
 * for seckill orders, the seckill ids into one request. Address changes arrive through
 * onActivityResult or onNewIntent. For seckill orders the header handles them itself; otherwise
 * the cart's temporary address is updated through ShoppingApi. The footer calls back to change the
 * pay amount, submit the order, or rebind the address and invoice.
 */
package com.pritavel.shop.activities.shopping.shoppcart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.account.MYAddress;
import com.pritavel.pet.model.shoppcart.CheckOutResult;
import com.pritavel.pet.model.shoppcart.CheckOutType;
import com.pritavel.pet.model.shoppcart.CreateOrderParam;
import com.pritavel.pet.model.shoppcart.OrderCheckoutInfoContent;
import com.pritavel.pet.model.shoppcart.PayCheckOutSourceType;
import com.pritavel.pet.model.shoppcart.SecKillCheckoutParam;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.ShoppingApi;
import com.pritavel.shop.api.dto.shoppcart.OrderCreateInfo;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.dialog.OptionDialog;
import com.pritavel.shop.basemodule.dialog.ProgressDialog;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.cart.balance.BalanceCodeDialog;
import com.pritavel.shop.cart.ui.CheckoutButtonBar;
import com.pritavel.shop.cart.ui.CheckoutFooter;
import com.pritavel.shop.cart.ui.CheckoutHeader;
import com.pritavel.shop.cart.ui.ProductSectionView;

import app.device.DateUtils;
import app.device.DeviceUtils;

/**
 * 订单结算
 */
public class CheckOutActivity extends BaseActivity implements CheckoutFooter.CheckoutFooterListener, BalanceCodeDialog.BalanceCodeListener {
	CheckoutHeader addressView;
	CheckoutFooter priceView;
	ProductSectionView invoiceView;
	CheckoutButtonBar payFootbar;
	/**
	 * Read from the "CheckOut" extra and dereferenced in onCreate without a null check, so the
	 * intent must supply it.
	 */
	OrderCheckoutInfoContent checkoutInfo;
	CheckOutType checkOutType;
	/**
	 * The code assumed when an error arrives without a dto. Like 200, it produces no dialog.
	 */
	public static final int DEFAULT_CODE = 0;
	/**
	 * Holds only the order-creation dialog. placeOrder replaces it on each call.
	 */
	private ProgressDialog progressDialog;
	private PullToRefreshListView listView;

	/**
	 * Re-requests checkout info using the coupons currently chosen in the footer, passing null as
	 * the second argument.
	 */
	void getCheckoutInfo() {
		showLoadingDialog();
		ShoppingApi.orderCheckout(checkOutType, null, priceView.getCouponList(), new CheckOutInfoDelegate(this));
	}

	void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	private void placeOrder() {
		CreateOrderParam requestParam = new CreateOrderParam();
		MYData addressInfo = addressView.getAddress();
		// Without an address, a toast is shown and no request is sent.
		if(addressInfo == null) {
			DeviceUtils.showToastRes(R.string.input_address_firstly);
			return;
		}
		requestParam.address_id = addressInfo.id;
		requestParam.remark = addressView.getRemark();

		ProductSectionView.InvoiceInfo invoiceInfo = invoiceView.getInvoiceInfo();
		// A none-type invoice sends no invoice fields. A company invoice sends a fixed default
		// title string, and any other type sends the title the user entered.
		if (!invoiceInfo.isNoneType()) {
			requestParam.invoice_type = invoiceInfo.type;
			if (invoiceInfo.isCompanyType()) {
				requestParam.invoice_title = getString(R.string.default_invoice_title);
			}else {
				requestParam.invoice_title = invoiceInfo.title;
			}
		}
		requestParam.coupon_code_list = priceView.getCouponList();
		requestParam.used_freight_coupon = priceView.isFreightChecked();
		requestParam.used_balance = priceView.isBalanceUsed();
		requestParam.balance = DateUtils.formatFloat(priceView.getBalanceAmount());

		// Seckill ids are added only for seckill checkouts, and only when the intent's checkout
		// info carried a seckillParam.
		if (checkOutType == CheckOutType.seckill) {
			SecKillCheckoutParam param = checkoutInfo.seckillParam;
			if (param != null) {
				requestParam.seckill_id = param.seckill_id;
				requestParam.sale_item_id = param.sale_item_id;
			}
		}

		// Any dialog still showing is dismissed before the field is overwritten, so it is not left
		// on screen unreferenced.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();

		progressDialog = new ProgressDialog(this, R.layout.black_progress_dialog);
		// The dialog cannot be cancelled, which keeps the user on this screen while the order is
		// being created.
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getString(R.string.create_order_tips));
		progressDialog.show();
		ShoppingApi.requestPlaceorderDoorder(checkOutType, requestParam, new ApiBaseDelegate() {
			@Override
			public void onRequestSuccess(Object result) {
				CheckOutResult orderPay = ((OrderCreateInfo) result).content;
				PayCheckOutSourceType sourceID = PayCheckOutSourceType.normal;
				if ( orderPay != null) {
					// Any non-positive price, or NaN, goes straight to the success page; a
					// positive price opens payment. For example, 0 opens openPaySuccess and 12.5
					// opens openPay. The activity finishes only when content was returned.
					if (!(orderPay.deal_price > 0)) {
						ActivityNavigator.openPaySuccess(CheckOutActivity.this, orderPay.super_order_code, orderPay.deal_price, sourceID);
					}else {
						ActivityNavigator.openPay(CheckOutActivity.this, orderPay, sourceID);
					}
					finish();
				}
			}

			@Override
			public void onRequestError(BaseDTO dto) {
				int code = DEFAULT_CODE;
				String message = null;
				if (dto != null) {
					code = dto.code;
					message = dto.alert;
				}
				// Code 200 or a missing dto shows nothing. Any other code shows a non-dismissable
				// dialog with the server's alert text.
				if (code == 200 || code == DEFAULT_CODE) {
				} else {
					OptionDialog dialog = new OptionDialog(CheckOutActivity.this, R.string.alert_title);
					dialog.setMessage(message);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.setSingleButtonRes(R.string.I_get_it, new DialogRefreshListener(CheckOutActivity.this, false));
					dialog.show();
				}
			}

			@Override
			protected boolean needShowError() {
				// Returns false to the base delegate's query. Errors are presented by
				// onRequestError above instead.
				return false;
			}

			@Override
			public void onNetworkFailure(Throwable error) {
				// The dialog is dismissed both here and in onRequestFinish.
				dismissProgressDialog();
				DeviceUtils.showToastRes(R.string.netwrok_error_hint);
			}

			@Override
			public void onRequestFinish() {
				dismissProgressDialog();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result returns early, so the price and invoice views receive nothing either.
		if (data == null) {
			return;
		}

		// Request codes 10000 and 10006 are treated as address-picker results.
		if (requestCode == 10000
				|| requestCode == 10006) {
			if (checkOutType == CheckOutType.seckill) {
				addressView.handleAddressResult(requestCode, data);
			} else {
				MYAddress addressInfo = (MYAddress) data.getSerializableExtra("ADDRESS");
				String id = null;
				if (addressInfo != null) {
					id = addressInfo.id;
					// The cart type is 1 for replace checkouts and 0 for all others.
					int cartType = checkOutType == CheckOutType.replace ? 1 : 0;
					ShoppingApi.cartAddressTemp(cartType, id, new AddressUpdateDelegate(this));
				} else {
					// When no address came back, the checkout info is reloaded the same way
					// getCheckoutInfo does it.
					showLoadingDialog();
					ShoppingApi.orderCheckout(checkOutType, null, priceView.getCouponList(), new CheckOutInfoDelegate(this));
				}
			}
		}
		// Every non-null result reaches both views, whatever its request code.
		priceView.handleActivityResult(requestCode, resultCode, data);
		invoiceView.handleInvoiceResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkout);

		checkoutInfo = (OrderCheckoutInfoContent) getIntent().getSerializableExtra("CheckOut");
		checkOutType = (CheckOutType) getIntent().getSerializableExtra("type");
		// A missing "type" extra falls back to a normal checkout.
		if (checkOutType == null) {
			checkOutType = CheckOutType.normal;
		}
		payFootbar = new CheckoutButtonBar(findViewById(R.id.pay_footbar_Layout));
		payFootbar.bind(checkoutInfo, checkOutType);
		payFootbar.setPayClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A normal checkout whose is_enough_amount is 0 ignores the tap without feedback.
				if (checkoutInfo.is_enough_amount == 0 && checkOutType == CheckOutType.normal) {
					return;
				}
				// Balance payments go through mobile verification first, and BalanceVerifyDelegate
				// takes over from there. All other cases place the order directly.
				if (priceView.isBalanceUsed() && priceView.getBalanceAmount() > 0) {
					showLoadingDialog();
					ShoppingApi.requsetBalancevalidmobile(new BalanceVerifyDelegate(CheckOutActivity.this));
				} else {
					placeOrder();
				}
			}
		});
		addressView = new CheckoutHeader(this);
		addressView.setAddress(checkoutInfo.defaltAddress);

		priceView = new CheckoutFooter(this);
		priceView.setListener(this);
		priceView.setCheckOutType(checkOutType);
		priceView.setCheckoutInfo(checkoutInfo);

		invoiceView = new ProductSectionView(this);
		invoiceView.bindCheckoutInfo(checkoutInfo);

		// Called only after checkOutType is set, because the title depends on it.
		setupHeader();

		listView = (PullToRefreshListView)findViewById(R.id.list);
		// Headers are added as non-selectable rows with no data object. They are added before the
		// adapter is set, as older ListView versions require. The adapter is null because the
		// whole page lives in the headers.
		listView.addHeaderView(addressView.getView(), null, false);
		listView.addHeaderView(invoiceView.getView(), null, false);
		listView.addHeaderView(priceView.getView(), null, false);
		listView.getRefreshableView().setAdapter(null);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Seckill checkouts let the header read the address from the intent. Other checkouts
		// update the temporary cart address only when an address is present.
		if (checkOutType == CheckOutType.seckill) {
			addressView.applyAddressIntent(intent);
		} else {
			MYAddress addressInfo = (MYAddress) intent.getSerializableExtra("ADDRESS");
			if (addressInfo != null) {
				String id = addressInfo.id;
				int cartType = checkOutType == CheckOutType.replace ? 1 : 0;
				ShoppingApi.cartAddressTemp(cartType, id, new AddressUpdateDelegate(this));
			}
		}
	}

	@Override
	public void updatePayAmount(float balance) {
		payFootbar.setPayAmount(balance);
	}

	@Override
	public void onSubmitOrder() {
		placeOrder();
	}

	@Override
	public void refreshAddressAndInvoice() {
		addressView.setAddress(checkoutInfo.defaltAddress);
		invoiceView.bindCheckoutInfo(checkoutInfo);
	}

	/**
	 * The title follows the checkout type: replace, normal (cart), or a generic pay title for
	 * everything else. The right-side header container is always hidden.
	 */
	@Override
	public void setupHeader() {
		super.setupHeader();
		if (commonHeader != null) {
			if (checkOutType == CheckOutType.replace) {
				commonHeader.getTitleTextView().setText(getString(R.string.pay_title_replace));
			} else if (checkOutType == CheckOutType.normal) {
				commonHeader.getTitleTextView().setText(getString(R.string.pay_title_cart));
			} else {
				commonHeader.getTitleTextView().setText(getString(R.string.pay));
			}
			commonHeader.getRightContainer().setVisibility(View.GONE);
		}
	}
}
