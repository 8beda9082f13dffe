/*
 * Handles edit callbacks for the checkout remark field: each boolean callback returns false, and
 * OnFontOver also shows the remark maximum-count toast.
 */
package com.pritavel.shop.cart.ui;

import com.pritavel.pet.uiwidget.CommentEditText;
import com.pritavel.shop.R;
import app.device.DeviceUtils;

class RemarkEditBackListener implements CommentEditText.EditBackListener {
    @Override
    public void OnVisibleSend(final boolean assign) {
    }
    @Override
    public boolean OnLineChange(final boolean assign) {
        return false;
    }
    @Override
    public boolean OnFontOver() {
    	DeviceUtils.showToastRes(R.string.checkout_remark_max_count);
        return false;
    }
    @Override
    public boolean OnBackPressed() {
        return false;
    }
}
