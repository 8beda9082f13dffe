/*
 * Shows the delivery address block and the order remark field at the top of checkout. setAddress
 * or an address result stores the address and redraws either the address details or a no-address
 * prompt. Tapping the block opens a new-address form or the address list, depending on which of
 * the two is visible. getAddress and getRemark hand the current address and remark back to the
 * caller.
 */
package com.pritavel.shop.cart.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritavel.pet.model.account.MYAddress;
import com.pritavel.pet.uiwidget.CommentEditText;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.shoppcart.uiwidget.CartMessageView;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import app.device.DeviceUtils;
import app.device.SearchInputFilter;
import lib.data.crypto.util.CryptoUtil;

public class CheckoutHeader implements View.OnClickListener {
    /**
     * Request codes the host must route to handleAddressResult; both are handled the same way.
     */
    private static final int REQUEST_CODE_ADD_ADDRESS = 10000;
    private static final int REQUEST_CODE_EDIT_ADDRESS = 10006;

    private View view;
    private Activity activity;

    private LinearLayout infoTipsLayout;
    private TextView nameText;
    private TextView phoneText;
    private TextView detailText;
    private LinearLayout noAddressLayout;
    private RelativeLayout addressLayout;

    private TextView defaultFlag;
    private CommentEditText remarkInput;
    private MYAddress addressInfo;

    public CheckoutHeader(Activity activity) {
        this.activity = activity;
        view = LayoutInflater.from(activity).inflate(R.layout.checkout_listview_header, null);

        infoTipsLayout = (LinearLayout) view.findViewById(R.id.checkout_info_tips_linearLayout);
        nameText = (TextView) view.findViewById(R.id.default_address_name);
        phoneText = (TextView) view.findViewById(R.id.default_address_phone);
        detailText = (TextView) view.findViewById(R.id.default_address_detailaddress);
        noAddressLayout = (LinearLayout) view.findViewById(R.id.no_address_linearLayout);
        addressLayout = (RelativeLayout) view.findViewById(R.id.default_address_relativeLayout);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.address_relativeLayout);
        layout.setOnClickListener(this);

        defaultFlag = (TextView) view.findViewById(R.id.default_address_flag);
        remarkInput = (CommentEditText) view.findViewById(R.id.remark);
        remarkInput.setFontNum(30);
        remarkInput.setMaxLines(1);
        remarkInput.setFilters(new InputFilter[] { new SearchInputFilter() });
        // Edit callbacks from the remark field go to RemarkEditBackListener, which shows a toast
        // on OnFontOver.
        remarkInput.setEditBackListener(new RemarkEditBackListener());
    }

    public void setAddress(MYAddress info) {
        addressInfo = info;
        refreshAddressView(true);
        String cartMsg = null;
        if (!TextUtils.isEmpty(cartMsg)) {
            infoTipsLayout.setVisibility(View.VISIBLE);
            CartMessageView v = new CartMessageView(activity);
            v.setCartMessage(cartMsg);
            v.setMessageIcon(R.drawable.pay_tips);
            infoTipsLayout.addView(v);
        } else {
            infoTipsLayout.setVisibility(View.GONE);
        }
    }

    private void refreshAddressView(boolean originAddressInfo) {
        if (addressInfo != null) {
            // The default badge shows when either is_default equals 1 or isDefaultAddress() is
            // true.
            boolean isDefaultAddress = (addressInfo.is_default.intValue() == 1);
            noAddressLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
            if (isDefaultAddress || addressInfo.isDefaultAddress()) {
                defaultFlag.setVisibility(View.VISIBLE);
            } else {
                defaultFlag.setVisibility(View.GONE);
            }
            nameText.setText(addressInfo.name);
            // The stored phone is decrypted with CryptoUtil before display.
            phoneText.setText(CryptoUtil.decrypt(addressInfo.getPhone()));
            detailText.setText(addressInfo.getShowAddressFromDB());
        } else {
            noAddressLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
            // Every refresh without an address shows this toast, including when setAddress is
            // given null.
            DeviceUtils.showToastRes(R.string.input_address_firstly);
        }
    }

    public MYAddress getAddress() {
        return addressInfo;
    }

    public String getRemark() {
        return remarkInput.getText().toString();
    }

    public View getView() {
        return view;
    }

    public void handleAddressResult(int requestCode, Intent data) {
        // A null intent leaves the current address and view unchanged.
        if(data == null)
            return;
        switch (requestCode) {
            case REQUEST_CODE_ADD_ADDRESS:
            case REQUEST_CODE_EDIT_ADDRESS:
                // A missing ADDRESS extra yields null, which switches to the no-address prompt and
                // its toast.
                addressInfo = (MYAddress) data.getSerializableExtra("ADDRESS");
                refreshAddressView(false);
                break;
        }
    }

    public void applyAddressIntent(Intent data) {
        // Same update as handleAddressResult but without the request code or null check, so data
        // must be non-null.
        addressInfo = (MYAddress) data.getSerializableExtra("ADDRESS");
        refreshAddressView(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_relativeLayout:
                // Visibility decides the target: the empty state calls openAddress with no
                // address, and the filled state opens the list with the current address passed
                // along.
                if (noAddressLayout.getVisibility() == View.VISIBLE) {
                    ActivityNavigator.openAddress(activity, null, true,true,false);
                } else if (addressLayout.getVisibility() == View.VISIBLE) {
                    ActivityNavigator.openAddressList(activity, addressInfo, false,true);
                }
                break;
        }
    }
}
