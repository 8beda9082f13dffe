/*
 * Takes the server's signature for an Alipay order string and adds it, with the sign type, to the
 * original parameters. It then hands the signed string to a background AliPayThread. The loading
 * dialog is dismissed when the request finishes. A null reply, an empty signature or a method
 * other than alipay starts no payment.
 */
package com.pritavel.shop.activities.shopping.shoppcart.activity;

import android.text.TextUtils;

import com.pritavel.pet.model.shoppcart.PayPLat;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.dto.shoppcart.AliPayRequest;

class AliPaySignDelegate extends ApiBaseDelegate {
	final MYPayActivity activity;
	final PayPLat payLat;
	final String payParams;

	@Override
	public void onRequestFinish() {
		activity.dismissLoadingDialog();
	}

	@Override
	public void onRequestSuccess(Object inputData) {
		AliPayRequest result = (AliPayRequest) inputData;
		if (result == null)
			return;
		final String sign = result.content;
		if (TextUtils.isEmpty(sign)) {
			return;
		}
		if (payLat == null || payLat.type != PayPLat.PayType.alipay) {
			return;
		}

		// For example, params a="1" and signature S give a="1"&sign="S"&sign_type="RSA".
		String payInfo = new StringBuilder().append(payParams)
				.append("&sign=\"").append(sign).append("\"&")
				.append("sign_type=\"RSA\"").toString();
		new AliPayThread(activity, payInfo).start();
	}

	AliPaySignDelegate(MYPayActivity h, PayPLat l, String p) {
		activity = h;
		payLat = l;
		payParams = p;
	}
}
