/*
 * A bottom-anchored, full-width dialog for one sale item, showing its picture, price or a prompt
 * to see the real price, stock, a quantity picker and the action buttons. showForSpu starts a
 * ProductApi request with a SpuCallback. On success the callback hands the item to bindSaleItem
 * and shows the dialog, and when the request finishes it clears requesting and hides the
 * activity's loading dialog. The requesting flag, shared with the callback, stops loadSpuStyle
 * from starting a second request while one is pending. Button clicks go to ProductBuyController,
 * and its cart-change callback reloads the item through onCartChanged.
 */
package com.pritavel.shop.productstyle.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.model.shop.MYSaleItemInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.productdetail.viewholder.AuthGuard;
import com.pritavel.shop.activities.shopping.productdetail.viewholder.ProductBuyController;
import com.pritavel.shop.activities.shopping.shoppcart.uiwidget.BuyAmountView;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.api.descriptions.ProductApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.modules.utils.ScreenUtils;
import com.pritavel.shop.activities.shopping.search.saleitem.PriceBinder;

import app.imageloader.ImageLoader;

public class ProductSpuDialog extends Dialog implements View.OnClickListener, ProductBuyController.CartChangeListener {

    private SimpleDraweeView productPic;
    private View priceLayout;
    private PriceBinder priceView;
    private TextView realPriceText;
    private TextView inventoryText;
    private View amountLayout;
    private BuyAmountView buyAmount;
    private TextView replaceButton;
    private TextView goButton;

    private MYSaleItemInfo saleItem;

    boolean requesting;

    BaseActivity activity;

    private AuthGuard detailHolder;
    private ProductBuyController actionHolder;

    public ProductSpuDialog(Context context) {
        super(context, R.style.ShareDialog);
        // Anchoring the window to the bottom and giving it the full screen width makes it sit
        // along the lower edge as a sheet.
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_shop);
        setCanceledOnTouchOutside(true);
        getWindow().getAttributes().width = ScreenUtils.getScreenWidth();

        productPic = (SimpleDraweeView) findViewById(R.id.product_pic);
        priceLayout = findViewById(R.id.saleitem_price_layout);
        priceView = new PriceBinder(priceLayout);
        realPriceText = (TextView) findViewById(R.id.look_real_price);
        inventoryText = (TextView) findViewById(R.id.product_inventory);

        // The shared dialog_shop layout also holds style and size pickers, which this single-item
        // dialog never fills, so they are hidden.
        View styleLayout = findViewById(R.id.style_layout);
        styleLayout.setVisibility(View.GONE);

        View sizeLayout = findViewById(R.id.size_layout);
        sizeLayout.setVisibility(View.GONE);

        amountLayout = findViewById(R.id.amount_layout);
        buyAmount = (BuyAmountView) findViewById(R.id.product_buy_amount);
        replaceButton = (TextView) findViewById(R.id.product_replace);
        goButton = (TextView) findViewById(R.id.product_go);

        findViewById(R.id.dialog_shop_dimiss).setOnClickListener(this);
        goButton.setOnClickListener(this);
        replaceButton.setOnClickListener(this);

        realPriceText.setOnClickListener(this);
        // Both helpers take an Activity, so the context passed to this constructor must be an
        // Activity or the casts throw ClassCastException.
        detailHolder = new AuthGuard((Activity) context);
        actionHolder = new ProductBuyController((Activity) context);
        actionHolder.setBuyButton(goButton);
        // Registering this dialog lets ProductBuyController call onCartChanged after it changes
        // the cart.
        actionHolder.addListener(this);
    }

    /**
     * Reloads using the id of the item already bound, so saleItem must have been set by an earlier
     * successful response. The call is ignored while a request is pending, and
     * SpuCallback.onRequestFinish clears the flag.
     */
    public void loadSpuStyle() {
        if (requesting) {
            return;
        }
        String sale_item_id = saleItem.sale_item_id;

        requesting = true;
        SpuCallback delegate = new SpuCallback(this);
        ProductApi.requestSpuProductStyle(sale_item_id, delegate);
    }

    /**
     * Starts a fresh request without checking requesting and resets the quantity to 1. The dialog
     * appears only once the response arrives with content.
     */
    public void showForSpu(String sale_item_id, BaseActivity activity) {
        buyAmount.setAmount(1);
        this.activity = activity;
        if (activity != null) {
            activity.showLoadingDialog();
        }
        requesting = true;
        SpuCallback delegate = new SpuCallback(this);
        ProductApi.requestSpuProductStyle(sale_item_id, delegate);
    }

    @Override
    public void onCartChanged() {
        loadSpuStyle();
    }

    @Override
    public void onClick(View v) {
        // realPriceText is visible only while auth has not passed, so this click goes to AuthGuard
        // and leaves the dialog open.
        if (v == realPriceText) {
            detailHolder.proceedIfAuthorized();
        } else {
            if (v == goButton) {
                final boolean isSeckill = saleItem.getSeckillStatus() == 2;
                if (isSeckill) {
                    actionHolder.seckillCheckout(saleItem, saleItem.sku_id + "", buyAmount.getAmount());
                } else {
                    // Status 0 is handled as an arrival-notice subscription. Its early return
                    // skips the dismiss below, so the dialog stays open.
                    final boolean isSubscribe = saleItem.status == 0;

                    if (isSubscribe) {
                        actionHolder.subscribe(saleItem.sale_item_id, saleItem.sku_id);
                        return;
                    }

                    actionHolder.addToCart(saleItem.sale_item_id, saleItem.is_spu + "", saleItem.sku_id + "", buyAmount.getAmount());
                }
            } else if (v == replaceButton) {
                actionHolder.replaceAddToCart(saleItem.sale_item_id, saleItem.is_spu + "", saleItem.sku_id + "", buyAmount.getAmount());
            }
            // Reached by the close button as well as the go and replace buttons, which makes the
            // close button's only effect this dismiss.
            dismiss();
        }
    }

    /**
     * Called by SpuCallback with the response item. A null item is still stored, but the views
     * keep whatever they showed before.
     */
    static void bindSaleItem(ProductSpuDialog dialog, MYSaleItemInfo saleItem) {
        dialog.saleItem = saleItem;
        if (null != saleItem) {
            ImageLoader.showImage(saleItem.getProductImage(), dialog.productPic);

            dialog.realPriceText.setVisibility(!CurrentUserApi.isAuthPassed() ? View.VISIBLE : View.GONE);
            dialog.priceLayout.setVisibility(CurrentUserApi.isAuthPassed() ? View.VISIBLE : View.GONE);
            dialog.priceView.bind(saleItem);

            String stock = dialog.getContext().getResources().getString(R.string.product_inventory, dialog.saleItem.getStock());
            dialog.inventoryText.setText(stock);

            // Example: is_seckill 1, seckill_status 2 and status 1 with auth passed gives isDoing
            // and isBuyable true and isSubscribe false. The button then reads "go immediately", it
            // is enabled, and the replace button is hidden.
            final boolean isDoing = saleItem.is_seckill == 1 && saleItem.seckill_info.seckill_status == 2;
            final boolean isSubscribe = CurrentUserApi.isAuthPassed() && (!isDoing) && saleItem.status == 0;
            final boolean isBuyable = 1 == dialog.saleItem.status && CurrentUserApi.isAuthPassed();
            final boolean isReplace = saleItem.is_replace == 1;

            dialog.buyAmount.setMaxAmount(saleItem.getMaxStock());

            dialog.amountLayout.setVisibility(isBuyable ? View.VISIBLE : View.GONE);

            // A running seckill item whose status is not 1 gets the "go immediately" text but
            // stays disabled, because isDoing alone does not enable the button.
            dialog.goButton.setEnabled(isBuyable || isSubscribe);
            int textResId;
            if (isDoing) {
                textResId = R.string.go_immediately;
            } else if (isSubscribe) {
                textResId = R.string.arrival_notice;
            } else {
                textResId = R.string.add_to_shopping_cart;
            }
            dialog.goButton.setText(textResId);
            dialog.replaceButton.setVisibility(isBuyable && !isDoing && isReplace ? View.VISIBLE : View.GONE);
        }
    }
}
