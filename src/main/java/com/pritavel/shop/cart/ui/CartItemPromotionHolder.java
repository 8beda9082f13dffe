/*
 * Drives the quantity stepper and the change-promotion link of one cart row, sending each change
 * to ShoppingApi for the cart type set through setShopCartType. A quantity change goes out as a
 * request; on success the row's stored quantity moves by the same amount and the cart fragment is
 * told the cart changed. The link opens an OptionDialog listing the row's promotions through
 * PromotionListAdapter, and PromotionConfirmListener then calls choosePromotion, whose reply
 * PromotionChooseCallback handles. bind must run before any click or amount change, because every
 * path reads cartRow.
 */
package com.pritavel.shop.cart.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pritavel.pet.model.shoppcart.MYCartRow;
import com.pritavel.pet.model.shoppcart.MYPromotion;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.shoppcart.fragment.ShoppingCartListViewFragment;
import com.pritavel.shop.activities.shopping.shoppcart.uiwidget.BuyAmountView;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.ShoppingApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.dialog.OptionDialog;
import com.pritavel.shop.cart.adapter.ShoppingCartAdapter;

public class CartItemPromotionHolder implements BuyAmountView.BuyAmountListener {
	private View rootView;
	private BuyAmountView amountView;
	private TextView changePromotionText;
	private View amountContainer;
	MYPromotion selectedPromotion;
	private BuyAmountView.BuyAmountZeroListener amountListener;
	private MYCartRow cartRow;
	ShoppingCartAdapter.CartListener promotionChangeListener;
	Context context;
	private ShoppingApi.ShopCartType shopCartType;

	public CartItemPromotionHolder(View root, Context context) {
		rootView = root;
		this.context = context;
		amountContainer = rootView.findViewById(R.id.cart_list_item_widgt_amout);
		amountView = (BuyAmountView) rootView.findViewById(R.id.addsubtractView);
		changePromotionText = (TextView) rootView.findViewById(R.id.change_promotion_textView);
		amountView.setBuyAmountListener(this);
		amountView.setRemote(true);
		amountView.setDeleteMode(true);
		changePromotionText = (TextView) rootView.findViewById(R.id.change_promotion_textView);
		changePromotionText.setOnClickListener(new PromotionClickListener(this));

	}

	/**
	 * Shows the row's quantity with its stock as the upper limit. The change-promotion link
	 * appears only when the row has two or more promotions; a null or single-entry list hides it.
	 */
	public void bind(MYCartRow row, MYPromotion selectPromotion) {
		cartRow = row;
		selectedPromotion = selectPromotion;
		amountView.setAmount(row.item_quantity);
		amountView.setMaxAmount(cartRow.item_stock);
		amountContainer.setVisibility(View.VISIBLE);
		if (cartRow.promotion_lists != null && cartRow.promotion_lists.size() > 1) {
			changePromotionText.setVisibility(View.VISIBLE);
		} else {
			changePromotionText.setVisibility(View.GONE);
		}
	}

	/**
	 * amount is a change, not a new total: the request sends it as quantity, and success adds it
	 * to item_quantity. With quantity 3 and amount -1, the request sends -1 and the quantity ends
	 * at 2. With quantity 1 and amount -1, the user is asked to confirm deletion and nothing is
	 * sent.
	 */
	@Override
	public void onAmountChanged(int amount) {
		if (amount < 0 && cartRow.item_quantity <= 1) {//删除当前项目
			// The zero listener is cast to CartProductItemView, so it must be one; with no
			// listener the decrement is dropped.
			if (amountListener != null) {
				((CartProductItemView) amountListener).showDeleteConfirmWithDismiss();
			}
			return;
		}
		ShoppingApi.ProductParam productParam = new ShoppingApi.ProductParam();
		productParam.sale_item_id = cartRow.item_id;
		productParam.sku = cartRow.itemSku;
		productParam.quantity = amount;
		productParam.is_spu = cartRow.isSpu;
		((BaseActivity) context).showLoadingDialog();// 进行请求，更新ui
		ShoppingApi.addProductQuantity(shopCartType, productParam, new ApiBaseDelegate() {
			@Override
			public void onRequestSuccess(Object in) {
				int newQuantity = 0;
				// The read and the write happen under the row's lock, so the add is one step for
				// any other code that locks the same row.
				synchronized (cartRow) {
					newQuantity = cartRow.item_quantity + amount;
					cartRow.item_quantity = newQuantity;
				}
				amountView.setAmount(cartRow.item_quantity);

				// The listener must be a ShoppingCartListViewFragment, because it is cast before
				// onCartChanged is called.
				if (null != promotionChangeListener) {
					final ShoppingCartListViewFragment cartFragment = (ShoppingCartListViewFragment) promotionChangeListener;
					cartFragment.onCartChanged(true, false);
				}

			}

			// Runs after success or failure, so a failed request still closes the loading dialog
			// and calls refreshState on the stepper.
			@Override
			public void onRequestFinish() {
				((BaseActivity) context).dismissLoadingDialog();
				amountView.refreshState();
			}
		});
	}

	public void resetAmount() {
		amountView.refreshState();
	}

	public void setAmountListener(BuyAmountView.BuyAmountZeroListener amountListener) {
		this.amountListener = amountListener;
	}

	/**
	 * The adapter starts from the holder's current promotion, so picks made in the dialog change
	 * only the adapter's copy. The holder's field is replaced only in PromotionConfirmListener,
	 * and Cancel leaves it unchanged.
	 */
	static void showPromotionDialog(CartItemPromotionHolder outer) {
		OptionDialog dialog = new OptionDialog(outer.context, null);
		PromotionListAdapter adapter = outer.new PromotionListAdapter();
		adapter.selectedPromotion = outer.selectedPromotion;
		dialog.showList(adapter, adapter.itemClickListener);
		dialog.setPositiveButton(outer.context.getString(R.string.confirm), new PromotionConfirmListener(outer, adapter));
		dialog.setNegativeButton(outer.context.getString(R.string.cancel), null);
		dialog.hideHeader();
		dialog.show();
	}

	/**
	 * Sends the row id and the chosen promotion id for the current cart type.
	 */
	static void choosePromotion(CartItemPromotionHolder outer, MYPromotion promotion) {
		ShoppingApi.choosePromotion(outer.shopCartType, outer.cartRow.cartRowId, promotion.promotionId, new PromotionChooseCallback(outer));

	}

	public void setPromotionChangeListener(ShoppingCartAdapter.CartListener promotionChangeListener) {
		this.promotionChangeListener = promotionChangeListener;
	}

	class PromotionListAdapter extends BaseAdapter {

		public MYPromotion selectedPromotion;
		/**
		 * A tap anywhere on a row selects that promotion and redraws the list, so only its
		 * checkbox stays checked.
		 */
		public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectedPromotion = cartRow.promotion_lists.get(position);
				notifyDataSetChanged();
			}

		};

		public PromotionListAdapter() {
		}

		@Override
		public int getCount() {
			if (cartRow.promotion_lists == null) {
				return 0;
			}
			return cartRow.promotion_lists.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		@SuppressLint("InflateParams")
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated once and reused. Every view below is refreshed, and a new click
			// listener is set, so a reused row shows its own promotion.
			if (null == convertView) {
				convertView = LayoutInflater.from(context).inflate(R.layout.change_promotion_list_item, null);
			}
			TextView promotionTypeText = (TextView) convertView.findViewById(R.id.promotiontype_textView);
			TextView promotionDescriptionText = (TextView) convertView.findViewById(R.id.promotion_description_textView);
			final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.promotion_checkBox);
			final MYPromotion promotion = cartRow.promotion_lists.get(position);

			// Matches by promotionId rather than by reference, so the preselected promotion is
			// checked even when it is a different object from the list entry.
			checkBox.setChecked(selectedPromotion != null && promotion.promotionId.equals(selectedPromotion.promotionId));

			promotionTypeText.setText(promotion.getPromotionTypeText());
			promotionDescriptionText.setText(promotion.getPromotionShowTitle());

			checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click has already toggled the checkbox, so isChecked is the new state.
					// Checking selects this promotion and redraws to uncheck the others;
					// unchecking clears the selection without a redraw.
					if (checkBox.isChecked()) {
						// 选中了不同的优惠
						selectedPromotion = promotion;
						notifyDataSetChanged();
					} else {// 没有选中
						selectedPromotion = null;
					}
				}
			});

			return convertView;
		}

	}

	public void setShopCartType(ShoppingApi.ShopCartType shopCartType) {
		this.shopCartType = shopCartType;
	}

}
