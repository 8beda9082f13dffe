/*
 * Response callbacks for one order request, tied to the OrderActionsHolder that sent it. The
 * callbacks read that holder's activity to show the alert and to dismiss the loading dialog.
 */
package com.pritavel.shop.order.widget;

import android.content.DialogInterface;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.dialog.OptionDialog;

/**
 * Handles the buy-again (re-order) result; a 200 success and an acknowledged 2002 error both end by
 * opening the cart.
 */
class CancelOrderDelegate extends ApiBaseDelegate {
    final OrderActionsHolder presenter;

    CancelOrderDelegate(OrderActionsHolder holder) {
        presenter = holder;
    }

    @Override
    protected boolean needShowDialog(int code) {
        // Returns true for 2002 alone, which is the same code onRequestErrorEx turns into an
        // alert. Every other code keeps the base class behavior.
        return code == 2002;
    }

    @Override
    public void onRequestSuccess(Object resultDTO) {
        BaseDTO dto = (BaseDTO)resultDTO;
        // A null result is ignored. Any code other than 200, for example 500, also leaves the
        // screen as it was.
        if (dto != null) {
            if(dto.code == 200){
                OrderActionsHolder.openCart(presenter);
            }
        }
    }

    @Override
    public void onRequestFinish() {
        // Only a BaseActivity offers dismissLoadingDialog, so with any other Activity type nothing
        // is dismissed here.
        if (presenter.activity instanceof BaseActivity)
            ((BaseActivity) presenter.activity).dismissLoadingDialog();
    }

    @Override
    public void onRequestErrorEx(BaseDTO dto) {
        // Unlike onRequestSuccess, this reads dto without a null check, so callers must pass a
        // non-null error. The negative button is hidden, so the one remaining button both closes
        // the alert and calls openCart.
        if(dto.code == 2002){
            OptionDialog dialog = new OptionDialog(presenter.activity, R.string.alert_title);
            dialog.hideNegativeButton();
            dialog.setMessage(dto.msg);
            dialog.setPositiveButtonRes(R.string.I_get_it, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    OrderActionsHolder.openCart(presenter);
                }
            });
            dialog.show();
        }
    }
}
