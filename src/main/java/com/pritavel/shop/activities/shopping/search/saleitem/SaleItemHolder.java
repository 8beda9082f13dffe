/*
 * Builds and binds one small product card showing a sale item's image labels, name, mark icons, up
 * to four label images, price and a real-price button. createView must run before bindData,
 * because bindData uses the views and helpers it sets up. The container's context must be an
 * Activity for the AuthGuard cast. A tap on the card opens the product detail for the bound
 * sale_item_id and sku_id. A tap on the real-price button asks the AuthGuard to show price info.
 * That button shows only while CurrentUserApi reports authentication as not passed.
 */
package com.pritavel.shop.activities.shopping.search.saleitem;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.MYImage;
import com.pritavel.pet.model.shop.MYSaleItemInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.productdetail.viewholder.AuthGuard;
import com.pritavel.shop.home.adapter.SaleItemIconAdapter;
import com.pritavel.shop.activities.shopping.search.viewholder.SaleItemImgLableView;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.basemodule.router.ActivityNavigator;

import java.util.ArrayList;

import app.imageloader.ImageLoader;

public class SaleItemHolder implements View.OnClickListener, HomeModule {
	private View itemView;
	private Resources resources;
	private SaleItemImgLableView imageLabelView;
	private TextView lookRealPriceView, nameView;

	private SaleItemIconAdapter markIconsView;
	private MYSaleItemInfo saleItemInfo;

	private PriceBinder priceHolder;
	private SimpleDraweeView label1, label2, label3, label4;
	private LinearLayout activeMarkLayout;

	private AuthGuard realPriceHelper;

	@Override
	public void createView(ViewGroup container) {
		Context context = container.getContext();
		resources = context.getResources();
		// Inflated against the container with attachToRoot false so the root gets layout params
		// from the parent. bindData casts those to RecyclerView.LayoutParams, so the container has
		// to be a RecyclerView.
		itemView = LayoutInflater.from(context).inflate(R.layout.item_product_small, container, false);
		imageLabelView = (SaleItemImgLableView) itemView.findViewById(R.id.imglable);
		nameView = (TextView) itemView.findViewById(R.id.name);
		activeMarkLayout = (LinearLayout) itemView.findViewById(R.id.active_mark_layout);

		label1 = (SimpleDraweeView) itemView.findViewById(R.id.item_label1);
		label2 = (SimpleDraweeView) itemView.findViewById(R.id.item_label2);
		label3 = (SimpleDraweeView) itemView.findViewById(R.id.item_label3);
		label4 = (SimpleDraweeView) itemView.findViewById(R.id.item_label4);

		// real price
		View priceLayout = itemView.findViewById(R.id.price_layout);
		priceHolder = new PriceBinder(priceLayout);
		lookRealPriceView = (TextView) itemView.findViewById(R.id.look_real_price);
		realPriceHelper = new AuthGuard((Activity) context);

		markIconsView = new SaleItemIconAdapter(context, activeMarkLayout);

		itemView.setOnClickListener(this);
		lookRealPriceView.setOnClickListener(this);

		// Stays hidden until bindData sets it from the authentication state.
		lookRealPriceView.setVisibility(View.GONE);
	}

	@Override
	public View getView() {
		return itemView;
	}

	@Override
	public void bindData(MYData data) {
		MYSaleItemInfo saleItem = (MYSaleItemInfo) data;
		// Stored before the null check, so a null bind clears the item and later taps on the card
		// do nothing.
		saleItemInfo = saleItem;
		if (saleItem == null) {
			return;
		}
		boolean isLeft = saleItem.isLeft;
		Resources r = resources;
		// An isLeft item gets px20 on the left and px10 on the right, and other items get the
		// reverse. Two items side by side are then px10 + px10 apart, with px20 at the outer
		// edges.
		int left = isLeft ? r.getDimensionPixelOffset(R.dimen.px20) : r.getDimensionPixelOffset(R.dimen.px10);
		int right = isLeft ? r.getDimensionPixelOffset(R.dimen.px10) : r.getDimensionPixelOffset(R.dimen.px20);
		int top = r.getDimensionPixelOffset(R.dimen.px20);
		RecyclerView.LayoutParams LayoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
		LayoutParams.setMargins(left, top, right, 0);
		itemView.setLayoutParams(LayoutParams);
		imageLabelView.setData(saleItemInfo);
		if (!TextUtils.isEmpty(saleItemInfo.name)) {
			nameView.setText(saleItemInfo.name);
			nameView.setVisibility(View.VISIBLE);
		} else {
			nameView.setVisibility(View.GONE);
		}
		markIconsView.setItems(saleItemInfo.getMarkIconList());

		ArrayList<MYImage> labels = saleItem.getLabels();
		// All four labels are hidden first, so a recycled card keeps no labels from its previous
		// item. Then the first min(size, 4) are loaded; for example, three labels fill label1 to
		// label3 and leave label4 hidden.
		label1.setVisibility(View.GONE);
		label2.setVisibility(View.GONE);
		label3.setVisibility(View.GONE);
		label4.setVisibility(View.GONE);
		if (labels != null) {
			int size = labels.size();
			if (size > 0) {
				ImageLoader.showImage(labels.get(0).getUrl(), label1);
				label1.setVisibility(View.VISIBLE);
			}
			if (size > 1) {
				ImageLoader.showImage(labels.get(1).getUrl(), label2);
				label2.setVisibility(View.VISIBLE);
			}
			if (size > 2) {
				ImageLoader.showImage(labels.get(2).getUrl(), label3);
				label3.setVisibility(View.VISIBLE);
			}
			if (size > 3) {
				ImageLoader.showImage(labels.get(3).getUrl(), label4);
				label4.setVisibility(View.VISIBLE);
			}
		}

		priceHolder.bind(saleItemInfo);
		if (CurrentUserApi.isAuthPassed()) {
			lookRealPriceView.setVisibility(View.GONE);
		} else {
			lookRealPriceView.setVisibility(View.VISIBLE);
		}
	}


	@Override
	public void onClick(View v) {
		if (v == itemView) {
			if (saleItemInfo != null) {
				ActivityNavigator.openProductDetail(itemView.getContext(), saleItemInfo.sale_item_id, saleItemInfo.sku_id);
			}
		} else if (v == lookRealPriceView) {
			realPriceHelper.showPetPriceInfo();
		}
	}
}
