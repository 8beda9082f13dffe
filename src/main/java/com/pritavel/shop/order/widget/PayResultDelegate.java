/*
 * Response callbacks that refresh the order list through the holder's callback when a request
 * returns code 200. For error code 1550 they show an alert whose single acknowledge button
 * triggers the same refresh. Nothing is done on finish.
 */
package com.pritavel.shop.order.widget;

import android.content.DialogInterface;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.basemodule.dialog.OptionDialog;

class PayResultDelegate extends ApiBaseDelegate {
    final OrderActionsHolder presenter;

    PayResultDelegate(OrderActionsHolder holder) {
        presenter = holder;
    }

    @Override
    protected boolean needShowDialog(int code) {
        // True only for 1550, which is the one code onRequestErrorEx acts on.
        return code == 1550;
    }

    @Override
    public void onRequestSuccess(Object resultDTO) {
        BaseDTO dto = (BaseDTO)resultDTO;
        if (dto != null) {
            if(dto.code == 200 && presenter.listener!=null){
                presenter.listener.onRefresh2();
            }
        }
    }


    @Override
    public void onRequestFinish() {
    }

    @Override
    public void onRequestErrorEx(BaseDTO dto) {
        // This alert shows dto.msg. dismiss runs before the listener check, so the alert still
        // closes when no callback is set.
        if(dto.code == 1550){
            OptionDialog dialog = new OptionDialog(presenter.activity, R.string.alert_title);
            dialog.hideNegativeButton();
            dialog.setMessage(dto.msg);
            dialog.setPositiveButtonRes(R.string.I_get_it, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if(presenter.listener!=null){
                        presenter.listener.onRefresh2();
                    }
                }
            });
            dialog.show();
        }
    }
}
