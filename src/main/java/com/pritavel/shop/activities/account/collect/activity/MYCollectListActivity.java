/*
 * Paged list of the user's saved sale items, one MYSaleItemInfo per row. loadData requests the
 * page at pageIndex and passes buildListDelegate a data source that decides the last page,
 * extracts the items and supplies the empty-list text. The inner adapter draws every row with a
 * CollectItemHolder. Acting as that holder's callback, it removes an item locally and reloads the
 * whole list once none remain.
 */
package com.pritavel.shop.activities.account.collect.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.shop.MYSaleItemInfo;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerAdapter2;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerViewHolder2;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.common.activity.BaseRecycleViewListActivity;
import com.pritavel.shop.api.descriptions.UserInfoApi;
import com.pritavel.shop.api.dto.account.CollectListDTO;
import com.pritavel.shop.collect.CollectItemHolder;

import app.device.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class MYCollectListActivity extends BaseRecycleViewListActivity {

	@Override
	public void initData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity with the list view as its load handler.
		listView.setOnLoadViewHandler(this);
	}

	@Override
	public void setupHeader() {
		super.setupHeader();
		commonHeader.getTitleTextView().setText(R.string.icon_me_info_collect_shop_text);
	}

	@Override
	public RecyclerView.LayoutManager createLayoutManager() {
		return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
	}

	@Override
	public SupetRecyclerAdapter2 createAdapter() {
		return new CollectListAdapter(this);
	}

	@Override
	public void loadData() {
		UserInfoApi.requestcCollectLists(pageIndex, buildListDelegate(new RecycleListDataSource() {

			@Override
			public boolean isLastPage(BaseDTO dto) {
				CollectListDTO.CollectData data = ((CollectListDTO) dto).content;
				// This is the last page when there is no content, or when
				// DeviceUtils.isWithinCapacity(total, pageIndex, 20) returns true, the same test
				// the balance list uses.
				return data == null || DeviceUtils.isWithinCapacity(data.total, pageIndex, 20);
			}

			@Override
			public List getItems(BaseDTO dto) {
				CollectListDTO listDto = (CollectListDTO) dto;
				List<MYData> items = new ArrayList<MYData>();
				// A null DTO, content or sale_items list yields an empty list rather than null.
				if (listDto != null && listDto.content != null && listDto.content.sale_items != null) {
					items.addAll(listDto.content.sale_items);
				}
				return items;
			}

			@Override
			public String getEmptyText() {
				return getString(R.string.my_collect_empty);
			}
		}));
	}

	public class CollectListAdapter extends SupetRecyclerAdapter2 implements CollectItemHolder.CollectCallback {

		public CollectListAdapter(Context context) {
			super(context);
		}

		@Override
		public int getItemViewType(int position) {
			// One view type, since every row is a sale item.
			return 0;
		}

		@Override
		public void onBindViewHolder(SupetRecyclerViewHolder2 holder, int position) {
			MYSaleItemInfo item = (MYSaleItemInfo) getData(position);
			// The holder is read back from the tag set in onCreateViewHolder. The callback is
			// reassigned on every bind, so a recycled view reports removals to this adapter.
			CollectItemHolder collectItemHolder = (CollectItemHolder) holder.getWholeView().getTag();
			collectItemHolder.setCallback(this);
			collectItemHolder.bind(item);
		}

		@Override
		public SupetRecyclerViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType, SupetRecyclerAdapter2 adapter) {
			CollectItemHolder collectItemHolder = new CollectItemHolder(parent);
			collectItemHolder.getView().setTag(collectItemHolder);
			return new SupetRecyclerViewHolder2(collectItemHolder.getView(), adapter);
		}

		@Override
		public void removeItem(MYSaleItemInfo item) {
			// Removes the item by equality from the adapter's data and redraws every row. When the
			// last item is gone, the activity's refresh is called to reload the list.
			getData().remove(item);
			notifyDataSetChanged();
			if (getData().isEmpty()) {
				MYCollectListActivity.this.refresh();
			}
		}
	}

}
