/*
 * Handles the server's check of the typed verification code for a BalanceCodeDialog. A 1700 error
 * switches the dialog to message mode. On success, content.status picks one of three outcomes: 1
 * submits the order and closes the dialog, 2 shows a tip and keeps input mode, 3 switches to
 * message mode. The loading dialog is closed once the request finishes.
 */
package com.pritavel.shop.cart.balance;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.activities.shopping.shoppcart.activity.CheckOutActivity;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.dto.shoppcart.BalanceVerifyCodeBaseDto;
import com.pritavel.shop.basemodule.activity.BaseActivity;

class VerifyCodeDelegate extends ApiBaseDelegate {
    final BalanceCodeDialog dialog;

    VerifyCodeDelegate(BalanceCodeDialog dialog) {
        this.dialog = dialog;
    }

    protected boolean needShowDialog(int code) {
        // True only for 1700, the one code onRequestError reacts to.
        return 1700 == code;
    }

    public void onRequestError(BaseDTO dto) {
        if (dto.code == 1700) {
            this.dialog.showError(dto.alert);
        }

    }

    public void onRequestFinish() {
        if (this.dialog.getContext() instanceof BaseActivity) {
            ((BaseActivity) this.dialog.getContext()).dismissLoadingDialog();
        }

    }

    /**
     * The status checks are separate ifs, and any status other than 1, 2 or 3 changes nothing.
     * With status 1 but no listener set, the dialog simply stays open.
     */
    public void onRequestSuccess(Object result) {
        BalanceVerifyCodeBaseDto dto = (BalanceVerifyCodeBaseDto) result;
        // The listener is cast to CheckOutActivity, so only that activity can receive
        // onSubmitOrder here.
        if (dto.content.status == 1 && this.dialog.listener != null) {
            ((CheckOutActivity) this.dialog.listener).onSubmitOrder();
            this.dialog.dismiss();
        }

        BalanceVerifyCodeBaseDto.BalanceVerifyCodeData content;
        if (dto.content.status == 2) {
            content = dto.content;
            this.dialog.showErrorTip(content.desc);
        }

        if (dto.content.status == 3) {
            content = dto.content;
            this.dialog.showErrorDesc(content.desc);
        }
    }
}
