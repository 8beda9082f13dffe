/*
 * Builds one product row of the cart list from the cart_list_product_item layout and splits its
 * content between two holders that share the same root view. CartItemPromotionHolder receives the
 * row, its promotion and the amount listener, and CartRowHolder receives the row alone. Callers
 * bind the cart type and the row before a delete can run, because a confirmed delete sends the
 * stored row's cartRowId with the stored cart type to ShoppingApi. The result of that request is
 * handled by CartRowDeleteCallback, which keeps a reference to this view.
 */
package com.pritavel.shop.cart.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pritavel.pet.model.shoppcart.MYCartRow;
import com.pritavel.pet.model.shoppcart.MYPromotion;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.shoppcart.uiwidget.BuyAmountView;
import com.pritavel.shop.api.descriptions.ShoppingApi;
import com.pritavel.shop.basemodule.dialog.OptionDialog;
import com.pritavel.shop.cart.adapter.ShoppingCartAdapter;

public class CartProductItemView implements BuyAmountView.BuyAmountZeroListener {
    /**
     * Set by bindCartType and passed to the delete request. It stays null until bindCartType runs.
     */
    private ShoppingApi.ShopCartType cartType;
    /**
     * The last row given to bindCartRow. deleteProduct reads its cartRowId, so a row must be bound
     * before a delete confirmation is accepted.
     */
    private MYCartRow cartRow;
    private CartRowHolder rowHolder;
    private CartItemPromotionHolder promotionHolder;
    private Context context;
    private View rootView;
    ShoppingCartAdapter.CartListener cartListener;

    private View topLine;
    private View bottomLine;

    public CartProductItemView(Context context) {
        this.context = context;
        // Inflated without a parent, so the layout root's own layout params apply only once the
        // caller adds getView() to a container. Both holders look up their children inside this
        // same root.
        rootView = LayoutInflater.from(context).inflate(R.layout.cart_list_product_item, null);
        promotionHolder = new CartItemPromotionHolder(rootView, this.context);
        rowHolder = new CartRowHolder(rootView, this.context);
        bottomLine = rootView.findViewById(R.id.bottomLine);
        topLine = rootView.findViewById(R.id.topLine);
    }

    public void showDeleteConfirm() {
        OptionDialog dialog = new OptionDialog(context, R.string.alert_title);
        dialog.setMessageResId(R.string.delete_product_from_shoppingcart);
        dialog.setPositiveButton(context.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // The dialog closes before the request is sent; the result arrives later in
                // CartRowDeleteCallback.
                deleteProduct();
            }
        });
        dialog.setNegativeButton(context.getString(R.string.cancel), null);
        dialog.show();
    }

    /**
     * Like showDeleteConfirm, but the dismiss listener also resets the promotion holder's amount.
     * That listener runs on every dismissal, whether by confirm, cancel or back press.
     */
    public void showDeleteConfirmWithDismiss() {
        OptionDialog dialog = new OptionDialog(context, R.string.alert_title);
        dialog.setMessageResId(R.string.delete_product_from_shoppingcart);
        dialog.setPositiveButton(context.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                deleteProduct();
            }
        });
        dialog.setNegativeButton(context.getString(R.string.cancel), null);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
                promotionHolder.resetAmount();
            }
        });
        dialog.show();
    }

    /**
     * The same listener goes to both holders, and this object is also registered as the promotion
     * holder's amount listener.
     */
    public void bindCartListener(ShoppingCartAdapter.CartListener cartListener) {
        this.cartListener = cartListener;
        this.promotionHolder.setPromotionChangeListener(cartListener);
        this.promotionHolder.setAmountListener(this);
        this.rowHolder.setPromotionChangeListener(cartListener);

    }

    /**
     * Each call replaces the stored row that later deletes use. The promotion is handed only to
     * the promotion holder.
     */
    public void bindCartRow(MYCartRow row, MYPromotion promotion) {
        cartRow = row;
        promotionHolder.bind(row, promotion);
        rowHolder.bind(row);
    }

    /**
     * The callback holds this view, so the response can still reach it after the dialog is gone.
     */
    private void deleteProduct() {
        ShoppingApi.deleteProductInShoppingCart(cartType, cartRow.cartRowId, new CartRowDeleteCallback(this));
    }

    /**
     * Call this before any delete: the type is forwarded to both holders and read by
     * deleteProduct.
     */
    public void bindCartType(ShoppingApi.ShopCartType cartType) {
        this.cartType = cartType;
        promotionHolder.setShopCartType(cartType);
        rowHolder.setShopCartType(cartType);
    }

    public View getView() {
        return rootView;
    }

    public void setTopLineVisible(boolean isVisible) {
        topLine.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The value is a dimension resource (R.dimen). The cast requires the line's parent to be a
     * LinearLayout.
     */
    public void setBottomLineMargin(int value) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)bottomLine.getLayoutParams();
        // Edits the current params object in place, with the margin converted from the dimension
        // resource to pixels.
        params.leftMargin = context.getResources().getDimensionPixelSize(value);
    }

    public void setTopLineMargin(int value) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)topLine.getLayoutParams();
        params.leftMargin = context.getResources().getDimensionPixelSize(value);
    }
}
