/*
 * Shows a centred dialog, the screen width less 40dp, with a title and a description. The caller
 * fills it after construction using one of two setters, which differ only in whether the title is
 * a string resource id or literal text.
 */
package com.pritavel.shop.cart.balance;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.TextView;

import com.pritavel.shop.R;
import com.pritavel.shop.modules.utils.ScreenUtils;

public class CouponDescriptionDialog extends Dialog {
    private TextView descView;
    private TextView titleView;

    public CouponDescriptionDialog(Context context) {
        super(context, R.style.xg_dialog);
        this.getWindow().setGravity(17);
        this.setContentView(R.layout.dialog_use_coupon_description);
        this.setCanceledOnTouchOutside(true);
        int wndWidth = ScreenUtils.getScreenWidth();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = wndWidth - ScreenUtils.dp2px(40.0F);
        this.getWindow().setAttributes(params);
        descView = (TextView) this.findViewById(R.id.desc);
        titleView = (TextView) this.findViewById(R.id.text_dialog_title);
    }

    /**
     * titleRes goes to TextView.setText(int), so it must be a string resource id.
     */
    public void setDescriptionWithTitleRes(String desc, int titleRes) {
        descView.setText(desc);
        titleView.setText(titleRes);
    }
    
    public void setDescriptionWithTitle(String desc,String title) {
        descView.setText(desc);
        titleView.setText(title);
    }
}
