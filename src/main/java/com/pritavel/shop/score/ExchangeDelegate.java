/*
 * Handles the score-exchange response for a ScoreExchangeHolder. A response with code 200 shows a
 * success toast and opens the unused coupon list. When the request finishes, it closes the loading
 * dialog that requestExchange opened on a BaseActivity context.
 */
package com.pritavel.shop.score;

import app.device.DeviceUtils;
import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.CouponApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.router.ActivityNavigator;

class ExchangeDelegate extends ApiBaseDelegate {
	final ScoreExchangeHolder holder;

	@Override
	public void onRequestSuccess(Object t) {
		BaseDTO dto = (BaseDTO) t;
		// A null response, or any code other than 200, shows nothing.
		if (dto != null && dto.code == 200) {
			DeviceUtils.showToastRes(R.string.exchange_success);
			ActivityNavigator.openCouponList(holder.context, CouponApi.CouponType.unused);
		}
	}

	ExchangeDelegate(ScoreExchangeHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onRequestFinish() {
		if (null != holder.context && holder.context instanceof BaseActivity) {
			((BaseActivity) holder.context).dismissLoadingDialog();
		}
	}
}
