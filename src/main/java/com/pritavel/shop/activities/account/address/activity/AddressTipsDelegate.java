/*
 * Fills AddressActivity's message bar from the address-tips response: all values of the content
 * are joined into one text, and the bar is hidden when that text is empty.
 */
package com.pritavel.shop.activities.account.address.activity;

import android.text.TextUtils;
import android.view.View;

import com.pritavel.shop.api.dto.account.UseIdCardDescDto;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;

/**
 * The address tips (/address/addAddressTips/, e.g. why an ID number is asked for) shown in the
 * message bar above the form; no tips hide the bar.
 */
class AddressTipsDelegate extends ApiBaseDelegate<UseIdCardDescDto> {
    final AddressActivity activity;

    AddressTipsDelegate(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    protected boolean needShowError() {
        return false;
    }

    @Override
    public void onRequestSuccess(UseIdCardDescDto dto) {
        // Values are joined with newlines in the order content.values() yields them, so two tips
        // "A" and "B" give "A\nB"; null content gives null and no values give an empty string, and
        // both hide the bar.
        String tips = dto.content == null ? null : TextUtils.join("\n", dto.content.values());
        if (TextUtils.isEmpty(tips)) {
            activity.messageView.setVisibility(View.GONE);
        } else {
            activity.messageView.setCartMessage(tips);
            activity.messageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestFinish() {
    }
}
