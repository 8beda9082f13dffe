/*
 * A bottom-sheet dialog that lets the user choose a product's style and size, then buy, subscribe
 * or replace the matching SKU. showForSku sets showOnLoad and requests the style data with a
 * StyleCallback. The callback stores the response in style, shows the dialog on the first load
 * only, binds the views and refills the two selectors. Tapping a style or size value changes the
 * selection inside style, picks a SKU and reloads, and the shared requesting flag suppresses
 * overlapping requests. After an action, the host set through setListener is told if the SKU or
 * the replace status changed since the dialog opened.
 */
package com.pritavel.shop.productstyle.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.model.shop.MYKeyInfo;
import com.pritavel.pet.model.shop.MYSaleItemInfo;
import com.pritavel.pet.model.shop.MYValueInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.productdetail.fragment.ProductShowFragment;
import com.pritavel.shop.activities.shopping.productdetail.viewholder.AuthGuard;
import com.pritavel.shop.activities.shopping.productdetail.viewholder.ProductBuyController;
import com.pritavel.shop.activities.shopping.shoppcart.uiwidget.BuyAmountView;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.api.descriptions.ProductApi;
import com.pritavel.shop.api.dto.productdetail.ProductStyleDTO;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.modules.utils.ScreenUtils;
import com.pritavel.shop.modules.widget.FlowLayout;
import com.pritavel.shop.activities.shopping.productdetail.adapter.ValueAdapter;
import com.pritavel.shop.activities.shopping.search.saleitem.PriceBinder;

import app.imageloader.ImageLoader;

public class ProductStyleDialog extends Dialog implements View.OnClickListener, ProductBuyController.CartChangeListener {

    private SimpleDraweeView productPic;
    private View priceLayout;
    private PriceBinder priceView;
    private TextView realPriceText;
    private TextView inventoryText;
    private View styleLayout;
    private TextView styleTitle;
    private FlowLayout styleSelect;
    private View sizeLayout;
    private TextView sizeTitle;
    private FlowLayout sizeSelect;
    private View amountLayout;
    private BuyAmountView buyAmount;
    private TextView replaceButton;
    private TextView goButton;
    private TextView sizeSelectedText;

    /**
     * Holds the latest response content, written by StyleCallback. It is null until the first
     * success, yet loadSkuStyle, onClick and bindViews all read it.
     */
    ProductStyleDTO.ProductStyle style;

    boolean requesting;
    /**
     * The selected SKU id as text, captured on the first load after showForSku. onClick compares
     * against it to decide whether to notify the host.
     */
    String lastSkuId;

    ValueAdapter styleSelector;
    ValueAdapter sizeSelector;

    /**
     * True only from showForSku until the first successful response, so reloads after a selection
     * rebind the views without calling show again.
     */
    boolean showOnLoad;
    BaseActivity activity;

    private AuthGuard detailHolder;
    private ProductBuyController actionHolder;

    private StyleHost listener;

    /**
     * Starts as the replace flag given to showForSku and is updated each time the host is
     * notified.
     */
    private int replaceStatus;
    /**
     * Login state as of construction or the last restore, compared in onRestoreInstanceState to
     * decide whether to rebind.
     */
    private boolean loggedIn;

    public ProductStyleDialog(Context context) {
        super(context, R.style.ShareDialog);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_shop);
        setCanceledOnTouchOutside(true);
        getWindow().getAttributes().width = ScreenUtils.getScreenWidth();

        productPic = (SimpleDraweeView) findViewById(R.id.product_pic);
        priceLayout = findViewById(R.id.saleitem_price_layout);
        priceView = new PriceBinder(priceLayout);
        realPriceText = (TextView) findViewById(R.id.look_real_price);
        inventoryText = (TextView) findViewById(R.id.product_inventory);
        sizeSelectedText = (TextView) findViewById(R.id.product_select_size);

        styleLayout = findViewById(R.id.style_layout);
        styleTitle = (TextView) findViewById(R.id.select_style_title);
        styleSelect = (FlowLayout) findViewById(R.id.product_style_select);

        sizeLayout = findViewById(R.id.size_layout);
        sizeTitle = (TextView) findViewById(R.id.select_size_title);
        sizeSelect = (FlowLayout) findViewById(R.id.product_size_select);

        amountLayout = findViewById(R.id.amount_layout);
        buyAmount = (BuyAmountView) findViewById(R.id.product_buy_amount);
        replaceButton = (TextView) findViewById(R.id.product_replace);
        goButton = (TextView) findViewById(R.id.product_go);

        // Each ValueAdapter fills its FlowLayout with one child per value. Item clicks arrive in
        // this dialog's onClick with that child view.
        styleSelector = new ValueAdapter(context, styleSelect);
        sizeSelector = new ValueAdapter(context, sizeSelect);

        findViewById(R.id.dialog_shop_dimiss).setOnClickListener(this);
        goButton.setOnClickListener(this);
        replaceButton.setOnClickListener(this);

        styleSelector.setItemClickListener(this);
        sizeSelector.setItemClickListener(this);
        realPriceText.setOnClickListener(this);

        detailHolder = new AuthGuard((Activity) context);
        actionHolder = new ProductBuyController((Activity) context);
        actionHolder.setBuyButton(goButton);
        actionHolder.addListener(this);

        loggedIn = CurrentUserApi.isLogin();
    }

    /**
     * Requests the sale item and SKU currently selected in style. It is skipped while a request is
     * pending, in which case a newer local selection is not fetched.
     */
    public void loadSkuStyle() {
        if (requesting) {
            return;
        }
        String sale_item_id = style.getSelectedSaleItemId();
        String sku_id = style.getSelectedSkuId();

        requesting = true;
        StyleCallback delegate = new StyleCallback(this);
        ProductApi.requestSkuProductStyle(sale_item_id, sku_id, delegate);
    }

    /**
     * isReplace is kept as the baseline for the change check in onClick. The quantity resets to 1,
     * and the dialog appears only after the response arrives.
     */
    public void showForSku(String sale_item_id, String sku_id, int isReplace, BaseActivity activity) {
        showOnLoad = true;
        buyAmount.setAmount(1);
        this.activity = activity;
        if (activity != null) {
            activity.showLoadingDialog();
        }
        replaceStatus = isReplace;
        requesting = true;
        StyleCallback delegate = new StyleCallback(this);
        ProductApi.requestSkuProductStyle(sale_item_id, sku_id, delegate);
    }

    @Override
    public void onClick(View v) {
        // A click is matched to a selector by its parent FlowLayout. The child index is used
        // directly as the index into value_info, which relies on the adapter adding children in
        // list order.
        if (v.getParent() == sizeSelect) {
            int index = sizeSelect.indexOfChild(v);
            MYValueInfo info = style.item_size.value_info.get(index);
            style.setSelectedSize(info.value_id);

            // When isSelectedSkuExist is false, selectSkuBaseOnSize chooses the SKU from the new
            // size; otherwise setSelectedSkuFromSkuList is used. Either way loadSkuStyle then
            // fetches that SKU.
            if (!style.isSelectedSkuExist()) {
                style.selectSkuBaseOnSize();
            } else {
                style.setSelectedSkuFromSkuList();
            }
            loadSkuStyle();
        } else if (v.getParent() == styleSelect) {
            int index = styleSelect.indexOfChild(v);
            MYValueInfo info = style.item_style.value_info.get(index);
            style.setSelectedStyle(info.value_id);

            if (!style.isSelectedSkuExist()) {
                style.selectSkuBaseOnStyle();
            } else {
                style.setSelectedSkuFromSkuList();
            }
            loadSkuStyle();
        } else if (v == realPriceText) {
            detailHolder.proceedIfAuthorized();
        } else {
            MYSaleItemInfo saleItem = style.sale_item;
            if (v == goButton) {
                final boolean isSeckill = saleItem.getSeckillStatus() == 2;
                if (isSeckill) {
                    actionHolder.seckillCheckout(saleItem, style.getSelectedSkuId() + "", buyAmount.getAmount());
                } else {
                    // Status 0 subscribes and returns before the host check and the dismiss below,
                    // so the dialog stays open.
                    final boolean isSubscribe = saleItem.status == 0;

                    if (isSubscribe) {
                        actionHolder.subscribe(saleItem.sale_item_id, style.getSelectedSkuId());
                        return;
                    }

                    actionHolder.addToCart(saleItem.sale_item_id, saleItem.is_spu + "", style.getSelectedSkuId() + "", buyAmount.getAmount());
                }
            } else if (v == replaceButton) {
                actionHolder.replaceAddToCart(saleItem.sale_item_id, saleItem.is_spu + "", style.getSelectedSkuId() + "", buyAmount.getAmount());
            }

            // Example: opened on SKU 101 with replace 0, the user picks SKU 102 and adds it to the
            // cart. "101" differs from "102", so replaceStatus is refreshed and the host receives
            // the new sale item and SKU. The listener is cast to ProductShowFragment, so a host
            // must be that type.
            if (!lastSkuId.equals("" + style.getSelectedSkuId()) || replaceStatus != style.getIsReplace()) {
                replaceStatus = style.getIsReplace();
                if (listener != null) {
                    ((ProductShowFragment) listener).onSkuSelected(style.sale_item, style.selected_sku_info);
                }
            }

            // The close button also ends here, after the same change check.
            dismiss();
        }
    }

    /**
     * Reads everything from style, so it needs a successful response first. StyleCallback calls it
     * on each response, and onRestoreInstanceState calls it after a login change.
     */
    final void bindViews() {
        MYSaleItemInfo saleItem = style.sale_item;
        ImageLoader.showImage(saleItem.getProductImage(), productPic);

        realPriceText.setVisibility(!CurrentUserApi.isAuthPassed() ? View.VISIBLE : View.GONE);
        priceLayout.setVisibility(CurrentUserApi.isAuthPassed() ? View.VISIBLE : View.GONE);
        priceView.bind(saleItem);

        String stock = getContext().getResources().getString(R.string.product_inventory, saleItem.getStock());
        inventoryText.setText(stock);

        sizeSelectedText.setText(style.getStyleSizeTitle());

        MYKeyInfo item_size = style.item_size;

        // Each picker row shows only when its key's show flag is 1.
        sizeLayout.setVisibility(item_size.show == 1 ? View.VISIBLE : View.GONE);
        sizeTitle.setText(item_size.getKeyName());

        MYKeyInfo item_style = style.item_style;

        styleLayout.setVisibility(item_style.show == 1 ? View.VISIBLE : View.GONE);
        styleTitle.setText(item_style.getKeyName());

        // Same rules as the single-item dialog: a running seckill sets the "go immediately" text,
        // status 0 with auth and no seckill means subscribe, and status 1 with auth means buyable.
        final boolean isDoing = saleItem.is_seckill == 1 && saleItem.seckill_info.seckill_status == 2;
        final boolean isSubscribe = CurrentUserApi.isAuthPassed() && (!isDoing) && saleItem.status == 0;
        final boolean isBuyable = 1 == style.sale_item.status && CurrentUserApi.isAuthPassed();
        final boolean isReplace = saleItem.is_replace == 1;

        buyAmount.setMaxAmount(saleItem.getMaxStock());

        amountLayout.setVisibility(isBuyable ? View.VISIBLE : View.GONE);

        goButton.setEnabled(isBuyable || isSubscribe);
        int textResId;
        if (isDoing) {
            textResId = R.string.go_immediately;
        } else if (isSubscribe) {
            textResId = R.string.arrival_notice;
        } else {
            textResId = R.string.add_to_shopping_cart;
        }
        goButton.setText(textResId);

        // Replace needs a buyable, non-seckill item whose is_replace is 1.
        replaceButton.setVisibility(isBuyable && !isDoing && isReplace ? View.VISIBLE : View.GONE);
    }

    public void setListener(StyleHost listener) {
        this.listener = listener;
    }

    @Override
    public void onCartChanged() {
        loadSkuStyle();
    }

    /**
     * Declares no methods.
     */
    public interface StyleHost {
    }

    /**
     * Rebinds only when the login state differs from the stored snapshot, then stores the new
     * state.
     */
    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (loggedIn != CurrentUserApi.isLogin()) {
            loggedIn = CurrentUserApi.isLogin();
            bindViews();
        }
    }
}
