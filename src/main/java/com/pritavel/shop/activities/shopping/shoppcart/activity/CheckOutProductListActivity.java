/*
 * Shows a read-only list of every product in a checkout, received as a serialized list under
 * "list_item_info". Pull to refresh is disabled, and the loading view switches straight to content
 * because no request is made. Each row renders an item through CartView, after converting it with
 * toOrderInfo and with tax shown.
 */
package com.pritavel.shop.activities.shopping.shoppcart.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.pritavel.pet.model.shoppcart.MYCheckoutProductInfo;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.shop.R;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.adapter.DataListAdapter;
import com.pritavel.shop.cart.ui.CartView;
import com.pritavel.shop.modules.widget.CommonHeader;
import com.pritavel.shop.modules.widget.PageLoadingView;

import java.util.ArrayList;

/**
 * 全部商品
 */
public class CheckOutProductListActivity extends BaseActivity {
	private CommonHeader header;
	private PullToRefreshListView listView;
	private PageLoadingView loadingView;
	private ProductListAdapter adapter;
	private ArrayList<MYCheckoutProductInfo> productList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkout_productlist);
		Intent intent = getIntent();
		productList = (ArrayList<MYCheckoutProductInfo>) intent.getSerializableExtra("list_item_info");

		header = (CommonHeader) findViewById(R.id.commonHeader);
		listView = (PullToRefreshListView) findViewById(R.id.list);
		loadingView = (PageLoadingView) findViewById(R.id.page_view);

		listView.setPtrEnabled(false);
		loadingView.setContentView(listView);
		adapter = new ProductListAdapter(this);
		listView.setAdapter(adapter);

		// Calling super directly skips this class's own setupHeader override, so the title is set
		// on the next line instead.
		super.setupHeader();
		header.getTitleTextView().setText(R.string.checkout_product_all);
		loadingView.showContentView();
		adapter.prependUnique(productList);
	}

	@Override
	public void setupHeader() {
		super.setupHeader();
		header.getTitleTextView().setText(R.string.checkout_product_all);
	}

	/**
	 * Recycles rows by storing each CartView as its view's tag and reading it back on every call.
	 */
	public class ProductListAdapter extends DataListAdapter {
		private Context context;

		public ProductListAdapter(Context context) {
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;
			CartView viewHolder;
			// Only a new row builds a CartView. Afterwards, new and recycled rows both take the
			// holder from the tag.
			if (view == null) {
				viewHolder = new CartView(context);
				convertView = viewHolder.getView();
				viewHolder.getView().setTag(viewHolder);
			}
			view = convertView;
			viewHolder = (CartView) view.getTag();
			MYCheckoutProductInfo mydata = (MYCheckoutProductInfo) getItem(position);
			viewHolder.bind(mydata.toOrderInfo());
			viewHolder.setShowTax(true);
			return view;
		}
	}
}
