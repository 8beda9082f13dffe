/*
 * Runs the Alipay SDK's blocking pay call off the main thread. It posts the raw result string to
 * the activity's handler as message 1, and MYPayActivity turns that into a pay outcome.
 */
package com.pritavel.shop.activities.shopping.shoppcart.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AliPayThread extends Thread {
	final MYPayActivity activity;
	final String payInfo;

	@Override
	public void run() {
		try {
			PayTask task = new com.alipay.sdk.app.PayTask(activity);
			// 调用支付接口
			String result = task.pay(payInfo, true);

			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = result;
			activity.handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	AliPayThread(MYPayActivity h, String p) {
		activity = h;
		payInfo = p;
	}
}
