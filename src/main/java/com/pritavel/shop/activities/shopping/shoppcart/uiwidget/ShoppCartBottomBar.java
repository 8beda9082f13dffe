/*
 * The cart's bottom bar, holding a select-all box, total, reduction and pay lines, a checkout
 * button, a link shown when checkout is not allowed, and a delivery address row.
 * CartInfoRequestDelegate first calls updatePrices, which formats the totals and enables the
 * button and box, then bindCartInfo, which stores the cart info and adjusts the button and link
 * for is_checkout. setShopCartType should run before both, because the cart type chooses the
 * button label, drawable and highlight colour. The checkout, link and address clicks read
 * cartInfo, so bindCartInfo must have run first.
 */
package com.pritavel.shop.activities.shopping.shoppcart.uiwidget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritavel.pet.model.shoppcart.ShoppCartTotalInfo;
import com.pritavel.pet.model.shoppcart.ShoppingCartInfoContextEx;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.minato.MYMinatoListActivity;
import com.pritavel.shop.activities.shopping.shoppcart.fragment.ShoppingCartListViewFragment;
import com.pritavel.shop.api.descriptions.ShoppingApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.cart.adapter.ShoppingCartAdapter;
import com.pritavel.shop.cart.balance.CouponDescriptionDialog;
import com.pritavel.shop.modules.supetsrouter.uinav.UINav;
import com.pritavel.shop.modules.utils.ColorSpanBuilder;

import app.device.DateUtils;
import app.device.DeviceUtils;
import app.common.core.util.res.ResUtil;

public class ShoppCartBottomBar extends RelativeLayout implements View.OnClickListener {

    private ShoppingApi.ShopCartType cartType;
    public TextView checkBox;
    public Button checkoutButton;
    public TextView totalPriceView;
    public TextView reducePriceView;
    public TextView payPriceView;
    /**
     * Set only by bindCartInfo and read by the click handlers.
     */
    private ShoppingCartInfoContextEx cartInfo;
    private View addressGroup;
    private View addressHint;
    private TextView addressName;
    /**
     * Colour resource used to highlight the amounts; setShopCartType switches it.
     */
    private int buttonColor = R.color.app_color;
    public TextView gotoBuyTogetherView;
    /**
     * Receives checkout clicks and is cast to ShoppingCartListViewFragment when used.
     */
    ShoppingCartAdapter.CartListener listener;

    public ShoppCartBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(
                R.layout.cart_bottom_bar, this);
        addressGroup = findViewById(R.id.cart_address_viewgroup);
        addressGroup.setVisibility(GONE);
        addressHint = findViewById(R.id.cart_temp_address_wenhao);
        addressName = (TextView) findViewById(R.id.cart_temp_address_name);
        checkBox = (TextView) findViewById(R.id.checkBox);
        checkoutButton = (Button) findViewById(R.id.checkout);
        totalPriceView = (TextView) findViewById(R.id.totalPrice_textView);
        reducePriceView = (TextView) findViewById(R.id.reducePrice_textView);
        payPriceView = (TextView) findViewById(R.id.payPrice_textView);
        gotoBuyTogetherView = (TextView) findViewById(R.id.gotobuytogether);
        gotoBuyTogetherView.setVisibility(GONE);
        addressHint.setOnClickListener(this);
        addressName.setOnClickListener(this);
        gotoBuyTogetherView.setOnClickListener(this);
        checkoutButton.setOnClickListener(this);
        checkBox.setOnClickListener(this);
        // Both stay disabled until updatePrices has totals.
        checkoutButton.setEnabled(false);
        checkBox.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        if (v == checkBox) {
            // The selected state mirrors the all-selected flag set in updatePrices. The loading
            // dialog is shown only when the context is a BaseActivity.
            boolean currentChecked = v.isSelected();
            if (getContext() instanceof BaseActivity) {
                ((BaseActivity) getContext()).showLoadingDialog();
            }

            if (currentChecked) {
                ShoppingApi.requestCheckAll(this.cartType, 0, new CartSelectAllDelegate(this));
            } else {
                ShoppingApi.requestCheckAll(cartType, 1, new CartDeselectAllDelegate(this));
            }
        }
        if (v == checkoutButton) {
            // Normal carts need an address id and is_checkout set; otherwise a toast is shown
            // instead. Other cart types go straight to the listener.
            if (cartType == ShoppingApi.ShopCartType.normal) {
                if (cartInfo.isNoAddressId()) {
                    DeviceUtils.showToast("配送区域不得为空!");
                } else if (!cartInfo.is_checkout) {
                    DeviceUtils.showToast("订单金额不足起订量，不能结算");
                } else if (listener != null) {
                    ((ShoppingCartListViewFragment) listener).checkout(null);
                }
            } else if (listener != null) {
                ((ShoppingCartListViewFragment) listener).checkout(null);
            }
        }
        if (v == gotoBuyTogetherView) {
            if (cartInfo.isNoAddressId()) {
                DeviceUtils.showToast("配送区域不得为空!");
                return;
            }
            UINav.pushStandard(getContext(), new Intent(getContext(), MYMinatoListActivity.class));
        }
        if (v == addressName) {
            // Passes null instead of the stored id when the cart has no address id.
            ActivityNavigator.openAddressListWithTempId((Activity) getContext(), cartInfo.isNoAddressId() ? null : cartInfo.address_id);
        }
        if (v == addressHint) {
            // The tips dialog opens only when delivery tips are present.
            if (!TextUtils.isEmpty(cartInfo.delivery_tips)) {
                CouponDescriptionDialog dialog = new CouponDescriptionDialog(getContext());
                dialog.setDescriptionWithTitleRes(cartInfo.delivery_tips, R.string.alert_title);
                dialog.show();
            }
        }
    }

    /**
     * Each line is "¥" plus the formatted amount, coloured with buttonColor inside its string
     * template. Pay is totalPrice minus reducePrice; for example, 100 and 15 give 85 before
     * formatting. A null total leaves every view unchanged.
     */
    public void updatePrices(ShoppCartTotalInfo totalInfo, boolean isBalance, boolean haveOfficalBuy) {
        if (totalInfo == null) {
            return;
        }
        String total = "¥" + DateUtils.formatDouble(totalInfo.totalPrice);
        String totalContent = ResUtil.getString(R.string.cart_total_price, total);
        ColorSpanBuilder totalBuilder = new ColorSpanBuilder(totalContent, total);
        totalBuilder.setColor(buttonColor);
        totalPriceView.setText(totalBuilder.build());

        String pay = "¥" + DateUtils.formatDouble(totalInfo.totalPrice - totalInfo.reducePrice);
        String payContent = ResUtil.getString(R.string.cart_pay_price, pay);
        ColorSpanBuilder payBuilder = new ColorSpanBuilder(payContent, pay);
        payBuilder.setColor(buttonColor);
        payPriceView.setText(payBuilder.build());

        String reduce = "¥" + DateUtils.formatDouble(totalInfo.reducePrice);
        String reduceContent = ResUtil.getString(R.string.cart_promotion_reduce, reduce);
        ColorSpanBuilder reduceBuilder = new ColorSpanBuilder(reduceContent, reduce);
        reduceBuilder.setColor(buttonColor);
        reducePriceView.setText(reduceBuilder.build());

        if (cartType == ShoppingApi.ShopCartType.normal) {
            checkoutButton.setText(ResUtil.getString(R.string.cart_checkout_button, totalInfo.totalItems));
        } else {
            checkoutButton.setText(ResUtil.getString(R.string.cart_checkout_button2, totalInfo.totalItems));
        }
        // This enable by item count comes first; the haveOfficalBuy and zero-item checks below may
        // override it.
        checkoutButton.setEnabled(totalInfo.totalItems > 0);

        checkBox.setSelected(isBalance);
        checkBox.setEnabled(haveOfficalBuy);

        // Without an official purchase the button is disabled and greyed. Otherwise
        // setShopCartType restores the type's drawable and colour.
        if (!haveOfficalBuy) {
            checkoutButton.setEnabled(false);
            checkoutButton.setBackgroundColor(Color.parseColor("#EAEAEA"));
        } else {
            setShopCartType(cartType);
        }

        // Zero items also grey the button, even after the drawable has been restored above.
        if (totalInfo.totalItems <= 0) {
            checkoutButton.setBackgroundColor(Color.parseColor("#EAEAEA"));
        }
    }

    /**
     * Only an enabled button has its background changed. When is_checkout is false it is greyed
     * but stays enabled, so on a normal cart a click still reaches the toast in onClick.
     */
    public void bindCartInfo(ShoppingCartInfoContextEx info) {
        this.cartInfo = info;
        boolean isTogether = info.is_checkout;

        if (checkoutButton.isEnabled()) {
            if (isTogether) {
                setShopCartType(cartType);
            } else {
                checkoutButton.setBackgroundColor(Color.parseColor("#EAEAEA"));
            }
        }

        if (isTogether) {
            gotoBuyTogetherView.setVisibility(GONE);
        } else {
            gotoBuyTogetherView.setVisibility(VISIBLE);
        }
        // The address row first appears here, showing the province name or empty text.
        addressGroup.setVisibility(VISIBLE);
        addressName.setText(TextUtils.isEmpty(cartInfo.prov_name) ? "" : cartInfo.prov_name);
    }

    /**
     * Null or normal selects the standard checkout drawable and the app colour; any other type
     * selects the replace drawable and colour. The new colour only affects later updatePrices
     * calls, not the texts already shown.
     */
    public void setShopCartType(ShoppingApi.ShopCartType type) {
        this.cartType = type;
        int checkButtonId = type != null && type != ShoppingApi.ShopCartType.normal ?
                R.drawable.btn_checkout_replace_selector : R.drawable.btn_checkout_selector;
        checkoutButton.setBackgroundResource(checkButtonId);

        buttonColor = type != null && type != ShoppingApi.ShopCartType.normal ? R.color.replace_color : R.color.app_color;
    }

    public void setmListener(ShoppingCartAdapter.CartListener mListener) {
        this.listener = mListener;
    }

}
