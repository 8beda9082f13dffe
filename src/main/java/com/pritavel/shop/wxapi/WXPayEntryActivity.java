/*
 * Opened by the WeChat app after a pay request, it passes its launching intent to the shared
 * WeChat API, which calls onResp with the result. onResp posts success or failure and then closes
 * the activity.
 */
package com.pritavel.shop.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.pritavel.pet.eventbus.EventDispatcher;
import com.pritavel.pet.threepartybase.api.WeiXinAuthApi;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Where the WeChat app returns the result of a WeChat Pay request (the SDK delivers pay results
 * to the app's wxapi.WXPayEntryActivity). The result goes to the pay screen that WeChatPayDelegate
 * registered, through EventDispatcher.postWeChatPay.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WeiXinAuthApi.getWXAPI().handleIntent(getIntent(), this);
	}

	/**
	 * Requests that come from WeChat are ignored.
	 */
	@Override
	public void onReq(BaseReq baseReq) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only pay responses are posted. Every code other than ERR_OK, including a cancel by the
		// user, is posted as false, and the activity finishes for every type.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			EventDispatcher.postWeChatPay(resp.errCode == BaseResp.ErrCode.ERR_OK);
		}
		this.finish();
	}
}
