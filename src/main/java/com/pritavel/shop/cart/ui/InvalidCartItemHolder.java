/*
 * Shows one cart row whose product can no longer be bought. It inflates the invalid-product
 * layout, lets a CartRowHolder draw the product in sold-out mode, and manages the divider lines
 * above and below the row. showDeleteConfirm asks the user first; deleteProduct then sends the row
 * id to ShoppingApi for the set cart type, and DeleteProductCallback tells the cart fragment to
 * reload on success.
 */
package com.pritavel.shop.cart.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pritavel.pet.model.shoppcart.MYCartRow;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ShoppingApi;
import com.pritavel.shop.basemodule.dialog.OptionDialog;
import com.pritavel.shop.cart.adapter.ShoppingCartAdapter;

public class InvalidCartItemHolder {
	private View rootView;
	private View topLine;
	private View bottomLine;
	private CartRowHolder itemHolder;
	private Context context;
	private MYCartRow cartRow;
	ShoppingCartAdapter.CartListener promotionChangeListener;
	private ShoppingApi.ShopCartType shopCartType;

	public InvalidCartItemHolder(Context context) {
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.cart_invalid_product_item, null);
		itemHolder = new CartRowHolder(rootView, context);
		bottomLine = rootView.findViewById(R.id.bottomLine);
		topLine = rootView.findViewById(R.id.topLine);
	}

	/**
	 * bind must have run first, because deleteProduct reads cartRow.cartRowId.
	 */
	public void showDeleteConfirm() {
		OptionDialog dialog = new OptionDialog(context, R.string.alert_title);
		dialog.setMessageResId(R.string.delete_product_from_shoppingcart);
		dialog.setPositiveButton(context.getString(R.string.confirm), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				deleteProduct(InvalidCartItemHolder.this);
			}
		});
		dialog.setNegativeButton(context.getString(R.string.cancel), null);
		dialog.show();
	}

	public View getView() {
		return rootView;
	}

	/**
	 * dimen is a dimension resource id. It is converted to pixels and written into the line's
	 * existing params, which must be LinearLayout.LayoutParams for the cast to hold.
	 */
	public void setBottomLineMargin(int dimen) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bottomLine.getLayoutParams();
		lp.leftMargin = context.getResources().getDimensionPixelSize(dimen);
	}

	/**
	 * The listener is kept here for DeleteProductCallback and is also passed to the inner row
	 * holder for its checkbox clicks.
	 */
	public void setPromotionChangeListener(ShoppingCartAdapter.CartListener listener) {
		promotionChangeListener = listener;
		itemHolder.setPromotionChangeListener(listener);
	}

	public void bind(MYCartRow cartRow) {
		this.cartRow = cartRow;
		itemHolder.bindSoldOut(cartRow);
		itemHolder.setVisible(true);
		bottomLine.setVisibility(View.VISIBLE);
	}

	public void setShopCartType(ShoppingApi.ShopCartType shopCartType) {
		this.shopCartType = shopCartType;
		itemHolder.setShopCartType(shopCartType);
	}

	public void setTopLineVisible(boolean b) {
		topLine.setVisibility(b ? View.VISIBLE : View.GONE);
	}

	public void setTopLineMargin(int dimen) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) topLine.getLayoutParams();
		lp.leftMargin = context.getResources().getDimensionPixelSize(dimen);
	}

	static void deleteProduct(InvalidCartItemHolder item) {
		ShoppingApi.deleteProductInShoppingCart(item.shopCartType, item.cartRow.cartRowId, new DeleteProductCallback(item));
	}

}
