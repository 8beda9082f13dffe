/*
 * Shows a shop's contact details in a layout inflated from a ViewStub on the first bind that
 * receives data. Each bind stores the info and looks up the views only once. It then fills only
 * the fields that have text, and reveals the two invite code rows only when those codes exist.
 * isEmpty() reports whether the last bind received null.
 */
package com.pritavel.shop.authen.merchant;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.pritavel.pet.model.MYShopInfo;
import com.pritavel.shop.R;

public class ShopContactHolder {
    private View contentView;
    private ViewStub stub;
    private TextView contactNameView;
    private TextView phoneView;
    private TextView workPhoneView;
    private TextView weixinView;
    private TextView addressView;
    private MYShopInfo shopInfo;

    private View myInviteLayout;
    private TextView myInviteCodeView;

    private View friendInviteLayout;
    private TextView friendInviteCodeView;

    public ShopContactHolder(ViewStub stub) {
        this.stub = stub;
    }

    public boolean isEmpty() {
        return shopInfo == null;
    }

    public void bind(MYShopInfo shopInfo) {
        // The info is stored before the null check, so bind(null) makes isEmpty() true while
        // leaving the shown views as they were.
        this.shopInfo = shopInfo;

        if (shopInfo == null) {
            return;
        }

        // A ViewStub can be inflated only once, so the non-null contentView guards the inflation
        // and the view lookups.
        if (contentView == null) {
            contentView = stub.inflate();

            contactNameView = (TextView) contentView.findViewById(R.id.contact_name);
            phoneView = (TextView) contentView.findViewById(R.id.phone_number);
            workPhoneView = (TextView) contentView.findViewById(R.id.work_phone);
            weixinView = (TextView) contentView.findViewById(R.id.weixin);
            addressView = (TextView) contentView.findViewById(R.id.address);

            myInviteLayout = contentView.findViewById(R.id.my_invited_code_layout);
            // Both invite rows start hidden and are shown only when their code exists.
            myInviteLayout.setVisibility(View.GONE);
            myInviteCodeView = (TextView) contentView.findViewById(R.id.my_invited_code);

            friendInviteLayout = contentView.findViewById(R.id.friend_invited_code_layout);
            friendInviteLayout.setVisibility(View.GONE);
            friendInviteCodeView = (TextView) contentView.findViewById(R.id.friend_invited_code);
        }

        // Empty values skip setText, so the layout's text or an earlier bind's text stays in
        // place.
        if (!TextUtils.isEmpty(shopInfo.shop_contact_person)) {
            contactNameView.setText(shopInfo.shop_contact_person);
        }

        if (!TextUtils.isEmpty(shopInfo.shop_contact_cellphone)) {
            phoneView.setText(shopInfo.shop_contact_cellphone);
        }

        if (!TextUtils.isEmpty(shopInfo.shop_contact_phone)) {
            workPhoneView.setText(shopInfo.shop_contact_phone);
        }

        if (!TextUtils.isEmpty(shopInfo.shop_contact_weixin)) {
            weixinView.setText(shopInfo.shop_contact_weixin);
        }

        if (shopInfo.shop_address_info != null) {
            addressView.setText(shopInfo.shop_address_info.getShowAddress());
        }

        // A bind never hides these rows again once they are visible, even if a later bind has no
        // code.
        if (!TextUtils.isEmpty(shopInfo.my_invite_code)) {
            myInviteLayout.setVisibility(View.VISIBLE);
            myInviteCodeView.setText(shopInfo.my_invite_code);
        }

        if (!TextUtils.isEmpty(shopInfo.invite_code)) {
            friendInviteLayout.setVisibility(View.VISIBLE);
            friendInviteCodeView.setText(shopInfo.invite_code);
        }
    }
}
