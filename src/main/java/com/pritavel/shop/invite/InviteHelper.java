/*
 * Fetches a description for the given type and shows it in a dialog titled with the invite share
 * description string. A loading dialog covers the request and is removed when the request
 * finishes. The context must be a BaseActivity, since it is cast to one.
 */
package com.pritavel.shop.invite;

import android.content.Context;
import android.text.TextUtils;

import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.AuthenApi;
import com.pritavel.shop.api.dto.DescDTO;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.cart.balance.CouponDescriptionDialog;

public class InviteHelper {

    public static void showInviteDesc(int type, final Context context) {
        final BaseActivity activity = (BaseActivity) context;
        activity.showLoadingDialogWithMessage(null, true);
        AuthenApi.requestDesc(type, new ApiBaseDelegate() {
            @Override
            public void onRequestSuccess(Object result) {
                DescDTO dto = (DescDTO) result;

                // Null content or an empty desc shows no dialog and no message, and only the
                // loading dialog closes.
                if (dto.content != null) {
                    final String desc = dto.content.desc;

                    if (!TextUtils.isEmpty(desc)) {
                        CouponDescriptionDialog dialog = new CouponDescriptionDialog(context);
                        dialog.setDescriptionWithTitleRes(desc, R.string.invited_share_desc);
                        dialog.show();
                    }
                }
            }

            @Override
            public void onRequestFinish() {
                // Dismissal sits in onRequestFinish rather than in the success branch, so an empty
                // response also closes the loading dialog.
                activity.dismissLoadingDialog();
            }
        });
    }
}
