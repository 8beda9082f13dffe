/*
 * Shows the shop's verification status in an item view that stays hidden until the first bind.
 * bind() reveals the view, picks an icon from verify_status with null read as 0, and fills the
 * title and info when they have text. Only status 0 clears the background and shows the button
 * that opens shop authentication. isEmpty() tells whether bind() has been called.
 */
package com.pritavel.shop.authen.merchant;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritavel.pet.model.MYVerifyInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.basemodule.router.ActivityNavigator;

public class VerifyStatusHolder implements View.OnClickListener {
    private ImageView picView;
    private TextView titleView;
    private TextView infoView;
    private Button authenButton;
    private MYVerifyInfo verifyInfo;
    private View itemView;
    private Context context;

    public VerifyStatusHolder(View itemView) {
        this.itemView = itemView;
        this.context = itemView.getContext();
        picView = (ImageView) this.itemView.findViewById(R.id.pic);
        titleView = (TextView) this.itemView.findViewById(R.id.title);
        infoView = (TextView) this.itemView.findViewById(R.id.info);
        authenButton = (Button) this.itemView.findViewById(R.id.goto_authen);

        // The item view and the authentication button both start hidden until bind() sets them.
        this.itemView.setVisibility(View.GONE);
        authenButton.setVisibility(View.GONE);

        authenButton.setOnClickListener(this);
    }

    private void bindTexts() {
        // Empty texts are skipped, so the layout's text or an earlier bind's text remains.
        if (!TextUtils.isEmpty(verifyInfo.verify_status_title)) {
            titleView.setText(verifyInfo.verify_status_title);
        }
        if (!TextUtils.isEmpty(verifyInfo.verify_status_info)) {
            infoView.setText(verifyInfo.verify_status_info);
        }
    }

    public boolean isEmpty() {
        return verifyInfo == null;
    }

    public void bind(final MYVerifyInfo verifyInfo) {
        itemView.setVisibility(View.VISIBLE);
        // The button is hidden on every bind, so it stays visible only while the status is 0.
        authenButton.setVisibility(View.GONE);
        this.verifyInfo = verifyInfo;
        // A missing status counts as 0, the same as not verified.
        final Integer verifyStatus = verifyInfo.verify_status == null ? 0 : verifyInfo.verify_status;

        // Any other status value shows the item but leaves its icon and texts from the layout or
        // an earlier bind.
        switch (verifyStatus) {
            case 0://未认证
                // Resource 0 removes the item's background.
                itemView.setBackgroundResource(0);
                authenButton.setVisibility(View.VISIBLE);
                picView.setImageResource(R.drawable.icon_authen_no);
                bindTexts();
                break;
            case 1://认证中
                picView.setImageResource(R.drawable.icon_authen_ing);
                bindTexts();
                break;
            case 2://已认证
                picView.setImageResource(R.drawable.icon_authen_success);
                bindTexts();
                break;
            case -1://认证失败
                picView.setImageResource(R.drawable.icon_authen_fail);
                bindTexts();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == authenButton) {
            // The item view's context is cast to Activity, so the view must be inflated with an
            // Activity context.
            ActivityNavigator.openShopAuthen((Activity) context, null);
        }
    }
}
