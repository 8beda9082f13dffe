/*
 * Handles the response to a verification-code send request for a BalanceCodeDialog. On success it
 * starts the send-time record, on codes 1700 and 1702 it switches the dialog to message mode, and
 * in every case it closes the loading dialog.
 */
package com.pritavel.shop.cart.balance;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.basemodule.activity.BaseActivity;

class SendCodeDelegate extends ApiBaseDelegate {
    final BalanceCodeDialog dialog;

    SendCodeDelegate(BalanceCodeDialog dialog) {
        this.dialog = dialog;
    }

    protected boolean needShowDialog(int code) {
        // True only for 1700 and 1702, the same two codes onRequestError reacts to.
        return 1702 == code || 1700 == code;
    }

    /**
     * 1700 shows the alert as plain text; 1702 shows it through showErrorDesc, which adds digit
     * highlighting. Any other code leaves the dialog as it was.
     */
    public void onRequestError(BaseDTO dto) {
        if (dto.code == 1700) {
            this.dialog.showError(dto.alert);
        }

        if (dto.code == 1702) {
            this.dialog.showErrorDesc(dto.alert);
        }

    }

    public void onRequestFinish() {
        if (this.dialog.getContext() instanceof BaseActivity) {
            ((BaseActivity) this.dialog.getContext()).dismissLoadingDialog();
        }

    }

    public void onRequestSuccess(Object result) {
        this.dialog.recordSendTime();
    }
}
