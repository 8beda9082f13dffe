/*
 * Receives WeChat SDK callbacks: onCreate hands the launching intent to the shared API object,
 * which calls back into this activity, and onResp finishes the activity for any response type.
 * Login responses broadcast the auth code locally and show a toast on failure or cancel. Share
 * responses show a toast with the outcome, report it through EventDispatcher and then clear the
 * pending share event.
 */
package com.pritavel.shop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.pritavel.pet.eventbus.EventDispatcher;
import com.pritavel.pet.model.ShareTransaction;
import com.pritavel.pet.threepartybase.api.WeiXinAuthApi;
import com.pritavel.shop.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.device.DeviceUtils;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.getType()) {
		case ConstantsAPI.COMMAND_SENDAUTH:
			String code = ((SendAuth.Resp) resp).code;
			// The code is broadcast whenever it is present, without looking at errCode, so a
			// receiver of this action only sees the code.
			if (code != null) {
				Intent intent = new Intent();
				intent.setAction("ACTION_WX_LOGIN_SUCEESS");
				intent.putExtra("code", code);
				LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			}

			int authErrcode = resp.errCode;
			// ERR_USER_CANCEL gets the cancel message and every other non-OK code gets the failure
			// message.
			if (authErrcode != BaseResp.ErrCode.ERR_OK) {
				DeviceUtils
						.showToast(getString(authErrcode == BaseResp.ErrCode.ERR_USER_CANCEL ? R.string.Weixin_login_cancel
								: R.string.Weixin_login_fail));
			}
			break;
		case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
			int shareErrcode = resp.errCode;
			DeviceUtils
					.showToast(getString(shareErrcode == BaseResp.ErrCode.ERR_OK ? R.string.Weixin_share_success
							: shareErrcode == BaseResp.ErrCode.ERR_USER_CANCEL ? R.string.Weixin_share_cancel
									: R.string.Weixin_share_fail));
			// The response's transaction string is parsed to recover the share id and platform; if
			// parsing gives null, the result is only logged and not posted.
			ShareTransaction shareEvent = ShareTransaction
					.fromJson(resp.transaction);
			if (shareEvent == null)
				Log.e("WXEntryActivity",
						"handleShareResult transaction is null");
			else
				EventDispatcher.postShare(
						shareEvent.id,
						shareEvent.platform,
						resp.errCode == BaseResp.ErrCode.ERR_OK);

			// The share event is cleared even when the transaction could not be parsed.
			EventDispatcher.clearShareEvent();
			break;
		}
		// The activity finishes for every response type, including types the switch does not
		// handle.
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IWXAPI mWxApi = WeiXinAuthApi.getWXAPI();
		// handleIntent parses the launching intent and calls back onReq or onResp on this
		// activity.
		mWxApi.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
	}

}
