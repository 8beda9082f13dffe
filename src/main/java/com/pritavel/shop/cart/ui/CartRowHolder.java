/*
 * Fills one cart product row (image, name, size, price, checkbox) from an MYCartRow. bind makes
 * the row selectable; bindSoldOut disables the checkbox and shows the sold-out overlay. Clicks on
 * the icon area go to ProductClickListener and checkbox clicks go to CheckBoxClickListener; both
 * read this holder's package-private cartRow, checkBox and promotionChangeListener fields.
 */
package com.pritavel.shop.cart.ui;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.model.shoppcart.MYCartRow;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ShoppingApi;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.cart.adapter.ShoppingCartAdapter;
import com.pritavel.shop.modules.utils.ColorSpanBuilder;
import app.device.DateUtils;
import app.device.DeviceUtils;
import app.imageloader.ImageLoader;

public class CartRowHolder {
	private View rootView;
	private Context context;
	private View containerView;
	CheckBox checkBox;
	private View iconContainer;
	private SimpleDraweeView photoView;
	private View soldOutView;
	private TextView nameText;
	private TextView sizeText;
	private TextView priceText;
	MYCartRow cartRow;
	ShoppingCartAdapter.CartListener promotionChangeListener;

	public CartRowHolder(View root, Context context) {
		rootView = root;
		this.context = context;
		containerView = rootView.findViewById(R.id.product_relativeLayout);
		checkBox = (CheckBox) rootView.findViewById(R.id.select_checkBox);
		iconContainer = rootView.findViewById(R.id.cart_list_item_ly_ico);
		photoView = (SimpleDraweeView) rootView.findViewById(R.id.cart_list_item_product_photo);
		soldOutView = rootView.findViewById(R.id.cart_list_item_product_sellout);
		nameText = (TextView) rootView.findViewById(R.id.cart_list_item_product_name);
		sizeText = (TextView) rootView.findViewById(R.id.cart_list_item_product_size);
		priceText = (TextView) rootView.findViewById(R.id.cart_list_item_product_price);
		iconContainer.setOnClickListener(new ProductClickListener(CartRowHolder.this));
		checkBox.setOnClickListener(new CheckBoxClickListener(CartRowHolder.this));
	}

	public void bindSoldOut(MYCartRow cartRow) {
		this.cartRow = cartRow;
		ImageLoader.showImage(cartRow.item_pic, photoView);
		bindTexts();
		checkBox.setEnabled(false);
		soldOutView.setVisibility(View.VISIBLE);
	}

	/**
	 * Does nothing when no row is bound yet or the row has no item id, so an early click is
	 * ignored.
	 */
	static void openProductDetail(CartRowHolder item) {
		MYCartRow cartRow = item.cartRow;
		if (cartRow == null)
			return;
		String itemId = cartRow.item_id;
		if (itemId == null)
			return;
		ActivityNavigator.openProductDetail(item.context, itemId, cartRow.itemSku);
	}

	public void setVisible(boolean visible) {
		containerView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Resets the checkbox and overlay that bindSoldOut changes, so one holder can go from a
	 * sold-out row to a normal one. The checkbox mirrors the row's isSelected.
	 */
	public void bind(MYCartRow cartRow) {
		this.cartRow = cartRow;
		ImageLoader.showImage(cartRow.item_pic, photoView);
		bindTexts();
		checkBox.setEnabled(true);
		checkBox.setChecked(cartRow.isSelected() ? true : false);
		soldOutView.setVisibility(View.GONE);
	}

	private void bindTexts() {
		nameText.setText(cartRow.item_name);

		// SPU rows and rows without a size hide the size line; all others show the style and size
		// titles through the product_size string.
		if (cartRow.isSpu() || !cartRow.hasSize()) {
			sizeText.setVisibility(View.GONE);
		} else {
			sizeText.setVisibility(View.VISIBLE);
			sizeText.setText(context.getString(R.string.product_size, cartRow.getStyleTitle(), cartRow.getSizeTitle()));
		}

		// The builder gets the full "¥" text and the bare price as separate arguments, and the
		// sp36 text size is set before build.
		String yuan = "¥";
		String price = DateUtils.formatDouble(cartRow.item_sale_price);
		String priceInfo = yuan + price;
		ColorSpanBuilder builder = new ColorSpanBuilder(priceInfo, price);
		builder.setTextSize(R.dimen.sp36);
		SpannableString priceSpannable = builder.build();
		priceText.setText(priceSpannable);

	}

	public void setPromotionChangeListener(ShoppingCartAdapter.CartListener promotionChangeListener) {
		this.promotionChangeListener = promotionChangeListener;
	}

	public void setShopCartType(ShoppingApi.ShopCartType shopCartType) {
		// A null or normal cart type gives app_color; any other type gives replace_color.
		int priceColor = (shopCartType == null || shopCartType == ShoppingApi.ShopCartType.normal) ? R.color.app_color
				: R.color.replace_color;
		DeviceUtils.setTextColors(priceColor, priceText);
	}

}
