/*
 * Pays for a created order. It reads the checkout result from the intent, lets the user pick a
 * method in PayMethodSection, and starts Alipay or WeChat Pay. Alipay runs through a server
 * signing request, AliPayThread and the handler into handlePayResult; WeChat runs through a
 * prepay-id request and answers in onEventWeChatPay; a pay_result extra can also arrive in
 * onActivityResult. Each path ends in showPaySucceeded, which opens the success page and finishes,
 * or in showPayFailed, which keeps this page open. payStatus remembers a success so that closing
 * the page returns RESULT_OK.
 */
package com.pritavel.shop.activities.shopping.shoppcart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.pritavel.pet.model.shoppcart.CheckOutResult;
import com.pritavel.pet.model.shoppcart.PayCheckOutSourceType;
import com.pritavel.pet.model.shoppcart.PayPLat;
import com.pritavel.pet.threepartybase.api.WeiXinAuthApi;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ShoppingApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.dialog.OptionDialog;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.cart.ui.PayMethodSection;
import com.pritavel.shop.modules.widget.CommonHeader;
import app.device.DeviceUtils;
import base.framework.app.common.pay.AliPayResult;
import app.common.core.util.res.ResUtil;

import java.net.URLEncoder;

public class MYPayActivity extends BaseActivity {
	/**
	 * Starts as NONPAY; only PAYSUCCESS changes what closing the page returns.
	 */
	private enum PAYSTATUS {
		PAYSUCCESS, PAYFAIL, NONPAY;
	} // 支付成功，支付失败，未支付

	/**
	 * Read from the "CheckOut" extra. Its order code and deal price feed the Alipay string, the
	 * WeChat request and the success page.
	 */
	private CheckOutResult checkOutResult;
	private PAYSTATUS payStatus = PAYSTATUS.NONPAY;
	private PayMethodSection payView;
	private PayCheckOutSourceType sourceType = PayCheckOutSourceType.normal;

	/**
	 * Created with the activity, so it is bound to the main looper. This lets AliPayThread deliver
	 * its result where the UI can be updated; only what 1 is handled.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String rawResult = (String) msg.obj;
				AliPayResult payResult = new AliPayResult(
						rawResult);
				String code = payResult.getResultStatus();
				handlePayResult(MYPayActivity.this, code);
				break;
			}
		}
	};

	/**
	 * The page stays open after a failure, so the user can pick a method and pay again.
	 */
	private void showPayFailed() {
		payStatus = PAYSTATUS.PAYFAIL;
		payView.setPayTips(ResUtil.getString(R.string.pay_fail_tips));
		commonHeader.getTitleTextView().setText(R.string.pay_fail);
	}

	/**
	 * Passes the order code, deal price and source type to the success page, then finishes so that
	 * back does not return here.
	 */
	private void showPaySucceeded() {
		payStatus = PAYSTATUS.PAYSUCCESS;
		ActivityNavigator.openPaySuccess(this,
				checkOutResult.super_order_code, checkOutResult.deal_price,
				sourceType);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) { // 可能为空,直接返回
			return;
		}
		/* 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消 */
		String str = data.getExtras().getString("pay_result");
		// Any other value, including null, matches no branch and leaves the page unchanged.
		if ("success".equalsIgnoreCase(str)) {
			showPaySucceeded();
		} else if ("fail".equalsIgnoreCase(str)) {
			DeviceUtils.showToastRes(R.string.payfail);
			showPayFailed();
			return;
		} else if ("cancel".equalsIgnoreCase(str)) {
			DeviceUtils.showToastRes(R.string.pay_cancel);
			showPayFailed();
			return;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		// The pay view and both pay paths read this result's fields without a null check, so the
		// extra must be present.
		checkOutResult = (CheckOutResult) getIntent().getSerializableExtra(
				"CheckOut");

		sourceType = (PayCheckOutSourceType) getIntent().getSerializableExtra(
				"fromCheckout");
		if (sourceType == null) {
			sourceType = PayCheckOutSourceType.normal;
		}
		setupHeader();
		payView = new PayMethodSection(findViewById(R.id.page));
		payView.bindResult(checkOutResult);

		payView.setPayButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startPay(MYPayActivity.this);
			}
		});
	}

	public void onEventWeChatPay(boolean success) {
		Log.e("MYPayActivity", "wechat pay result:" + success);
		if (success) {
			showPaySucceeded();
		} else {
			DeviceUtils.showToastRes(R.string.payfail);
			showPayFailed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		dismissLoadingDialog();
	}

	@Override
	public void onBackPressed() {
		// Returns RESULT_OK with the launching intent only after a success; otherwise the page
		// finishes with no explicit result.
		if (payStatus == PAYSTATUS.PAYSUCCESS) {
			setResult(Activity.RESULT_OK, getIntent());
		}
		finish();
	}

	/**
	 * Uses the same result rule as onBackPressed and is called by the header's back button.
	 */
	static void closePage(MYPayActivity activity) {
		if (activity.payStatus == PAYSTATUS.PAYSUCCESS) {
			activity.setResult(Activity.RESULT_OK, activity.getIntent());
		}
		activity.finish();
	}

	@Override
	public void setupHeader() {
		commonHeader = (CommonHeader) findViewById(R.id.commonHeader);
		commonHeader.getLeftButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closePage(MYPayActivity.this);
			}
		});
		if (commonHeader != null) {
			commonHeader.getRightContainer().setVisibility(View.GONE);
			if (sourceType == PayCheckOutSourceType.normal) {
				commonHeader.getTitleTextView().setText(
						R.string.create_order_success);
			} else {
				commonHeader.getTitleTextView().setText(
						getString(R.string.pay_online));
			}
		}
	}

	/**
	 * Stops with a toast when no method is selected. Pay types other than alipay and wechat do
	 * nothing.
	 */
	static void startPay(MYPayActivity activity) {
		PayPLat item = activity.payView.getSelectedPayPlat();
		if (activity.payView.getSelectedPayPlat() == null) {
			DeviceUtils.showToastRes(R.string.choose_pay_method_firstly);
			return;
		}
		final PayPLat.PayType type = item.type;
		if (type == PayPLat.PayType.alipay) {
			final PayPLat payLat = activity.payView.getSelectedPayPlat();
			if (payLat == null) {
				DeviceUtils.showToastRes(R.string.choose_pay_method_firstly);
				return;
			}
			if (payLat.type == PayPLat.PayType.alipay) {
				// Each value is wrapped in double quotes and joined with &, the form that
				// AliPaySignDelegate adds the signature to. rn_check is T when have_cross_order is
				// 1 and F otherwise.
				String params = "partner=" + "\"" + "YOUR_ALIPAY_PARTNER_ID"
						+ "\"" + "&out_trade_no=" + "\""
						+ activity.checkOutResult.super_order_code + "\""
						+ "&subject=" + "\""
						+ activity.getString(R.string.pay_subject_content)
						+ "\"" + "&body=" + "\""
						+ activity.getString(R.string.pay_subject_content)
						+ "\"" + "&total_fee=" + "\""
						+ activity.checkOutResult.deal_price + "\""
						+ "&notify_url=" + "\""
						+ URLEncoder.encode("http://api.shop.example/payment/alipay/notify_url.php") + "\""
						+ "&service=" + "\"" + "mobile.securitypay.pay" + "\""
						+ "&_input_charset=" + "\"" + "UTF-8" + "\""
						+ "&return_url=" + "\""
						+ URLEncoder.encode("http://m.alipay.com") + "\""
						+ "&payment_type=" + "\"" + "1" + "\"" + "&seller_id="
						+ "\"" + "seller@shop.example" + "\"" + "&it_b_pay="
						+ "\"" + "2h" + "\"" + "&rn_check="
						+ "\""
						+ (activity.checkOutResult.have_cross_order == 1 ? "T"
								: "F") + "\"";

				// Dismissed by AliPaySignDelegate.onRequestFinish or by onResume.
				activity.showLoadingDialog();
				final String payInfo = new String(params);
				AliPaySignDelegate getPaySignDelegate = new AliPaySignDelegate(
						activity, payLat, payInfo);
				ShoppingApi.requestRSASign(payInfo, getPaySignDelegate);
			}
		} else if (type == PayPLat.PayType.wechat) {
			if (!WeiXinAuthApi.isWXAPPInstalled()) {
				DeviceUtils.showToastRes(R.string.Weixin_not_install_notify_pay);
				return;
			} else {
				// An empty order code does nothing and shows no message.
				if (!TextUtils.isEmpty(activity.checkOutResult.super_order_code)) {
					activity.showLoadingDialog();
					ShoppingApi.requestWechatPrepayId(
							activity.checkOutResult.super_order_code,
							new WeChatPayDelegate(activity));
				}
			}
		}
	}

	/**
	 * Maps the Alipay status: 9000 opens the success page, and 6001 shows a cancel toast. A code
	 * found in AliPayResult.resultMessages shows its message in a dialog, and anything else shows
	 * a generic failure toast. Every non-success ends in showPayFailed.
	 */
	static void handlePayResult(MYPayActivity activity, final String code) {
		if ("9000".equals(code)) {
			activity.showPaySucceeded();
		} else if ("6001".equals(code)) {
			DeviceUtils.showToastRes(R.string.pay_cancel);
			activity.showPayFailed();
		} else if (AliPayResult.resultMessages.containsKey(code)) {
			String message = AliPayResult.resultMessages.get(code);
			OptionDialog dialog = new OptionDialog(activity,
					R.string.pay_fail_title);
			dialog.setMessage(message);
			dialog.setSingleButtonRes(R.string.confirm, null);
			dialog.show();
			activity.showPayFailed();
		} else {
			DeviceUtils.showToastRes(R.string.payfail);
			activity.showPayFailed();
		}
	}
}
