/*
 * Handles the balance verification-code request at checkout. Each handled outcome opens a
 * BalanceCodeDialog whose listener is the checkout activity. A success shows the server's hint and
 * records the send time. Error codes 1700 and 1702 show the alert through two different methods of
 * the dialog.
 */
package com.pritavel.shop.activities.shopping.shoppcart.activity;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.dto.shoppcart.BalanceVerifyCodeBaseDto;
import com.pritavel.shop.cart.balance.BalanceCodeDialog;

class BalanceVerifyDelegate extends ApiBaseDelegate {
	final CheckOutActivity activity;

	/**
	 * Returns true only for 1700 and 1702, the two codes that onRequestError turns into dialogs.
	 */
	@Override
	protected boolean needShowDialog(int code) {
		return code == 1702 || code == 1700;
	}

	@Override
	public void onRequestError(BaseDTO value) {
		BalanceCodeDialog dialog;
		CheckOutActivity host = activity;
		switch (value.code) {
		case 1700:
			dialog = new BalanceCodeDialog(host);
			dialog.setListener(host);
			dialog.showError(value.alert);
			dialog.show();
			break;
		case 1702:
			dialog = new BalanceCodeDialog(host);
			dialog.setListener(host);
			dialog.showErrorDesc(value.alert);
			dialog.show();
			break;
		// Any other error code opens no dialog here.
		default:
			break;
		}
	}

	@Override
	public void onRequestFinish() {
		activity.dismissLoadingDialog();
	}

	@Override
	public void onRequestSuccess(Object element) {
		BalanceVerifyCodeBaseDto dto = (BalanceVerifyCodeBaseDto) element;
		BalanceCodeDialog dialog;
		CheckOutActivity host = activity;
		dialog = new BalanceCodeDialog(host);
		dialog.setListener(host);
		dialog.showErrorTip(dto.content.desc);
		dialog.show();
		dialog.recordSendTime();
	}

	BalanceVerifyDelegate(CheckOutActivity h) {
		activity = h;
	}
}
